/*
 * Binds the withdraw screen's amount field and withdraw button into a WithdrawActivity and sends
 * the button's clicks to its onClick. The constructor does all lookups once, after the layout is
 * set; unbind nulls both fields, detaches the listener and may run only once.
 */
package com.galdedex.selectcollege.activity.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  /**
   * Keeps the raw button view so unbind can still reach it and clear its listener after the
   * activity's own field has been nulled.
   */
  private View btnWdWithdrawView;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    target.etWdMoney = Utils.findRequiredViewAsType(source, R.id.et_wd_money, "field 'etWdMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_wd_withdraw, "field 'btnWdWithdraw' and method 'onClick'");
    target.btnWdWithdraw = Utils.castView(view, R.id.btn_wd_withdraw, "field 'btnWdWithdraw'", Button.class);
    btnWdWithdrawView = view;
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
    WithdrawActivity target = this.target;
    // A second unbind finds target already null and throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etWdMoney = null;
    target.btnWdWithdraw = null;

    btnWdWithdrawView.setOnClickListener(null);
    btnWdWithdrawView = null;
  }
}
