/*
 * Binds the views of the travel-publishing screen to fields of PublishTravelActivity and sends
 * clicks on four of them to its onClick method. The constructor looks up each view by id and keeps
 * its own reference to each clickable one, so that unbind can later remove that view's listener.
 * unbind clears everything, and calling it a second time throws.
 */
package com.galdedex.selectcollege.activity.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhItemEnterView;

public class PublishTravelActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value is how a repeated unbind is
   * detected.
   */
  private PublishTravelActivity target;

  /**
   * Private copies of the clickable views. They are held so unbind can still remove the listeners
   * after the activity's fields have been cleared.
   */
  private View wiePtSchoolView;
  private View wiePtDateView;
  private View wiePtLocationView;
  private View cvPfImgView;

  /**
   * Searches from the window's decor view, so every bound id must exist in the activity's content
   * hierarchy.
   */
  @UiThread
  public PublishTravelActivity_ViewBinding(PublishTravelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishTravelActivity_ViewBinding(final PublishTravelActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error. castView then throws if the view is not a WzhItemEnterView.
    view = Utils.findRequiredView(source, R.id.wie_pt_school, "field 'wiePtSchool' and method 'onClick'");
    target.wiePtSchool = Utils.castView(view, R.id.wie_pt_school, "field 'wiePtSchool'", WzhItemEnterView.class);
    wiePtSchoolView = view;
    // All four clickable views share one handler, so target.onClick has to tell them apart by view
    // id. The debouncing listener drops further clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wie_pt_date, "field 'wiePtDate' and method 'onClick'");
    target.wiePtDate = Utils.castView(view, R.id.wie_pt_date, "field 'wiePtDate'", WzhItemEnterView.class);
    wiePtDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wie_pt_location, "field 'wiePtLocation' and method 'onClick'");
    target.wiePtLocation = Utils.castView(view, R.id.wie_pt_location, "field 'wiePtLocation'", WzhItemEnterView.class);
    wiePtLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views take no clicks, so one call finds them and checks their type, and nothing is
    // kept for unbind.
    target.etPfContent = Utils.findRequiredViewAsType(source, R.id.et_pf_content, "field 'etPfContent'", EditText.class);
    target.rvPfImg = Utils.findRequiredViewAsType(source, R.id.rv_pf_img, "field 'rvPfImg'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cv_pf_img, "field 'cvPfImg' and method 'onClick'");
    target.cvPfImg = Utils.castView(view, R.id.cv_pf_img, "field 'cvPfImg'", CardView.class);
    cvPfImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPfImgNum = Utils.findRequiredViewAsType(source, R.id.tv_pf_img_num, "field 'tvPfImgNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishTravelActivity target = this.target;
    // Reading and nulling target before anything else makes a second call throw instead of
    // touching state that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wiePtSchool = null;
    target.wiePtDate = null;
    target.wiePtLocation = null;
    target.etPfContent = null;
    target.rvPfImg = null;
    target.cvPfImg = null;
    target.tvPfImgNum = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable.
    wiePtSchoolView.setOnClickListener(null);
    wiePtSchoolView = null;
    wiePtDateView.setOnClickListener(null);
    wiePtDateView = null;
    wiePtLocationView.setOnClickListener(null);
    wiePtLocationView = null;
    cvPfImgView.setOnClickListener(null);
    cvPfImgView = null;
  }
}
