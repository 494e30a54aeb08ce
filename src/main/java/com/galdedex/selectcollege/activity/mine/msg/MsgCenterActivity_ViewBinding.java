package com.galdedex.selectcollege.activity.mine.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class MsgCenterActivity_ViewBinding implements Unbinder {
  private MsgCenterActivity target;
  private View wieMcNoticeView;
  private View wieMcCommentView;
  private View wieMcMeView;
  private View wieMcPraiseView;
  private View wieMcTravelView;
  private View wieMcAwardView;

  @UiThread
  public MsgCenterActivity_ViewBinding(MsgCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgCenterActivity_ViewBinding(final MsgCenterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.wie_mc_notice, "method 'onViewClicked'");
    wieMcNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wie_mc_comment, "method 'onViewClicked'");
    wieMcCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wie_mc_me, "method 'onViewClicked'");
    wieMcMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wie_mc_praise, "method 'onViewClicked'");
    wieMcPraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wie_mc_travel, "method 'onViewClicked'");
    wieMcTravelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wie_mc_award, "method 'onViewClicked'");
    wieMcAwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    wieMcNoticeView.setOnClickListener(null);
    wieMcNoticeView = null;
    wieMcCommentView.setOnClickListener(null);
    wieMcCommentView = null;
    wieMcMeView.setOnClickListener(null);
    wieMcMeView = null;
    wieMcPraiseView.setOnClickListener(null);
    wieMcPraiseView = null;
    wieMcTravelView.setOnClickListener(null);
    wieMcTravelView = null;
    wieMcAwardView.setOnClickListener(null);
    wieMcAwardView = null;
  }
}
