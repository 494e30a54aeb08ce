/*
 * Connects the new-password screen's two password inputs and its upload button to a
 * ForgetPwdNextActivity, and forwards upload clicks to its onClick. All binding happens once in
 * the constructor; unbind nulls the three fields, detaches the listener and refuses a second call.
 */
package com.galdedex.selectcollege.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class ForgetPwdNextActivity_ViewBinding implements Unbinder {
  private ForgetPwdNextActivity target;

  private View btnFpnUploadView;

  @UiThread
  public ForgetPwdNextActivity_ViewBinding(ForgetPwdNextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdNextActivity_ViewBinding(final ForgetPwdNextActivity target, View source) {
    this.target = target;

    View view;
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'etPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_fpn_upload, "field 'btnFpnUpload' and method 'onClick'");
    target.btnFpnUpload = Utils.castView(view, R.id.btn_fpn_upload, "field 'btnFpnUpload'", Button.class);
    btnFpnUploadView = view;
    // DebouncingOnClickListener shares one enabled flag across its instances, so a second click
    // that arrives before the main thread re-enables it is dropped; a fast double tap reaches
    // onClick once.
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
    ForgetPwdNextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat call fail at the check above.
    this.target = null;

    target.etPwd = null;
    target.etPwdAgain = null;
    target.btnFpnUpload = null;

    btnFpnUploadView.setOnClickListener(null);
    btnFpnUploadView = null;
  }
}
