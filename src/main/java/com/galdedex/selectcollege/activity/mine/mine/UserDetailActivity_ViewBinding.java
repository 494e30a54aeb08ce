/*
 * Binds the profile activity's views. The constructor looks up each view by id under a root,
 * checks its type and assigns it to the matching field. For the six clickable views it installs a
 * debouncing listener that forwards to target.onClick, and keeps those views so unbind can detach
 * their listeners. unbind clears the activity's fields and these references, and can succeed only
 * once.
 */
package com.galdedex.selectcollege.activity.mine.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhCircleImageView;

public class UserDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private UserDetailActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the target fields are
   * cleared.
   */
  private View civFmAvatarView;
  private View tvUdFriendView;
  private View ivUdBackView;
  private View ivUdMsgView;
  private View civAsdAvatarView;
  private View btnAsdAddView;

  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target) {
    // Uses the window's decor view as root, so every id is searched in the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup fails with a message naming the field and method if the id is missing,
    // and castView then checks that the view is a WzhCircleImageView.
    view = Utils.findRequiredView(source, R.id.civ_fm_avatar, "field 'civFmAvatar' and method 'onClick'");
    target.civFmAvatar = Utils.castView(view, R.id.civ_fm_avatar, "field 'civFmAvatar'", WzhCircleImageView.class);
    civFmAvatarView = view;
    // Uses a debouncing listener, so taps repeated in quick succession do not each reach onClick.
    // Every listener forwards to the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Non-clickable views use findRequiredViewAsType, which does the lookup and the type check in
    // one call.
    target.ivFmVip = Utils.findRequiredViewAsType(source, R.id.iv_fm_vip, "field 'ivFmVip'", ImageView.class);
    target.flFmAvatar = Utils.findRequiredViewAsType(source, R.id.fl_fm_avatar, "field 'flFmAvatar'", FrameLayout.class);
    target.tvUdAddress = Utils.findRequiredViewAsType(source, R.id.tv_ud_address, "field 'tvUdAddress'", TextView.class);
    // The friend toggle forwards to the case that either confirms deletion or sends an invite.
    view = Utils.findRequiredView(source, R.id.tv_ud_friend, "field 'tvUdFriend' and method 'onClick'");
    target.tvUdFriend = Utils.castView(view, R.id.tv_ud_friend, "field 'tvUdFriend'", TextView.class);
    tvUdFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFmName = Utils.findRequiredViewAsType(source, R.id.tv_fm_name, "field 'tvFmName'", TextView.class);
    target.tvUdLabel = Utils.findRequiredViewAsType(source, R.id.tv_ud_label, "field 'tvUdLabel'", TextView.class);
    target.tlUdTitle = Utils.findRequiredViewAsType(source, R.id.tl_ud_title, "field 'tlUdTitle'", TabLayout.class);
    target.vpUdContent = Utils.findRequiredViewAsType(source, R.id.vp_ud_content, "field 'vpUdContent'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_ud_back, "field 'ivUdBack' and method 'onClick'");
    target.ivUdBack = Utils.castView(view, R.id.iv_ud_back, "field 'ivUdBack'", ImageView.class);
    ivUdBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ud_msg, "field 'ivUdMsg' and method 'onClick'");
    target.ivUdMsg = Utils.castView(view, R.id.iv_ud_msg, "field 'ivUdMsg'", ImageView.class);
    ivUdMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flUdContent = Utils.findRequiredViewAsType(source, R.id.fl_ud_content, "field 'flUdContent'", FrameLayout.class);
    target.ivUdBg = Utils.findRequiredViewAsType(source, R.id.iv_ud_bg, "field 'ivUdBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.civ_asd_avatar, "field 'civAsdAvatar' and method 'onClick'");
    target.civAsdAvatar = Utils.castView(view, R.id.civ_asd_avatar, "field 'civAsdAvatar'", WzhCircleImageView.class);
    civAsdAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAsdName = Utils.findRequiredViewAsType(source, R.id.tv_asd_name, "field 'tvAsdName'", TextView.class);
    target.tvAsdLabel = Utils.findRequiredViewAsType(source, R.id.tv_asd_label, "field 'tvAsdLabel'", TextView.class);
    target.tvAsdAddress = Utils.findRequiredViewAsType(source, R.id.tv_asd_address, "field 'tvAsdAddress'", TextView.class);
    // The stranger card's add button also forwards to onClick.
    view = Utils.findRequiredView(source, R.id.btn_asd_add, "field 'btnAsdAdd' and method 'onClick'");
    target.btnAsdAdd = Utils.castView(view, R.id.btn_asd_add, "field 'btnAsdAdd'", Button.class);
    btnAsdAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llUdNoFriend = Utils.findRequiredViewAsType(source, R.id.ll_ud_no_friend, "field 'llUdNoFriend'", LinearLayout.class);
    // This is the last assignment; after the constructor returns, all twenty @BindView fields of
    // the activity hold views.
    target.cdlUdDetail = Utils.findRequiredViewAsType(source, R.id.cdl_ud_detail, "field 'cdlUdDetail'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailActivity target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity no longer references the views after unbinding.
    target.civFmAvatar = null;
    target.ivFmVip = null;
    target.flFmAvatar = null;
    target.tvUdAddress = null;
    target.tvUdFriend = null;
    target.tvFmName = null;
    target.tvUdLabel = null;
    target.tlUdTitle = null;
    target.vpUdContent = null;
    target.ivUdBack = null;
    target.ivUdMsg = null;
    target.flUdContent = null;
    target.ivUdBg = null;
    target.civAsdAvatar = null;
    target.tvAsdName = null;
    target.tvAsdLabel = null;
    target.tvAsdAddress = null;
    target.btnAsdAdd = null;
    target.llUdNoFriend = null;
    target.cdlUdDetail = null;

    // Listeners are removed through the stored views, since the target fields were already nulled
    // above.
    civFmAvatarView.setOnClickListener(null);
    civFmAvatarView = null;
    tvUdFriendView.setOnClickListener(null);
    tvUdFriendView = null;
    ivUdBackView.setOnClickListener(null);
    ivUdBackView = null;
    ivUdMsgView.setOnClickListener(null);
    ivUdMsgView = null;
    civAsdAvatarView.setOnClickListener(null);
    civAsdAvatarView = null;
    btnAsdAddView.setOnClickListener(null);
    btnAsdAddView = null;
  }
}
