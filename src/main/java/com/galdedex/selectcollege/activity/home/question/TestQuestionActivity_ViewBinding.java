/*
 * Connects TestQuestionActivity's annotated fields to views in its layout and sends clicks on the
 * address and year rows to its onClick. The constructor looks up each view by id under the given
 * root and fails if a view is missing or has the wrong type. unbind undoes the bindings and may be
 * called only once.
 */
package com.galdedex.selectcollege.activity.home.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;

public class TestQuestionActivity_ViewBinding implements Unbinder {
  private TestQuestionActivity target;

  private View rlTqAddressView;
  private View rlTqYearView;

  @UiThread
  public TestQuestionActivity_ViewBinding(TestQuestionActivity target) {
    // With no root given, the activity window's decor view is used as the root for lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestQuestionActivity_ViewBinding(final TestQuestionActivity target, View source) {
    this.target = target;

    View view;
    target.ivBq1 = Utils.findRequiredViewAsType(source, R.id.iv_bq_1, "field 'ivBq1'", ImageView.class);
    target.tvBqAddress = Utils.findRequiredViewAsType(source, R.id.tv_bq_address, "field 'tvBqAddress'", TextView.class);
    // The row view is kept in a field so unbind can later remove its click listener.
    view = Utils.findRequiredView(source, R.id.rl_tq_address, "field 'rlTqAddress' and method 'onClick'");
    target.rlTqAddress = Utils.castView(view, R.id.rl_tq_address, "field 'rlTqAddress'", RelativeLayout.class);
    rlTqAddressView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding the click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ivBq2 = Utils.findRequiredViewAsType(source, R.id.iv_bq_2, "field 'ivBq2'", ImageView.class);
    target.tvBqYear = Utils.findRequiredViewAsType(source, R.id.tv_bq_year, "field 'tvBqYear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_tq_year, "field 'rlTqYear' and method 'onClick'");
    target.rlTqYear = Utils.castView(view, R.id.rl_tq_year, "field 'rlTqYear'", RelativeLayout.class);
    rlTqYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.llAsSelect = Utils.findRequiredViewAsType(source, R.id.ll_as_select, "field 'llAsSelect'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", WzhSwipeRefreshLayout.class);
    target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestQuestionActivity target = this.target;
    // target is cleared first, so a second unbind call throws here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBq1 = null;
    target.tvBqAddress = null;
    target.rlTqAddress = null;
    target.ivBq2 = null;
    target.tvBqYear = null;
    target.rlTqYear = null;
    target.llAsSelect = null;
    target.rvList = null;
    target.srlList = null;
    target.flList = null;

    // The listeners are detached so the row views stop holding a reference to the activity.
    rlTqAddressView.setOnClickListener(null);
    rlTqAddressView = null;
    rlTqYearView.setOnClickListener(null);
    rlTqYearView = null;
  }
}
