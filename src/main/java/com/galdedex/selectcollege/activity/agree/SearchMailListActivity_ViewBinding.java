/*
 * Finds the activity's three annotated views by id, stores them in its fields, and sets those
 * fields back to null on unbind. The one-argument constructor searches the activity window's decor
 * view, so it must run after the activity's layout is set. Each lookup is required, so a missing
 * view or one of the wrong type fails at bind time.
 */
package com.galdedex.selectcollege.activity.agree;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class SearchMailListActivity_ViewBinding implements Unbinder {
  private SearchMailListActivity target;

  @UiThread
  public SearchMailListActivity_ViewBinding(SearchMailListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMailListActivity_ViewBinding(SearchMailListActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeMenuRecyclerView.class);
    target.iv_base_back = Utils.findRequiredViewAsType(source, R.id.iv_base_back, "field 'iv_base_back'", ImageView.class);
    target.et_agree_search_friend = Utils.findRequiredViewAsType(source, R.id.et_agree_search_friend, "field 'et_agree_search_friend'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMailListActivity target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.iv_base_back = null;
    target.et_agree_search_friend = null;
  }
}
