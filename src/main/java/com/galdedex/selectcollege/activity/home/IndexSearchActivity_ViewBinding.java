/*
 * Binds the search screen of an IndexSearchActivity by looking up the search field, cancel text,
 * refresh layout, list frame, result list, history list and two input rows by id into its fields.
 * The cancel text and the input-clear row both forward clicks to one onViewClicked method, which
 * receives the tapped view. unbind clears the eight fields, then detaches the two listeners, and
 * may run only once.
 */
package com.galdedex.selectcollege.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class IndexSearchActivity_ViewBinding implements Unbinder {
  private IndexSearchActivity target;

  /**
   * Held so unbind can remove the click listeners from these two views.
   */
  private View tvCancelView;
  private View llSearchFriendInputClearView;

  @UiThread
  public IndexSearchActivity_ViewBinding(IndexSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndexSearchActivity_ViewBinding(final IndexSearchActivity target, View source) {
    this.target = target;

    View view;
    target.etApSearch = Utils.findRequiredViewAsType(source, R.id.et_ap_search, "field 'etApSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // Clicks arrive through a debouncing listener, so taps in quick succession after the first are
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", WzhSwipeRefreshLayout.class);
    target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
    // The result list is bound as a plain RecyclerView, while the history list needs the
    // swipe-menu subclass; a layout that uses another class for either id fails here.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.rvListHistoricalRecords = Utils.findRequiredViewAsType(source, R.id.rv_list_historical_records, "field 'rvListHistoricalRecords'", SwipeMenuRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_search_friend_input_clear, "field 'llSearchFriendInputClear' and method 'onViewClicked'");
    target.llSearchFriendInputClear = Utils.castView(view, R.id.ll_search_friend_input_clear, "field 'llSearchFriendInputClear'", LinearLayout.class);
    llSearchFriendInputClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSearchFriendInput = Utils.findRequiredViewAsType(source, R.id.ll_search_friend_input, "field 'llSearchFriendInput'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexSearchActivity target = this.target;
    // Throws on a second call because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etApSearch = null;
    target.tvCancel = null;
    target.srlList = null;
    target.flList = null;
    target.rvList = null;
    target.rvListHistoricalRecords = null;
    target.llSearchFriendInputClear = null;
    target.llSearchFriendInput = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, so these views no
    // longer keep it reachable.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    llSearchFriendInputClearView.setOnClickListener(null);
    llSearchFriendInputClearView = null;
  }
}
