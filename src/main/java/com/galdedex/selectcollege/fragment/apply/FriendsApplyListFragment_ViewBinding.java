/*
 * Connects FriendsApplyListFragment to its layout. The constructor finds the swipe-refresh layout,
 * the list container and the swipe-menu list by id and stores them on the fragment, and unbind
 * drops those references. unbind may run only once.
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

public class FriendsApplyListFragment_ViewBinding implements Unbinder {
  private FriendsApplyListFragment target;

  @UiThread
  public FriendsApplyListFragment_ViewBinding(FriendsApplyListFragment target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in source with the given type. Otherwise binding stops
    // with an exception whose message names the field.
    target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", WzhSwipeRefreshLayout.class);
    target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsApplyListFragment target = this.target;
    // Guards against a double unbind. The binding forgets its target first, then clears the
    // fragment fields so the views can be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlList = null;
    target.flList = null;
    target.rvList = null;
  }
}
