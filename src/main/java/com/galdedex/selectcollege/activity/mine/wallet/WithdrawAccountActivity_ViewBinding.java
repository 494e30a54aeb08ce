/*
 * Binds WithdrawAccountActivity's two EditText fields to its layout views and clears them again in
 * unbind.
 */
package com.galdedex.selectcollege.activity.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class WithdrawAccountActivity_ViewBinding implements Unbinder {
  private WithdrawAccountActivity target;

  @UiThread
  public WithdrawAccountActivity_ViewBinding(WithdrawAccountActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawAccountActivity_ViewBinding(WithdrawAccountActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent or has another type, so
    // layout and field types must stay in step.
    target.etWaAccount = Utils.findRequiredViewAsType(source, R.id.et_wa_account, "field 'etWaAccount'", EditText.class);
    target.etWaName = Utils.findRequiredViewAsType(source, R.id.et_wa_name, "field 'etWaName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawAccountActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etWaAccount = null;
    target.etWaName = null;
  }
}
