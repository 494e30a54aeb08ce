/*
 * Connects SearchFriendMoreActivity's three @BindView fields to their views and clears them again
 * on unbind. The one-argument constructor searches the activity's decor view, while the
 * two-argument form searches the given view. findRequiredViewAsType throws if a view is missing or
 * has the wrong type.
 */
package com.galdedex.selectcollege.activity.agree;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class SearchFriendMoreActivity_ViewBinding implements Unbinder {
  private SearchFriendMoreActivity target;

  @UiThread
  public SearchFriendMoreActivity_ViewBinding(SearchFriendMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchFriendMoreActivity_ViewBinding(SearchFriendMoreActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeMenuRecyclerView.class);
    target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", WzhSwipeRefreshLayout.class);
    target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFriendMoreActivity target = this.target;
    // A second unbind call fails at once, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.srlList = null;
    target.flList = null;
  }
}
