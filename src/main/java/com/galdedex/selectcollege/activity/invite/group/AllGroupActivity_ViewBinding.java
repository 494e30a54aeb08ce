/*
 * Binds AllGroupActivity's three list views by id from a root view: the FrameLayout holder, the
 * RecyclerView and the WzhSwipeRefreshLayout. A missing view fails fast with an
 * IllegalStateException naming the field. unbind() sets the three fields back to null and may run
 * only once.
 */
package com.galdedex.selectcollege.activity.invite.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;

public class AllGroupActivity_ViewBinding implements Unbinder {
  private AllGroupActivity target;

  @UiThread
  public AllGroupActivity_ViewBinding(AllGroupActivity target) {
    // Convenience form rooted at the window's decor view, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllGroupActivity_ViewBinding(AllGroupActivity target, View source) {
    this.target = target;

    target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", WzhSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flList = null;
    target.rvList = null;
    target.srlList = null;
  }
}
