/*
 * Fills the group search activity's rvList, iv_base_back, et_agree_search_friend and tv_base_right
 * fields with views looked up by id, and sets them back to null on unbind. The one-argument
 * constructor looks in the activity's decor view. A missing or wrongly typed view makes the lookup
 * fail, so the shared search layout must contain all of these views.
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

public class SearchLocalGroupActivity_ViewBinding implements Unbinder {
  private SearchLocalGroupActivity target;

  @UiThread
  public SearchLocalGroupActivity_ViewBinding(SearchLocalGroupActivity target) {
    // Needs the activity's window, so it can be used only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchLocalGroupActivity_ViewBinding(SearchLocalGroupActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeMenuRecyclerView.class);
    target.iv_base_back = Utils.findRequiredViewAsType(source, R.id.iv_base_back, "field 'iv_base_back'", ImageView.class);
    target.et_agree_search_friend = Utils.findRequiredViewAsType(source, R.id.et_agree_search_friend, "field 'et_agree_search_friend'", EditText.class);
    // The group screen needs this view as well, because initData hides it.
    target.tv_base_right = Utils.findRequiredViewAsType(source, R.id.tv_base_right, "field 'tv_base_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLocalGroupActivity target = this.target;
    // A second unbind throws, since the first unbind already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.iv_base_back = null;
    target.et_agree_search_friend = null;
    target.tv_base_right = null;
  }
}
