/*
 * Connects GroupApplyListFragment to its layout. The constructor finds the list container, the
 * swipe-menu list and the swipe-refresh layout by id and assigns them to the fragment, and unbind
 * clears them again. A second unbind is rejected.
 */
package com.galdedex.selectcollege.fragment.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class GroupApplyListFragment_ViewBinding implements Unbinder {
  private GroupApplyListFragment target;

  @UiThread
  public GroupApplyListFragment_ViewBinding(GroupApplyListFragment target, View source) {
    this.target = target;

    // These are required bindings. A missing id or a view of another class throws at once, with
    // the quoted field name in the message.
    target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeMenuRecyclerView.class);
    target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", WzhSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupApplyListFragment target = this.target;
    // Throws if unbind already ran. Otherwise it clears target first, so any later call fails the
    // same way.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flList = null;
    target.rvList = null;
    target.srlList = null;
  }
}
