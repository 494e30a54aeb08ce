/*
 * Binds the views of MineFragment's "mine" page into the fragment's fields and attaches a click
 * listener to each tappable row, icon and text. Every listener forwards to the same
 * target.onClick(View), so the fragment must tell the sources apart by view id. Each
 * listener-bearing view is also kept in a private field, because unbind first nulls all 26
 * fragment fields and then needs those copies to detach the 18 listeners. Two tappable views,
 * fl_fm_expert and iv_mine_ewm, exist only as private copies with no fragment field. The
 * constructor runs once per view tree, and unbind may be called only once afterwards.
 */
package com.galdedex.selectcollege.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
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
import com.galdedex.wzh_lib.view.WzhCircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Each of the 18 fields holds one clickable view for unbind. Sixteen also mirror a fragment
   * field, while flFmExpertView and ivMineEwmView exist only here.
   */
  private View tvFmMineView;
  private View civFmAvatarView;
  private View tvFmRegisterView;
  private View tvFmChangeBgView;
  private View ivFmSettingView;
  private View ivFmMsgView;
  private View flFmCollectView;
  private View flFmWalletView;
  private View tvFmDynamicView;
  private View tvFmLoginView;
  private View tvFmPlayView;
  private View tvFmEssayView;
  private View flFmCommentView;
  private View flFmVipView;
  private View flFmShareView;
  private View flFmGameView;
  private View flFmExpertView;
  private View ivMineEwmView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The three display-only views at the top are found and cast in one findRequiredViewAsType
    // call. Each call throws if its id is missing or the type does not match.
    target.nsvFmContent = Utils.findRequiredViewAsType(source, R.id.nsv_fm_content, "field 'nsvFmContent'", NestedScrollView.class);
    target.tv_main_mine_count = Utils.findRequiredViewAsType(source, R.id.tv_main_mine_count, "field 'tv_main_mine_count'", TextView.class);
    target.ivFmTitle = Utils.findRequiredViewAsType(source, R.id.iv_fm_title, "field 'ivFmTitle'", ImageView.class);
    // Clickable views take two steps: findRequiredView returns the raw View, then castView checks
    // the type. That lets the same instance be stored both on the fragment and in tvFmMineView.
    view = Utils.findRequiredView(source, R.id.tv_fm_mine, "field 'tvFmMine' and method 'onClick'");
    target.tvFmMine = Utils.castView(view, R.id.tv_fm_mine, "field 'tvFmMine'", TextView.class);
    tvFmMineView = view;
    // Every click handler in this constructor calls the same target.onClick, so adding a new
    // clickable view also needs a matching id case in the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llFmLogin = Utils.findRequiredViewAsType(source, R.id.ll_fm_login, "field 'llFmLogin'", LinearLayout.class);
    target.flFmAvatar = Utils.findRequiredViewAsType(source, R.id.fl_fm_avatar, "field 'flFmAvatar'", FrameLayout.class);
    target.ivMineBg = Utils.findRequiredViewAsType(source, R.id.iv_mine_bg, "field 'ivMineBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.civ_fm_avatar, "field 'civFmAvatar' and method 'onClick'");
    // The avatar is cast to WzhCircleImageView, so the layout element with civ_fm_avatar must be
    // that class or a subclass of it.
    target.civFmAvatar = Utils.castView(view, R.id.civ_fm_avatar, "field 'civFmAvatar'", WzhCircleImageView.class);
    civFmAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFmName = Utils.findRequiredViewAsType(source, R.id.tv_fm_name, "field 'tvFmName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fm_register, "field 'tvFmRegister' and method 'onClick'");
    target.tvFmRegister = Utils.castView(view, R.id.tv_fm_register, "field 'tvFmRegister'", TextView.class);
    tvFmRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fm_change_bg, "field 'tvFmChangeBg' and method 'onClick'");
    target.tvFmChangeBg = Utils.castView(view, R.id.tv_fm_change_bg, "field 'tvFmChangeBg'", TextView.class);
    tvFmChangeBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fm_setting, "field 'ivFmSetting' and method 'onClick'");
    target.ivFmSetting = Utils.castView(view, R.id.iv_fm_setting, "field 'ivFmSetting'", ImageView.class);
    ivFmSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fm_msg, "field 'ivFmMsg' and method 'onClick'");
    target.ivFmMsg = Utils.castView(view, R.id.iv_fm_msg, "field 'ivFmMsg'", ImageView.class);
    ivFmMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_fm_collect, "field 'flFmCollect' and method 'onClick'");
    // The fl_fm_* click containers are checked as RelativeLayout, not FrameLayout. A layout change
    // to another container type makes castView throw at bind time.
    target.flFmCollect = Utils.castView(view, R.id.fl_fm_collect, "field 'flFmCollect'", RelativeLayout.class);
    flFmCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_fm_wallet, "field 'flFmWallet' and method 'onClick'");
    target.flFmWallet = Utils.castView(view, R.id.fl_fm_wallet, "field 'flFmWallet'", RelativeLayout.class);
    flFmWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fm_dynamic, "field 'tvFmDynamic' and method 'onClick'");
    target.tvFmDynamic = Utils.castView(view, R.id.tv_fm_dynamic, "field 'tvFmDynamic'", TextView.class);
    tvFmDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fm_login, "field 'tvFmLogin' and method 'onClick'");
    target.tvFmLogin = Utils.castView(view, R.id.tv_fm_login, "field 'tvFmLogin'", TextView.class);
    tvFmLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvFmGame is a display-only text view. It is a different id from fl_fm_game, the clickable
    // container bound further down.
    target.tvFmGame = Utils.findRequiredViewAsType(source, R.id.tv_fm_game, "field 'tvFmGame'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fm_play, "field 'tvFmPlay' and method 'onClick'");
    target.tvFmPlay = Utils.castView(view, R.id.tv_fm_play, "field 'tvFmPlay'", TextView.class);
    tvFmPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fm_essay, "field 'tvFmEssay' and method 'onClick'");
    target.tvFmEssay = Utils.castView(view, R.id.tv_fm_essay, "field 'tvFmEssay'", TextView.class);
    tvFmEssayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_fm_comment, "field 'flFmComment' and method 'onClick'");
    target.flFmComment = Utils.castView(view, R.id.fl_fm_comment, "field 'flFmComment'", RelativeLayout.class);
    flFmCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_fm_vip, "field 'flFmVip' and method 'onClick'");
    target.flFmVip = Utils.castView(view, R.id.fl_fm_vip, "field 'flFmVip'", RelativeLayout.class);
    flFmVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The VIP icon and text carry no listener; taps on the VIP area reach onClick through the
    // flFmVip container bound above.
    target.ivFmVip = Utils.findRequiredViewAsType(source, R.id.iv_fm_vip, "field 'ivFmVip'", ImageView.class);
    target.tvFmVip = Utils.findRequiredViewAsType(source, R.id.tv_fm_vip, "field 'tvFmVip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_fm_share, "field 'flFmShare' and method 'onClick'");
    target.flFmShare = Utils.castView(view, R.id.fl_fm_share, "field 'flFmShare'", RelativeLayout.class);
    flFmShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_fm_game, "field 'flFmGame' and method 'onClick'");
    target.flFmGame = Utils.castView(view, R.id.fl_fm_game, "field 'flFmGame'", RelativeLayout.class);
    flFmGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // fl_fm_expert is bound for its click only: no cast is done and no fragment field is set, so
    // any view type with this id is accepted.
    view = Utils.findRequiredView(source, R.id.fl_fm_expert, "method 'onClick'");
    flFmExpertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_mine_ewm is likewise click-only, and is kept solely in ivMineEwmView so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.iv_mine_ewm, "method 'onClick'");
    ivMineEwmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any field work, so a second unbind throws at the guard even if a
    // later step in this call did not finish.
    this.target = null;

    // All 26 fragment fields set in the constructor are nulled here, in the same order they were
    // bound.
    target.nsvFmContent = null;
    target.tv_main_mine_count = null;
    target.ivFmTitle = null;
    target.tvFmMine = null;
    target.llFmLogin = null;
    target.flFmAvatar = null;
    target.ivMineBg = null;
    target.civFmAvatar = null;
    target.tvFmName = null;
    target.tvFmRegister = null;
    target.tvFmChangeBg = null;
    target.ivFmSetting = null;
    target.ivFmMsg = null;
    target.flFmCollect = null;
    target.flFmWallet = null;
    target.tvFmDynamic = null;
    target.tvFmLogin = null;
    target.tvFmGame = null;
    target.tvFmPlay = null;
    target.tvFmEssay = null;
    target.flFmComment = null;
    target.flFmVip = null;
    target.ivFmVip = null;
    target.tvFmVip = null;
    target.flFmShare = null;
    target.flFmGame = null;

    // Listeners are removed through the private copies, since the fragment fields were just
    // nulled. This also covers the two click-only views that have no fragment field.
    tvFmMineView.setOnClickListener(null);
    tvFmMineView = null;
    civFmAvatarView.setOnClickListener(null);
    civFmAvatarView = null;
    tvFmRegisterView.setOnClickListener(null);
    tvFmRegisterView = null;
    tvFmChangeBgView.setOnClickListener(null);
    tvFmChangeBgView = null;
    ivFmSettingView.setOnClickListener(null);
    ivFmSettingView = null;
    ivFmMsgView.setOnClickListener(null);
    ivFmMsgView = null;
    flFmCollectView.setOnClickListener(null);
    flFmCollectView = null;
    flFmWalletView.setOnClickListener(null);
    flFmWalletView = null;
    tvFmDynamicView.setOnClickListener(null);
    tvFmDynamicView = null;
    tvFmLoginView.setOnClickListener(null);
    tvFmLoginView = null;
    tvFmPlayView.setOnClickListener(null);
    tvFmPlayView = null;
    tvFmEssayView.setOnClickListener(null);
    tvFmEssayView = null;
    flFmCommentView.setOnClickListener(null);
    flFmCommentView = null;
    flFmVipView.setOnClickListener(null);
    flFmVipView = null;
    flFmShareView.setOnClickListener(null);
    flFmShareView = null;
    flFmGameView.setOnClickListener(null);
    flFmGameView = null;
    flFmExpertView.setOnClickListener(null);
    flFmExpertView = null;
    ivMineEwmView.setOnClickListener(null);
    ivMineEwmView = null;
  }
}
