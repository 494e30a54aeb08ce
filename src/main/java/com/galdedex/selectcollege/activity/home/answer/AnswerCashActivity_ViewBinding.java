/*
 * Binds the AnswerCashActivity layout into the activity's view fields and sends clicks on four
 * text views to the activity's single onViewClicked method. The constructor looks each id up under
 * a source root, casts it to the field's type and stores it on the target. Clickable views are
 * also kept here so that unbind can detach their listeners. unbind clears the target's fields and
 * the listeners, and may run only once per binding.
 */
package com.galdedex.selectcollege.activity.home.answer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;

/**
 * Holds the target activity plus the four clickable views, which is the state unbind needs to undo
 * the constructor's work.
 */
public class AnswerCashActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind call is detected.
   */
  private AnswerCashActivity target;

  /**
   * Kept here because unbind nulls the target's fields before detaching listeners, so it cannot
   * reach these views through the target.
   */
  private View tvAcRuleView;
  private View tvAcHbRecordView;
  private View tvAcHbMoneyView;
  private View tvAcAnswerView;

  @UiThread
  public AnswerCashActivity_ViewBinding(AnswerCashActivity target) {
    // Searching from the decor view covers the whole window, so any id inside the activity's
    // content view is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerCashActivity_ViewBinding(final AnswerCashActivity target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are found and cast in one call, and a missing or mistyped view
    // fails here rather than later.
    target.rvAcList = Utils.findRequiredViewAsType(source, R.id.rv_ac_list, "field 'rvAcList'", RecyclerView.class);
    // Clickable views are first fetched as a plain View so the same reference can be cast into the
    // field, remembered, and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_ac_rule, "field 'tvAcRule' and method 'onViewClicked'");
    target.tvAcRule = Utils.castView(view, R.id.tv_ac_rule, "field 'tvAcRule'", TextView.class);
    tvAcRuleView = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession, so
    // a fast double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method, so the activity must tell the buttons apart by
        // view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ac_hb_record, "field 'tvAcHbRecord' and method 'onViewClicked'");
    target.tvAcHbRecord = Utils.castView(view, R.id.tv_ac_hb_record, "field 'tvAcHbRecord'", TextView.class);
    tvAcHbRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ac_hb_money, "field 'tvAcHbMoney' and method 'onViewClicked'");
    target.tvAcHbMoney = Utils.castView(view, R.id.tv_ac_hb_money, "field 'tvAcHbMoney'", TextView.class);
    tvAcHbMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The countdown and next-time labels are bound without listeners; only rule, record, money and
    // answer react to clicks.
    target.tvAcDownTime = Utils.findRequiredViewAsType(source, R.id.tv_ac_down_time, "field 'tvAcDownTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ac_answer, "field 'tvAcAnswer' and method 'onViewClicked'");
    target.tvAcAnswer = Utils.castView(view, R.id.tv_ac_answer, "field 'tvAcAnswer'", TextView.class);
    tvAcAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAcNextTime = Utils.findRequiredViewAsType(source, R.id.tv_ac_next_time, "field 'tvAcNextTime'", TextView.class);
    target.flAcContent = Utils.findRequiredViewAsType(source, R.id.fl_ac_content, "field 'flAcContent'", FrameLayout.class);
    target.llAcAnswer = Utils.findRequiredViewAsType(source, R.id.ll_ac_answer, "field 'llAcAnswer'", LinearLayout.class);
    target.llAcOver = Utils.findRequiredViewAsType(source, R.id.ll_ac_over, "field 'llAcOver'", LinearLayout.class);
    target.srlList = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srlList'", WzhSwipeRefreshLayout.class);
    target.tvAcNum = Utils.findRequiredViewAsType(source, R.id.tv_ac_num, "field 'tvAcNum'", TextView.class);
    target.llAcRank = Utils.findRequiredViewAsType(source, R.id.ll_ac_rank, "field 'llAcRank'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerCashActivity target = this.target;
    // A second call throws instead of silently doing nothing; the target is cleared before any
    // field work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding views of a layout it no longer
    // shows.
    target.rvAcList = null;
    target.tvAcRule = null;
    target.tvAcHbRecord = null;
    target.tvAcHbMoney = null;
    target.tvAcDownTime = null;
    target.tvAcAnswer = null;
    target.tvAcNextTime = null;
    target.flAcContent = null;
    target.llAcAnswer = null;
    target.llAcOver = null;
    target.srlList = null;
    target.tvAcNum = null;
    target.llAcRank = null;

    // The anonymous listeners capture the final target, so removing them keeps the views from
    // pinning the activity after unbind.
    tvAcRuleView.setOnClickListener(null);
    tvAcRuleView = null;
    tvAcHbRecordView.setOnClickListener(null);
    tvAcHbRecordView = null;
    tvAcHbMoneyView.setOnClickListener(null);
    tvAcHbMoneyView = null;
    tvAcAnswerView.setOnClickListener(null);
    tvAcAnswerView = null;
  }
}
