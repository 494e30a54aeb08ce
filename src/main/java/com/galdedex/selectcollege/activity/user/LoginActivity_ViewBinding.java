/*
 * Looks up the login screen's 19 views in a LoginActivity layout and assigns them to the
 * activity's fields. Ten of them get a debouncing click listener that calls the activity's single
 * onClick, so that method must branch on the view it is given. Each clickable view is also kept
 * here, so unbind can detach its listener after the activity's fields are nulled. The constructor
 * must run after the content view is set, and unbind at most once.
 */
package com.galdedex.selectcollege.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdedex.selectcollege.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * One reference per clickable view, all ten set in the constructor and cleared in unbind; unbind
   * calls setOnClickListener on each, so every one must be non-null by the time it runs.
   */
  private View tvLoginSwitchView;
  private View tvLoginTypeView;
  private View tvLoginPwdView;
  private View tvLoginCodeView;
  private View tvLoginForgetView;
  private View btnLoginView;
  private View tvLoginRegisterView;
  private View tvLoginSendCodeView;
  private View ivLoginWechatView;
  private View ivLoginQqView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the content layout must already be inflated; a
    // lookup for a missing id throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: findRequiredView fetches it untyped, castView checks its
    // type for the activity field, and the same object is stored for later listener removal.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_login_switch, "field 'tvLoginSwitch' and method 'onClick'");
    target.tvLoginSwitch = Utils.castView(view, R.id.tv_login_switch, "field 'tvLoginSwitch'", TextView.class);
    tvLoginSwitchView = view;
    // Every listener here calls the same target.onClick, passing the clicked view as p0;
    // debouncing means a second tap on any bound view before the main thread re-enables clicks is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_type, "field 'tvLoginType' and method 'onClick'");
    target.tvLoginType = Utils.castView(view, R.id.tv_login_type, "field 'tvLoginType'", TextView.class);
    tvLoginTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are fetched and type-checked in one step, since no raw reference
    // is needed for unbind.
    target.tvLoginTip = Utils.findRequiredViewAsType(source, R.id.tv_login_tip, "field 'tvLoginTip'", TextView.class);
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login_pwd, "field 'tvLoginPwd' and method 'onClick'");
    target.tvLoginPwd = Utils.castView(view, R.id.tv_login_pwd, "field 'tvLoginPwd'", TextView.class);
    tvLoginPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_code, "field 'tvLoginCode' and method 'onClick'");
    target.tvLoginCode = Utils.castView(view, R.id.tv_login_code, "field 'tvLoginCode'", TextView.class);
    tvLoginCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivLoginTab = Utils.findRequiredViewAsType(source, R.id.iv_login_tab, "field 'ivLoginTab'", ImageView.class);
    target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etLoginPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login_forget, "field 'tvLoginForget' and method 'onClick'");
    target.tvLoginForget = Utils.castView(view, R.id.tv_login_forget, "field 'tvLoginForget'", TextView.class);
    tvLoginForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // If rl_login_code is not a RelativeLayout, the lookup throws with a message naming field
    // 'rlLoginCode' rather than failing later with a ClassCastException.
    target.rlLoginCode = Utils.findRequiredViewAsType(source, R.id.rl_login_code, "field 'rlLoginCode'", RelativeLayout.class);
    target.etLoginCode = Utils.findRequiredViewAsType(source, R.id.et_login_code, "field 'etLoginCode'", EditText.class);
    target.tvLoginPwdCode = Utils.findRequiredViewAsType(source, R.id.tv_login_pwd_code, "field 'tvLoginPwdCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llThirdLogin = Utils.findRequiredViewAsType(source, R.id.ll_third_login, "field 'llThirdLogin'", LinearLayout.class);
    target.llLoginPwd = Utils.findRequiredViewAsType(source, R.id.ll_login_pwd, "field 'llLoginPwd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_login_register, "field 'tvLoginRegister' and method 'onClick'");
    target.tvLoginRegister = Utils.castView(view, R.id.tv_login_register, "field 'tvLoginRegister'", TextView.class);
    tvLoginRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two image views are clickable like the text views; castView requires them to be
    // ImageView instances.
    view = Utils.findRequiredView(source, R.id.iv_login_wechat, "field 'ivLoginWechat' and method 'onClick'");
    target.ivLoginWechat = Utils.castView(view, R.id.iv_login_wechat, "field 'ivLoginWechat'", ImageView.class);
    ivLoginWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_qq, "field 'ivLoginQq' and method 'onClick'");
    target.ivLoginQq = Utils.castView(view, R.id.iv_login_qq, "field 'ivLoginQq'", ImageView.class);
    ivLoginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound last, after the third-party image views, though lookup order has no effect because
    // each lookup and listener is independent.
    view = Utils.findRequiredView(source, R.id.tv_login_send_code, "field 'tvLoginSendCode' and method 'onClick'");
    target.tvLoginSendCode = Utils.castView(view, R.id.tv_login_send_code, "field 'tvLoginSendCode'", TextView.class);
    tvLoginSendCodeView = view;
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
    LoginActivity target = this.target;
    // A second unbind throws because the first one nulls target before doing anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads any of these 19 fields gets null instead of a view from
    // a detached layout.
    target.tvLoginSwitch = null;
    target.tvLoginType = null;
    target.tvLoginTip = null;
    target.etLoginPhone = null;
    target.tvLoginPwd = null;
    target.tvLoginCode = null;
    target.ivLoginTab = null;
    target.etLoginPwd = null;
    target.tvLoginForget = null;
    target.rlLoginCode = null;
    target.etLoginCode = null;
    target.tvLoginPwdCode = null;
    target.btnLogin = null;
    target.llThirdLogin = null;
    target.llLoginPwd = null;
    target.tvLoginRegister = null;
    target.ivLoginWechat = null;
    target.ivLoginQq = null;
    target.tvLoginSendCode = null;

    // Detaching each listener drops the anonymous class's captured activity reference; the order
    // differs from binding order, which is harmless because each pair of lines stands alone.
    tvLoginSwitchView.setOnClickListener(null);
    tvLoginSwitchView = null;
    tvLoginTypeView.setOnClickListener(null);
    tvLoginTypeView = null;
    tvLoginPwdView.setOnClickListener(null);
    tvLoginPwdView = null;
    tvLoginCodeView.setOnClickListener(null);
    tvLoginCodeView = null;
    tvLoginForgetView.setOnClickListener(null);
    tvLoginForgetView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvLoginRegisterView.setOnClickListener(null);
    tvLoginRegisterView = null;
    tvLoginSendCodeView.setOnClickListener(null);
    tvLoginSendCodeView = null;
    ivLoginWechatView.setOnClickListener(null);
    ivLoginWechatView = null;
    ivLoginQqView.setOnClickListener(null);
    ivLoginQqView = null;
  }
}
