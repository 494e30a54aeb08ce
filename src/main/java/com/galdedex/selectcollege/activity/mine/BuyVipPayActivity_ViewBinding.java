/*
 * Connects BuyVipPayActivity's annotated fields to the views in its layout. It also sends clicks
 * on the three pay-method rows and the pay button to onViewClicked. The constructor looks up every
 * view, throwing if one is missing, and stores the four clickable views so their listeners can be
 * detached later. unbind clears every field and listener and can run only once per binding.
 */
package com.galdedex.selectcollege.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class BuyVipPayActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; nulled by unbind to mark the binding cleared.
   */
  private BuyVipPayActivity target;

  /**
   * Pay button, kept so unbind can remove its click listener.
   */
  private View view2131689743;

  /**
   * WeChat row, kept for listener removal.
   */
  private View view2131689735;

  /**
   * Alipay row, kept for listener removal.
   */
  private View view2131689737;

  /**
   * Balance row, kept for listener removal.
   */
  private View view2131689739;

  @UiThread
  public BuyVipPayActivity_ViewBinding(BuyVipPayActivity target) {
    // Binds against the window's decor view, so every id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyVipPayActivity_ViewBinding(final BuyVipPayActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the view is absent or of another
    // type.
    target.ivPwWx = Utils.findRequiredViewAsType(source, R.id.iv_pw_wx, "field 'ivPwWx'", ImageView.class);
    target.ivPwZfb = Utils.findRequiredViewAsType(source, R.id.iv_pw_zfb, "field 'ivPwZfb'", ImageView.class);
    target.tvPwYe = Utils.findRequiredViewAsType(source, R.id.tv_pw_ye, "field 'tvPwYe'", TextView.class);
    target.ivPwYe = Utils.findRequiredViewAsType(source, R.id.iv_pw_ye, "field 'ivPwYe'", ImageView.class);
    // The view is looked up once, then cast to the field type and also given a listener, because
    // it is both a bound field and a click target.
    view = Utils.findRequiredView(source, R.id.btn_pw_pay, "field 'btnPwPay' and method 'onViewClicked'");
    target.btnPwPay = Utils.castView(view, R.id.btn_pw_pay, "field 'btnPwPay'", Button.class);
    view2131689743 = view;
    // Debouncing drops rapid repeat clicks, so a double tap on pay does not start two purchases.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pw_wx, "field 'rlPwWx' and method 'onViewClicked'");
    target.rlPwWx = Utils.castView(view, R.id.rl_pw_wx, "field 'rlPwWx'", RelativeLayout.class);
    view2131689735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pw_zfb, "field 'rlPwZfb' and method 'onViewClicked'");
    target.rlPwZfb = Utils.castView(view, R.id.rl_pw_zfb, "field 'rlPwZfb'", RelativeLayout.class);
    view2131689737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvYe = Utils.findRequiredViewAsType(source, R.id.tv_ye, "field 'tvYe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_pw_ye, "field 'rlPwYe' and method 'onViewClicked'");
    target.rlPwYe = Utils.castView(view, R.id.rl_pw_ye, "field 'rlPwYe'", RelativeLayout.class);
    view2131689739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The content frame is where the activity attaches its loading view.
    target.flBvpContent = Utils.findRequiredViewAsType(source, R.id.fl_bvp_content, "field 'flBvpContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyVipPayActivity target = this.target;
    // A second unbind fails here rather than touching fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPwWx = null;
    target.ivPwZfb = null;
    target.tvPwYe = null;
    target.ivPwYe = null;
    target.btnPwPay = null;
    target.rlPwWx = null;
    target.rlPwZfb = null;
    target.tvYe = null;
    target.rlPwYe = null;
    target.flBvpContent = null;

    // Listeners are removed so the views no longer reference the activity.
    view2131689743.setOnClickListener(null);
    view2131689743 = null;
    view2131689735.setOnClickListener(null);
    view2131689735 = null;
    view2131689737.setOnClickListener(null);
    view2131689737 = null;
    view2131689739.setOnClickListener(null);
    view2131689739 = null;
  }
}
