/*
 * Binds the list, the list frame and the refresh layout of a JobDescActivity to rvList, flList and
 * srlList, and sets them to null on unbind. No listeners are attached.
 */
package com.galdedex.selectcollege.activity.home.job;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;

public class JobDescActivity_ViewBinding implements Unbinder {
  private JobDescActivity target;

  @UiThread
  public JobDescActivity_ViewBinding(JobDescActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobDescActivity_ViewBinding(JobDescActivity target, View source) {
    this.target = target;

    // Missing ids or views of another class raise an IllegalStateException naming the field.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
    target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", WzhSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobDescActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Throws if unbind already ran, because target is nulled on the first call.
    this.target = null;

    target.rvList = null;
    target.flList = null;
    target.srlList = null;
  }
}
