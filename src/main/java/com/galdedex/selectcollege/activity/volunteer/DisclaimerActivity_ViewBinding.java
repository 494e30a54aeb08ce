/*
 * Connects DisclaimerActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each view by id and assigns it to the activity field. For the decline and
 * agree views it also keeps a reference and installs a listener that forwards to the activity's
 * onClick. unbind reverses all of this and may run only once per binding.
 */
package com.galdedex.selectcollege.activity.volunteer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class DisclaimerActivity_ViewBinding implements Unbinder {
  private DisclaimerActivity target;

  private View tvDisNoView;

  private View tvDisAgreeView;

  @UiThread
  public DisclaimerActivity_ViewBinding(DisclaimerActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisclaimerActivity_ViewBinding(final DisclaimerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The
    // description string names the field in that error.
    target.llDis = Utils.findRequiredViewAsType(source, R.id.ll_dis, "field 'llDis'", LinearLayout.class);
    target.tvDisContent = Utils.findRequiredViewAsType(source, R.id.tv_dis_content, "field 'tvDisContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_dis_no, "field 'tvDisNo' and method 'onClick'");
    target.tvDisNo = Utils.castView(view, R.id.tv_dis_no, "field 'tvDisNo'", TextView.class);
    tvDisNoView = view;
    // The debouncing listener ignores a second tap arriving in quick succession, so the activity's
    // onClick runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dis_agree, "field 'tvDisAgree' and method 'onClick'");
    target.tvDisAgree = Utils.castView(view, R.id.tv_dis_agree, "field 'tvDisAgree'", TextView.class);
    tvDisAgreeView = view;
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
    DisclaimerActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of touching
    // fields that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDis = null;
    target.tvDisContent = null;
    target.tvDisNo = null;
    target.tvDisAgree = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    tvDisNoView.setOnClickListener(null);
    tvDisNoView = null;
    tvDisAgreeView.setOnClickListener(null);
    tvDisAgreeView = null;
  }
}
