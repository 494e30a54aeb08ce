/*
 * Fills the activity's rvList, iv_base_back and et_agree_search_friend fields with views looked up
 * by id, and empties them on unbind. The one-argument constructor looks in the activity's decor
 * view. A view that is missing, or has the wrong type, makes the lookup fail.
 */
package com.galdedex.selectcollege.activity.invite.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class SearchLocalFriendActivity_ViewBinding implements Unbinder {
  private SearchLocalFriendActivity target;

  @UiThread
  public SearchLocalFriendActivity_ViewBinding(SearchLocalFriendActivity target) {
    // Needs the activity's window to exist, so it can be used only once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchLocalFriendActivity_ViewBinding(SearchLocalFriendActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeMenuRecyclerView.class);
    target.iv_base_back = Utils.findRequiredViewAsType(source, R.id.iv_base_back, "field 'iv_base_back'", ImageView.class);
    target.et_agree_search_friend = Utils.findRequiredViewAsType(source, R.id.et_agree_search_friend, "field 'et_agree_search_friend'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLocalFriendActivity target = this.target;
    // A second unbind throws, because the first unbind already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.iv_base_back = null;
    target.et_agree_search_friend = null;
  }
}
