/*
 * ButterKnife binding for SearchFriendActivity: it looks up its nine annotated views by id and
 * assigns them to the activity's fields. unbind() sets them back to null. The one-argument
 * constructor searches the window's decor view, so it needs the activity's content view to be set
 * already.
 */
package com.galdedex.selectcollege.activity.agree;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class SearchFriendActivity_ViewBinding implements Unbinder {
  private SearchFriendActivity target;

  @UiThread
  public SearchFriendActivity_ViewBinding(SearchFriendActivity target) {
    // Uses the whole window as the search root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchFriendActivity_ViewBinding(SearchFriendActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view has a different type; the
    // quoted field name is used in that error message.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeMenuRecyclerView.class);
    target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", WzhSwipeRefreshLayout.class);
    target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
    target.et_agree_search_friend = Utils.findRequiredViewAsType(source, R.id.et_agree_search_friend, "field 'et_agree_search_friend'", EditText.class);
    target.tv_agree_search_friend_cancel = Utils.findRequiredViewAsType(source, R.id.tv_agree_search_friend_cancel, "field 'tv_agree_search_friend_cancel'", TextView.class);
    target.tv_agree_search_friend_user = Utils.findRequiredViewAsType(source, R.id.tv_agree_search_friend_user, "field 'tv_agree_search_friend_user'", TextView.class);
    target.ll_search_friend_input = Utils.findRequiredViewAsType(source, R.id.ll_search_friend_input, "field 'll_search_friend_input'", LinearLayout.class);
    target.ll_search_friend_input_clear = Utils.findRequiredViewAsType(source, R.id.ll_search_friend_input_clear, "field 'll_search_friend_input_clear'", LinearLayout.class);
    target.rv_list_historical_records = Utils.findRequiredViewAsType(source, R.id.rv_list_historical_records, "field 'rv_list_historical_records'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFriendActivity target = this.target;
    // A second unbind() fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes this binding single-use.
    this.target = null;

    // Nulls each bound view so the activity stops referring to views after unbinding.
    target.rvList = null;
    target.srlList = null;
    target.flList = null;
    target.et_agree_search_friend = null;
    target.tv_agree_search_friend_cancel = null;
    target.tv_agree_search_friend_user = null;
    target.ll_search_friend_input = null;
    target.ll_search_friend_input_clear = null;
    target.rv_list_historical_records = null;
  }
}
