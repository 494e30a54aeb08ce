/*
 * Finds the activity's four annotated views in its decor view, or in a given root, and stores them
 * in its fields, throwing if any is missing or has the wrong type. unbind clears them and can run
 * only once.
 */
package com.galdedex.selectcollege.activity.invite.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class SearchLocalManagementGroupFriendActivity_ViewBinding implements Unbinder {
  private SearchLocalManagementGroupFriendActivity target;

  @UiThread
  public SearchLocalManagementGroupFriendActivity_ViewBinding(
      SearchLocalManagementGroupFriendActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchLocalManagementGroupFriendActivity_ViewBinding(
      SearchLocalManagementGroupFriendActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeMenuRecyclerView.class);
    target.iv_base_back = Utils.findRequiredViewAsType(source, R.id.iv_base_back, "field 'iv_base_back'", ImageView.class);
    target.et_agree_search_friend = Utils.findRequiredViewAsType(source, R.id.et_agree_search_friend, "field 'et_agree_search_friend'", EditText.class);
    target.tv_base_right = Utils.findRequiredViewAsType(source, R.id.tv_base_right, "field 'tv_base_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLocalManagementGroupFriendActivity target = this.target;
    // A second call throws because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.iv_base_back = null;
    target.et_agree_search_friend = null;
    target.tv_base_right = null;
  }
}
