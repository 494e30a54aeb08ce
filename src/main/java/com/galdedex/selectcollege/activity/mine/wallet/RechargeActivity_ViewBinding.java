/*
 * Binds the recharge screen. Four amount text views, the two payment rows and the recharge button
 * all send clicks to the activity's onClick, while one EditText and two ImageViews are stored
 * without listeners. The seven clickable views are also kept in private fields, so unbind can
 * detach their listeners after it has nulled the ten activity fields. After unbind, any activity
 * code that reads those fields gets null.
 */
package com.galdedex.selectcollege.activity.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * There is one reference for each view that has a click listener. Views without one (etRMoney,
   * ivRWechat, ivRAlipay) need none, because unbind only nulls their activity field.
   */
  private View tvR10View;
  private View tvR20View;
  private View tvR50View;
  private View tvR100View;
  private View rlRWechatView;
  private View rlRAlipayView;
  private View btnRRechargeView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view goes through the same three steps. It is found (throwing if absent),
    // cast to the declared widget type (throwing if the type differs), then kept here and given a
    // debounced listener that forwards to onClick.
    view = Utils.findRequiredView(source, R.id.tv_r_10, "field 'tvR10' and method 'onClick'");
    target.tvR10 = Utils.castView(view, R.id.tv_r_10, "field 'tvR10'", TextView.class);
    tvR10View = view;
    // The anonymous listener captures the final target parameter, so unbind must remove it to stop
    // the view referencing the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_r_20, "field 'tvR20' and method 'onClick'");
    target.tvR20 = Utils.castView(view, R.id.tv_r_20, "field 'tvR20'", TextView.class);
    tvR20View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_r_50, "field 'tvR50' and method 'onClick'");
    target.tvR50 = Utils.castView(view, R.id.tv_r_50, "field 'tvR50'", TextView.class);
    tvR50View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_r_100, "field 'tvR100' and method 'onClick'");
    target.tvR100 = Utils.castView(view, R.id.tv_r_100, "field 'tvR100'", TextView.class);
    tvR100View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain lookups are mixed in with the clickable ones. If a lookup throws, the fields assigned
    // before it stay set and the later ones stay unset.
    target.etRMoney = Utils.findRequiredViewAsType(source, R.id.et_r_money, "field 'etRMoney'", EditText.class);
    target.ivRWechat = Utils.findRequiredViewAsType(source, R.id.iv_r_wechat, "field 'ivRWechat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_r_wechat, "field 'rlRWechat' and method 'onClick'");
    target.rlRWechat = Utils.castView(view, R.id.rl_r_wechat, "field 'rlRWechat'", RelativeLayout.class);
    rlRWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivRAlipay = Utils.findRequiredViewAsType(source, R.id.iv_r_alipay, "field 'ivRAlipay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_r_alipay, "field 'rlRAlipay' and method 'onClick'");
    target.rlRAlipay = Utils.castView(view, R.id.rl_r_alipay, "field 'rlRAlipay'", RelativeLayout.class);
    rlRAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_r_recharge, "field 'btnRRecharge' and method 'onClick'");
    target.btnRRecharge = Utils.castView(view, R.id.btn_r_recharge, "field 'btnRRecharge'", Button.class);
    btnRRechargeView = view;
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
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvR10 = null;
    target.tvR20 = null;
    target.tvR50 = null;
    target.tvR100 = null;
    target.etRMoney = null;
    target.ivRWechat = null;
    target.rlRWechat = null;
    target.ivRAlipay = null;
    target.rlRAlipay = null;
    target.btnRRecharge = null;

    // Uses the private fields because the matching activity fields were nulled just above;
    // removing each listener releases the captured activity.
    tvR10View.setOnClickListener(null);
    tvR10View = null;
    tvR20View.setOnClickListener(null);
    tvR20View = null;
    tvR50View.setOnClickListener(null);
    tvR50View = null;
    tvR100View.setOnClickListener(null);
    tvR100View = null;
    rlRWechatView.setOnClickListener(null);
    rlRWechatView = null;
    rlRAlipayView.setOnClickListener(null);
    rlRAlipayView = null;
    btnRRechargeView.setOnClickListener(null);
    btnRRechargeView = null;
  }
}
