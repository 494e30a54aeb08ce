/*
 * Binds the wallet screen into seventeen activity view fields and routes clicks from thirteen of
 * those views (the back ImageView and twelve LinearLayouts) through debounced listeners to one
 * onClick. Pairs named with and without an E, such as llWalletWithdraw and llWalletEWithdraw, are
 * separate ids, each with its own field and listener. Two further container layouts, llWalletUser
 * and llWalletExpert, are stored without listeners. unbind nulls all seventeen activity fields,
 * then detaches and forgets the thirteen listeners held in private view fields.
 */
package com.galdedex.selectcollege.activity.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  /**
   * Thirteen private view references mirror the clickable views; unbind needs them because it
   * nulls the activity's own fields first.
   */
  private View ivWalletBackView;
  private View llWalletRechargeView;
  private View llWalletWithdrawView;
  private View llWalletPwdView;
  private View llWalletEWithdrawView;
  private View llWalletEPwdView;
  private View llWalletEAccountView;
  private View llWalletAccountView;
  private View llWalletBalanceView;
  private View llWalletEBalanceView;
  private View llWalletDjdView;
  private View tvWalletRewardView;
  private View tvWalletRecommendView;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // The root is the decor view, so the wallet layout must be set before this runs, or the first
    // required lookup, iv_wallet_back, throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and the method together, and ButterKnife puts it into the
    // exception message if the view is missing or is not the cast type.
    view = Utils.findRequiredView(source, R.id.iv_wallet_back, "field 'ivWalletBack' and method 'onClick'");
    target.ivWalletBack = Utils.castView(view, R.id.iv_wallet_back, "field 'ivWalletBack'", ImageView.class);
    ivWalletBackView = view;
    // The listener captures the final target and calls its onClick with the clicked view, so the
    // activity can tell the thirteen sources apart only by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvWalletMoney, like tvWalletDjd at the end, is a plain TextView that is found and cast
    // without a listener, so it needs no private field.
    target.tvWalletMoney = Utils.findRequiredViewAsType(source, R.id.tv_wallet_money, "field 'tvWalletMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wallet_recharge, "field 'llWalletRecharge' and method 'onClick'");
    target.llWalletRecharge = Utils.castView(view, R.id.ll_wallet_recharge, "field 'llWalletRecharge'", LinearLayout.class);
    llWalletRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet_withdraw, "field 'llWalletWithdraw' and method 'onClick'");
    target.llWalletWithdraw = Utils.castView(view, R.id.ll_wallet_withdraw, "field 'llWalletWithdraw'", LinearLayout.class);
    llWalletWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet_pwd, "field 'llWalletPwd' and method 'onClick'");
    target.llWalletPwd = Utils.castView(view, R.id.ll_wallet_pwd, "field 'llWalletPwd'", LinearLayout.class);
    llWalletPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The E-prefixed layouts have ids separate from their plain counterparts, so both must exist
    // in the layout; if either is missing, the lookup throws.
    view = Utils.findRequiredView(source, R.id.ll_wallet_e_withdraw, "field 'llWalletEWithdraw' and method 'onClick'");
    target.llWalletEWithdraw = Utils.castView(view, R.id.ll_wallet_e_withdraw, "field 'llWalletEWithdraw'", LinearLayout.class);
    llWalletEWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet_e_pwd, "field 'llWalletEPwd' and method 'onClick'");
    target.llWalletEPwd = Utils.castView(view, R.id.ll_wallet_e_pwd, "field 'llWalletEPwd'", LinearLayout.class);
    llWalletEPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet_e_account, "field 'llWalletEAccount' and method 'onClick'");
    target.llWalletEAccount = Utils.castView(view, R.id.ll_wallet_e_account, "field 'llWalletEAccount'", LinearLayout.class);
    llWalletEAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet_account, "field 'llWalletAccount' and method 'onClick'");
    target.llWalletAccount = Utils.castView(view, R.id.ll_wallet_account, "field 'llWalletAccount'", LinearLayout.class);
    llWalletAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet_balance, "field 'llWalletBalance' and method 'onClick'");
    target.llWalletBalance = Utils.castView(view, R.id.ll_wallet_balance, "field 'llWalletBalance'", LinearLayout.class);
    llWalletBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet_e_balance, "field 'llWalletEBalance' and method 'onClick'");
    target.llWalletEBalance = Utils.castView(view, R.id.ll_wallet_e_balance, "field 'llWalletEBalance'", LinearLayout.class);
    llWalletEBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These container layouts are found without listeners, so they need no private field, and
    // unbind only nulls their activity field.
    target.llWalletUser = Utils.findRequiredViewAsType(source, R.id.ll_wallet_user, "field 'llWalletUser'", LinearLayout.class);
    target.llWalletExpert = Utils.findRequiredViewAsType(source, R.id.ll_wallet_expert, "field 'llWalletExpert'", LinearLayout.class);
    // ll_wallet_djd is bound like the other entries: it is stored in llWalletDjd for the activity
    // and in llWalletDjdView for unbind.
    view = Utils.findRequiredView(source, R.id.ll_wallet_djd, "field 'llWalletDjd' and method 'onClick'");
    target.llWalletDjd = Utils.castView(view, R.id.ll_wallet_djd, "field 'llWalletDjd'", LinearLayout.class);
    llWalletDjdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is cast to LinearLayout, so the element with this id must be a LinearLayout or a
    // subclass of it, or castView throws.
    view = Utils.findRequiredView(source, R.id.tv_wallet_reward, "field 'tvWalletReward' and method 'onClick'");
    target.tvWalletReward = Utils.castView(view, R.id.tv_wallet_reward, "field 'tvWalletReward'", LinearLayout.class);
    tvWalletRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same LinearLayout cast applies to tv_wallet_recommend.
    view = Utils.findRequiredView(source, R.id.tv_wallet_recommend, "field 'tvWalletRecommend' and method 'onClick'");
    target.tvWalletRecommend = Utils.castView(view, R.id.tv_wallet_recommend, "field 'tvWalletRecommend'", LinearLayout.class);
    tvWalletRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last lookup; if it throws, every listener above is already attached while this
    // field stays unset.
    target.tvWalletDjd = Utils.findRequiredViewAsType(source, R.id.tv_wallet_djd, "field 'tvWalletDjd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is copied to a local before being cleared, so the field nulling below still has the
    // activity, and a second unbind throws at the check above.
    this.target = null;

    // All seventeen activity fields are nulled, both clickable and plain views, so any activity
    // code that reads them afterwards gets null.
    target.ivWalletBack = null;
    target.tvWalletMoney = null;
    target.llWalletRecharge = null;
    target.llWalletWithdraw = null;
    target.llWalletPwd = null;
    target.llWalletEWithdraw = null;
    target.llWalletEPwd = null;
    target.llWalletEAccount = null;
    target.llWalletAccount = null;
    target.llWalletBalance = null;
    target.llWalletEBalance = null;
    target.llWalletUser = null;
    target.llWalletExpert = null;
    target.llWalletDjd = null;
    target.tvWalletReward = null;
    target.tvWalletRecommend = null;
    target.tvWalletDjd = null;

    // Listeners are removed through the private copies, since the activity fields are already
    // null; each removal releases the anonymous listener's hold on the activity.
    ivWalletBackView.setOnClickListener(null);
    ivWalletBackView = null;
    llWalletRechargeView.setOnClickListener(null);
    llWalletRechargeView = null;
    llWalletWithdrawView.setOnClickListener(null);
    llWalletWithdrawView = null;
    llWalletPwdView.setOnClickListener(null);
    llWalletPwdView = null;
    llWalletEWithdrawView.setOnClickListener(null);
    llWalletEWithdrawView = null;
    llWalletEPwdView.setOnClickListener(null);
    llWalletEPwdView = null;
    llWalletEAccountView.setOnClickListener(null);
    llWalletEAccountView = null;
    llWalletAccountView.setOnClickListener(null);
    llWalletAccountView = null;
    llWalletBalanceView.setOnClickListener(null);
    llWalletBalanceView = null;
    llWalletEBalanceView.setOnClickListener(null);
    llWalletEBalanceView = null;
    llWalletDjdView.setOnClickListener(null);
    llWalletDjdView = null;
    tvWalletRewardView.setOnClickListener(null);
    tvWalletRewardView = null;
    tvWalletRecommendView.setOnClickListener(null);
    // After this the binding holds no views and no activity, and calling unbind again throws.
    tvWalletRecommendView = null;
  }
}
