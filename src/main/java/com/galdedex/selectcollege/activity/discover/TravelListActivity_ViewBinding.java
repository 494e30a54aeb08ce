/*
 * Fills TravelListActivity's view fields by looking each id up in a root view and casting it to
 * the field's type, and sends clicks on the cancel and publish icons to the activity's onClick.
 * unbind reverses this: it nulls the fields, detaches both listeners, and can run only once.
 */
package com.galdedex.selectcollege.activity.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class TravelListActivity_ViewBinding implements Unbinder {
  private TravelListActivity target;

  /**
   * Kept so unbind can detach the click listeners after the activity's fields are cleared.
   */
  private View ivTlCancelView;
  private View ivTlPublishView;

  @UiThread
  public TravelListActivity_ViewBinding(TravelListActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelListActivity_ViewBinding(final TravelListActivity target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeMenuRecyclerView.class);
    target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", WzhSwipeRefreshLayout.class);
    target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
    target.cbTlNotice = Utils.findRequiredViewAsType(source, R.id.cb_tl_notice, "field 'cbTlNotice'", AppCompatCheckBox.class);
    // One lookup serves both the field and the click listener, and the message names both uses for
    // the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_tl_cancel, "field 'ivTlCancel' and method 'onClick'");
    target.ivTlCancel = Utils.castView(view, R.id.iv_tl_cancel, "field 'ivTlCancel'", ImageView.class);
    ivTlCancelView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly on an earlier one, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llTlNotice = Utils.findRequiredViewAsType(source, R.id.ll_tl_notice, "field 'llTlNotice'", LinearLayout.class);
    target.rlTlNotice = Utils.findRequiredViewAsType(source, R.id.rl_tl_notice, "field 'rlTlNotice'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_tl_publish, "field 'ivTlPublish' and method 'onClick'");
    target.ivTlPublish = Utils.castView(view, R.id.iv_tl_publish, "field 'ivTlPublish'", ImageView.class);
    ivTlPublishView = view;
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
    TravelListActivity target = this.target;
    // target doubles as the bound flag: it is nulled first, so a second unbind throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.srlList = null;
    target.flList = null;
    target.cbTlNotice = null;
    target.ivTlCancel = null;
    target.llTlNotice = null;
    target.rlTlNotice = null;
    target.ivTlPublish = null;

    // Removing the listeners stops these views from calling into the activity after unbinding.
    ivTlCancelView.setOnClickListener(null);
    ivTlCancelView = null;
    ivTlPublishView.setOnClickListener(null);
    ivTlPublishView = null;
  }
}
