/*
 * Binds seven views of AllProfessionActivity into its fields by id and routes clicks on three of
 * them to the activity's onClick. The constructor looks up each view under the source view. For
 * the back icon, the search field and the cancel text, it keeps the view in its own field and
 * attaches a DebouncingOnClickListener whose doClick forwards the clicked view. unbind reverses
 * both steps: it nulls the activity's fields, detaches the three listeners and drops the kept
 * views.
 */
package com.galdedex.selectcollege.activity.home.profession;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class AllProfessionActivity_ViewBinding implements Unbinder {
  private AllProfessionActivity target;

  private View view2131296564;

  private View view2131296461;

  private View view2131297309;

  @UiThread
  public AllProfessionActivity_ViewBinding(AllProfessionActivity target) {
    // When only the activity is given, views are found under the decor view of its window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllProfessionActivity_ViewBinding(final AllProfessionActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched with findRequiredView and then cast, so the same view can be
    // kept for removing its listener in unbind.
    view = Utils.findRequiredView(source, R.id.iv_ap_back, "field 'ivApBack' and method 'onClick'");
    target.ivApBack = Utils.castView(view, R.id.iv_ap_back, "field 'ivApBack'", ImageView.class);
    // Kept so that unbind can remove this listener.
    view2131296564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_hs_search, "field 'etApSearch' and method 'onClick'");
    target.etApSearch = Utils.castView(view, R.id.et_hs_search, "field 'etApSearch'", EditText.class);
    view2131296461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are found and cast in a single step.
    target.tlApTitle = Utils.findRequiredViewAsType(source, R.id.tl_ap_title, "field 'tlApTitle'", TabLayout.class);
    target.vpApContent = Utils.findRequiredViewAsType(source, R.id.vp_ap_content, "field 'vpApContent'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_ap_cancel, "field 'tvApCancel' and method 'onClick'");
    target.tvApCancel = Utils.castView(view, R.id.tv_ap_cancel, "field 'tvApCancel'", TextView.class);
    view2131297309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvApSearch = Utils.findRequiredViewAsType(source, R.id.rv_ap_search, "field 'rvApSearch'", RecyclerView.class);
    target.llApContent = Utils.findRequiredViewAsType(source, R.id.ll_ap_content, "field 'llApContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllProfessionActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivApBack = null;
    target.etApSearch = null;
    target.tlApTitle = null;
    target.vpApContent = null;
    target.tvApCancel = null;
    target.rvApSearch = null;
    target.llApContent = null;

    // The listeners are detached so these views no longer reach the activity through them.
    view2131296564.setOnClickListener(null);
    view2131296564 = null;
    view2131296461.setOnClickListener(null);
    view2131296461 = null;
    view2131297309.setOnClickListener(null);
    view2131297309 = null;
  }
}
