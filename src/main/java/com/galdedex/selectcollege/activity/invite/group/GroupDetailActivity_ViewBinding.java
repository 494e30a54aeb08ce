/*
 * Connects GroupDetailActivity's @BindView fields and its onClick handler to the views of the
 * activity's layout. The constructor looks up each id under a root view, casts it to the field's
 * type and assigns it. For the eight views listed in the activity's @OnClick it also installs a
 * debouncing listener that forwards to target.onClick and keeps that view in a field. unbind
 * reverses this by clearing the target and every bound field, then removing the eight listeners,
 * and it may run only once.
 */
package com.galdedex.selectcollege.activity.invite.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhCircleImageView;

public class GroupDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private GroupDetailActivity target;

  /**
   * Views given a click listener are kept here so unbind can remove the listener after the
   * activity's fields are nulled.
   */
  private View rlGdMemberView;

  private View tvGdApplyView;

  private View llGdApplyView;

  private View rlGdNicknameView;

  private View rlGdEwmView;

  private View ivGdMsgNoticeView;

  private View rlGdComplaintView;

  private View btnGdExitView;

  @UiThread
  public GroupDetailActivity_ViewBinding(GroupDetailActivity target) {
    // Uses the window's decor view as root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailActivity_ViewBinding(final GroupDetailActivity target, View source) {
    this.target = target;

    // One local reused for each lookup.
    View view;
    // findRequiredView throws an IllegalStateException naming the field when the id is absent, and
    // castView throws when the view is not of the field's type, so a layout change shows up at
    // bind time.
    view = Utils.findRequiredView(source, R.id.iv_gd_avatar, "field 'ivGdAvatar'");
    target.ivGdAvatar = Utils.castView(view, R.id.iv_gd_avatar, "field 'ivGdAvatar'", WzhCircleImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_dg_head, "field 'rlDgHead'");
    target.rlDgHead = Utils.castView(view, R.id.rl_dg_head, "field 'rlDgHead'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_gd_mc, "field 'tvGdMc'");
    target.tvGdMc = Utils.castView(view, R.id.tv_gd_mc, "field 'tvGdMc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_gd_name, "field 'tvGdName'");
    target.tvGdName = Utils.castView(view, R.id.tv_gd_name, "field 'tvGdName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_gd_1, "field 'ivGd1'");
    target.ivGd1 = Utils.castView(view, R.id.iv_gd_1, "field 'ivGd1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_gd_member, "field 'tvGdMember'");
    target.tvGdMember = Utils.castView(view, R.id.tv_gd_member, "field 'tvGdMember'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_gd_member_num, "field 'tvGdMemberNum'");
    target.tvGdMemberNum = Utils.castView(view, R.id.tv_gd_member_num, "field 'tvGdMemberNum'", TextView.class);
    // The description names both the field and onClick, so a missing view is reported for both
    // uses.
    view = Utils.findRequiredView(source, R.id.rl_gd_member, "field 'rlGdMember' and method 'onClick'");
    target.rlGdMember = Utils.castView(view, R.id.rl_gd_member, "field 'rlGdMember'", RelativeLayout.class);
    rlGdMemberView = view;
    // Member row reaches the rl_gd_member case, which opens MyFriendActivity with the current
    // group model. DebouncingOnClickListener ignores further clicks until its re-enable posted to
    // the main thread runs, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gd_qz, "field 'tvGdQz'");
    target.tvGdQz = Utils.castView(view, R.id.tv_gd_qz, "field 'tvGdQz'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_gd_apply, "field 'tvGdApply' and method 'onClick'");
    target.tvGdApply = Utils.castView(view, R.id.tv_gd_apply, "field 'tvGdApply'", TextView.class);
    tvGdApplyView = view;
    // Apply link reaches the tv_gd_apply case, which opens GroupHostApplyActivity for this group
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gd_apply_avatar, "field 'ivGdApplyAvatar'");
    target.ivGdApplyAvatar = Utils.castView(view, R.id.iv_gd_apply_avatar, "field 'ivGdApplyAvatar'", WzhCircleImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_gd_apply_name, "field 'tvGdApplyName'");
    target.tvGdApplyName = Utils.castView(view, R.id.tv_gd_apply_name, "field 'tvGdApplyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_gd_apply, "field 'llGdApply' and method 'onClick'");
    target.llGdApply = Utils.castView(view, R.id.ll_gd_apply, "field 'llGdApply'", LinearLayout.class);
    llGdApplyView = view;
    // Host block reaches the ll_gd_apply case, which opens the host's user detail.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gd_notes, "field 'tvGdNotes'");
    target.tvGdNotes = Utils.castView(view, R.id.tv_gd_notes, "field 'tvGdNotes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_gd_2, "field 'ivGd2'");
    target.ivGd2 = Utils.castView(view, R.id.iv_gd_2, "field 'ivGd2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_gd_my_nickname, "field 'tvGdMyNickname'");
    target.tvGdMyNickname = Utils.castView(view, R.id.tv_gd_my_nickname, "field 'tvGdMyNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_gd_nickname, "field 'rlGdNickname' and method 'onClick'");
    target.rlGdNickname = Utils.castView(view, R.id.rl_gd_nickname, "field 'rlGdNickname'", RelativeLayout.class);
    rlGdNicknameView = view;
    // Nickname row reaches updateNickname through onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gd_3, "field 'ivGd3'");
    target.ivGd3 = Utils.castView(view, R.id.iv_gd_3, "field 'ivGd3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_gd_ewm, "field 'rlGdEwm' and method 'onClick'");
    target.rlGdEwm = Utils.castView(view, R.id.rl_gd_ewm, "field 'rlGdEwm'", RelativeLayout.class);
    rlGdEwmView = view;
    // QR row reaches requestStore, which asks for storage permissions before the QR dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gd_msg_notice, "field 'ivGdMsgNotice' and method 'onClick'");
    target.ivGdMsgNotice = Utils.castView(view, R.id.iv_gd_msg_notice, "field 'ivGdMsgNotice'", ImageView.class);
    ivGdMsgNoticeView = view;
    // Only the bell icon is clickable; its row rl_gd_msg_notify below is bound as a plain field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gd_msg_notify, "field 'rlGdMsgNotify'");
    target.rlGdMsgNotify = Utils.castView(view, R.id.rl_gd_msg_notify, "field 'rlGdMsgNotify'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_gd_4, "field 'ivGd4'");
    target.ivGd4 = Utils.castView(view, R.id.iv_gd_4, "field 'ivGd4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_gd_complaint, "field 'rlGdComplaint' and method 'onClick'");
    target.rlGdComplaint = Utils.castView(view, R.id.rl_gd_complaint, "field 'rlGdComplaint'", RelativeLayout.class);
    rlGdComplaintView = view;
    // Complaint row opens AdviceActivity through onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gd_exit, "field 'btnGdExit' and method 'onClick'");
    target.btnGdExit = Utils.castView(view, R.id.btn_gd_exit, "field 'btnGdExit'", Button.class);
    btnGdExitView = view;
    // Exit button shows the confirmation dialog through onClick; the debounce keeps a double tap
    // from opening it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_gd_content, "field 'flGdContent'");
    // The content frame is where initData attaches the load UI.
    target.flGdContent = Utils.castView(view, R.id.fl_gd_content, "field 'flGdContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDetailActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above catches any repeat call.
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.ivGdAvatar = null;
    target.rlDgHead = null;
    target.tvGdMc = null;
    target.tvGdName = null;
    target.ivGd1 = null;
    target.tvGdMember = null;
    target.tvGdMemberNum = null;
    target.rlGdMember = null;
    target.tvGdQz = null;
    target.tvGdApply = null;
    target.ivGdApplyAvatar = null;
    target.tvGdApplyName = null;
    target.llGdApply = null;
    target.tvGdNotes = null;
    target.ivGd2 = null;
    target.tvGdMyNickname = null;
    target.rlGdNickname = null;
    target.ivGd3 = null;
    target.rlGdEwm = null;
    target.ivGdMsgNotice = null;
    target.rlGdMsgNotify = null;
    target.ivGd4 = null;
    target.rlGdComplaint = null;
    target.btnGdExit = null;
    target.flGdContent = null;

    // Each listener captured target, so removing it stops the views from reaching the activity.
    rlGdMemberView.setOnClickListener(null);
    rlGdMemberView = null;
    tvGdApplyView.setOnClickListener(null);
    tvGdApplyView = null;
    llGdApplyView.setOnClickListener(null);
    llGdApplyView = null;
    rlGdNicknameView.setOnClickListener(null);
    rlGdNicknameView = null;
    rlGdEwmView.setOnClickListener(null);
    rlGdEwmView = null;
    ivGdMsgNoticeView.setOnClickListener(null);
    ivGdMsgNoticeView = null;
    rlGdComplaintView.setOnClickListener(null);
    rlGdComplaintView = null;
    btnGdExitView.setOnClickListener(null);
    btnGdExitView = null;
  }
}
