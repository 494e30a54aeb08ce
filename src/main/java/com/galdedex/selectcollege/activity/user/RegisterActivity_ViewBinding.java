/*
 * Binds the registration screen's 13 views into a RegisterActivity and sends clicks on six of them
 * to its one onClick method, passing the view so the method can tell which was tapped. Clickable
 * views are also held here so unbind can detach their listeners after it nulls the activity's
 * fields. Two of the views are WzhItemEnterView instances rather than standard widgets. The
 * constructor must follow setContentView; unbind must be called at most once.
 */
package com.galdedex.selectcollege.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.view.WzhItemEnterView;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Raw references for the six clickable views; unbind dereferences each of them, so they stay
   * non-null until it runs.
   */
  private View ivRegisterSeePwdView;
  private View btnRegisterView;
  private View tvSendCodeView;
  private View wieRegisterUserTypeView;
  private View wieRegisterSchoolView;
  private View llRegisterProtocolView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view is the lookup root, so any id missing from the current content layout makes
    // the constructor throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // The send-code text is fetched untyped so the same object can serve as the activity's
    // TextView field and as the stored view whose listener unbind later removes.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onClick'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    tvSendCodeView = view;
    // Debounced: a second tap arriving before the main thread re-enables clicks is discarded
    // rather than reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llClCode = Utils.findRequiredViewAsType(source, R.id.ll_cl_code, "field 'llClCode'", LinearLayout.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRegisterPwd = Utils.findRequiredViewAsType(source, R.id.tv_register_pwd, "field 'tvRegisterPwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_register_see_pwd, "field 'ivRegisterSeePwd' and method 'onClick'");
    target.ivRegisterSeePwd = Utils.castView(view, R.id.iv_register_see_pwd, "field 'ivRegisterSeePwd'", ImageView.class);
    ivRegisterSeePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // castView throws IllegalStateException naming 'wieRegisterSchool' if the view with this id is
    // not a WzhItemEnterView.
    view = Utils.findRequiredView(source, R.id.wie_register_school, "field 'wieRegisterSchool' and method 'onClick'");
    target.wieRegisterSchool = Utils.castView(view, R.id.wie_register_school, "field 'wieRegisterSchool'", WzhItemEnterView.class);
    wieRegisterSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound after the school view, though lookup order does not matter since each lookup is
    // independent.
    view = Utils.findRequiredView(source, R.id.wie_register_user_type, "field 'wieRegisterUserType' and method 'onClick'");
    target.wieRegisterUserType = Utils.castView(view, R.id.wie_register_user_type, "field 'wieRegisterUserType'", WzhItemEnterView.class);
    wieRegisterUserTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain lookups such as this get no listener and so need no stored reference.
    target.llRegisterHigh = Utils.findRequiredViewAsType(source, R.id.ll_register_high, "field 'llRegisterHigh'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_register_protocol, "field 'llRegisterProtocol' and method 'onClick'");
    target.llRegisterProtocol = Utils.castView(view, R.id.ll_register_protocol, "field 'llRegisterProtocol'", LinearLayout.class);
    llRegisterProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The protocol text view is only looked up; taps inside the clickable protocol layout are
    // handled through that layout's listener.
    target.tvRegisterProtocol = Utils.findRequiredViewAsType(source, R.id.tv_register_protocol, "field 'tvRegisterProtocol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Repeating unbind throws because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity code that touches these 13 fields after unbind sees null.
    target.etPhone = null;
    target.etCode = null;
    target.tvSendCode = null;
    target.llClCode = null;
    target.etPwd = null;
    target.btnRegister = null;
    target.tvRegisterPwd = null;
    target.ivRegisterSeePwd = null;
    target.wieRegisterSchool = null;
    target.wieRegisterUserType = null;
    target.llRegisterHigh = null;
    target.llRegisterProtocol = null;
    target.tvRegisterProtocol = null;

    // Clearing each listener releases the anonymous class's hold on the activity; the clearing
    // order is independent of binding order.
    ivRegisterSeePwdView.setOnClickListener(null);
    ivRegisterSeePwdView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    wieRegisterUserTypeView.setOnClickListener(null);
    wieRegisterUserTypeView = null;
    wieRegisterSchoolView.setOnClickListener(null);
    wieRegisterSchoolView = null;
    llRegisterProtocolView.setOnClickListener(null);
    llRegisterProtocolView = null;
  }
}
