/*
 * Binds GroupFriendListActivity's seven @BindView fields to views found by id under a root view,
 * and clears them again on unbind.
 */
package com.galdedex.selectcollege.activity.agree;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhQuickBarView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class GroupFriendListActivity_ViewBinding implements Unbinder {
  private GroupFriendListActivity target;

  @UiThread
  public GroupFriendListActivity_ViewBinding(GroupFriendListActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupFriendListActivity_ViewBinding(GroupFriendListActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is absent or the view has another
    // type, so a layout change that drops one of these ids fails at bind time.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeMenuRecyclerView.class);
    target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", WzhSwipeRefreshLayout.class);
    target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
    target.flFiContent = Utils.findRequiredViewAsType(source, R.id.fl_fi_content, "field 'flFiContent'", FrameLayout.class);
    target.tvFiTip = Utils.findRequiredViewAsType(source, R.id.tv_fi_tip, "field 'tvFiTip'", TextView.class);
    target.ll_friend_search = Utils.findRequiredViewAsType(source, R.id.ll_friend_search, "field 'll_friend_search'", LinearLayout.class);
    target.wqvFiBar = Utils.findRequiredViewAsType(source, R.id.wqv_fi_bar, "field 'wqvFiBar'", WzhQuickBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupFriendListActivity target = this.target;
    // A second unbind throws instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before its fields so this binding no longer holds the
    // activity.
    this.target = null;

    target.rvList = null;
    target.srlList = null;
    target.flList = null;
    target.flFiContent = null;
    target.tvFiTip = null;
    target.ll_friend_search = null;
    target.wqvFiBar = null;
  }
}
