/*
 * Binds ProfessionDetailActivity's annotated fields to views found under a root view and routes
 * clicks on the back and collect icons to the activity's onClick. The one-argument constructor
 * uses the window's decor view as that root. unbind reverses the work: it nulls the fields and
 * removes both click listeners, and it may run only once.
 */
package com.galdedex.selectcollege.activity.home.profession;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class ProfessionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private ProfessionDetailActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View view2131296666;

  private View view2131296667;

  @UiThread
  public ProfessionDetailActivity_ViewBinding(ProfessionDetailActivity target) {
    // Looks up every id from the window's decor view, so all bound ids must be in the activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfessionDetailActivity_ViewBinding(final ProfessionDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is the wrong type; the string
    // names the field in that error.
    target.tvProfessionName = Utils.findRequiredViewAsType(source, R.id.tv_profession_name, "field 'tvProfessionName'", TextView.class);
    target.tvProfessionCode = Utils.findRequiredViewAsType(source, R.id.tv_profession_code, "field 'tvProfessionCode'", TextView.class);
    target.tvProfessionBachelor = Utils.findRequiredViewAsType(source, R.id.tv_profession_bachelor, "field 'tvProfessionBachelor'", TextView.class);
    target.tvProfessionTime = Utils.findRequiredViewAsType(source, R.id.tv_profession_time, "field 'tvProfessionTime'", TextView.class);
    target.tlProfession = Utils.findRequiredViewAsType(source, R.id.tl_profession_title, "field 'tlProfession'", TabLayout.class);
    target.vpProfessionContent = Utils.findRequiredViewAsType(source, R.id.vp_profession_content, "field 'vpProfessionContent'", ViewPager.class);
    target.flPdContent = Utils.findRequiredViewAsType(source, R.id.fl_pd_content, "field 'flPdContent'", FrameLayout.class);
    // Found as a plain View first so the same reference serves the cast field, the listener and
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_pd_back, "field 'ivPdBack' and method 'onClick'");
    target.ivPdBack = Utils.castView(view, R.id.iv_pd_back, "field 'ivPdBack'", ImageView.class);
    view2131296666 = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeated clicks before forwarding
    // to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pd_collect, "field 'ivPdCollect' and method 'onClick'");
    target.ivPdCollect = Utils.castView(view, R.id.iv_pd_collect, "field 'ivPdCollect'", ImageView.class);
    view2131296667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfessionDetailActivity target = this.target;
    // A second unbind call throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProfessionName = null;
    target.tvProfessionCode = null;
    target.tvProfessionBachelor = null;
    target.tvProfessionTime = null;
    target.tlProfession = null;
    target.vpProfessionContent = null;
    target.flPdContent = null;
    target.ivPdBack = null;
    target.ivPdCollect = null;

    // Removing the listeners stops the views from keeping references to the activity through the
    // click callbacks.
    view2131296666.setOnClickListener(null);
    view2131296666 = null;
    view2131296667.setOnClickListener(null);
    view2131296667 = null;
  }
}
