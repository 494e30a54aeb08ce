/*
 * Butter Knife binding for SaidActivity that finds its five views in a view tree. For the back
 * button and the two tabs it also installs debounced click listeners that call the activity's
 * onClick. References to those three views are kept so unbind can remove the listeners as well as
 * null the fields.
 */
package com.galdedex.selectcollege.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class SaidActivity_ViewBinding implements Unbinder {
  private SaidActivity target;

  /**
   * Held only so unbind can detach the click listener from this view.
   */
  private View ivSaidBackView;

  private View tvSaidSxsjView;

  private View tvSaidZyView;

  @UiThread
  public SaidActivity_ViewBinding(SaidActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaidActivity_ViewBinding(final SaidActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first so one reference serves the field, the listener and the
    // stored copy.
    view = Utils.findRequiredView(source, R.id.iv_said_back, "field 'ivSaidBack' and method 'onClick'");
    target.ivSaidBack = Utils.castView(view, R.id.iv_said_back, "field 'ivSaidBack'", ImageView.class);
    ivSaidBackView = view;
    // The debouncing listener ignores clicks that follow one another too quickly, so a double tap
    // does not run onClick, and thus finish, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSaidSelected = Utils.findRequiredViewAsType(source, R.id.iv_said_selected, "field 'ivSaidSelected'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_said_sxsj, "field 'tvSaidSxsj' and method 'onClick'");
    target.tvSaidSxsj = Utils.castView(view, R.id.tv_said_sxsj, "field 'tvSaidSxsj'", TextView.class);
    tvSaidSxsjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_said_zy, "field 'tvSaidZy' and method 'onClick'");
    target.tvSaidZy = Utils.castView(view, R.id.tv_said_zy, "field 'tvSaidZy'", TextView.class);
    tvSaidZyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vpSaidContent = Utils.findRequiredViewAsType(source, R.id.vp_said_content, "field 'vpSaidContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaidActivity target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSaidBack = null;
    target.ivSaidSelected = null;
    target.tvSaidSxsj = null;
    target.tvSaidZy = null;
    target.vpSaidContent = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    ivSaidBackView.setOnClickListener(null);
    ivSaidBackView = null;
    tvSaidSxsjView.setOnClickListener(null);
    tvSaidSxsjView = null;
    tvSaidZyView.setOnClickListener(null);
    tvSaidZyView = null;
  }
}
