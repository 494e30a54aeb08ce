/*
 * Finds the 24 views of the user-details form in a WriteUserDataActivity layout and stores them in
 * the activity's fields. Nine of those views forward debounced clicks to the activity's single
 * onClick method, which receives the tapped view and must branch on it. The views here include
 * custom WzhItemEnterView and WzhCircleImageView widgets and support-library CardViews, each
 * type-checked as it is bound. Clickable views are also held here so unbind can detach their
 * listeners after nulling the fields; unbind may run only once, after the constructor has run
 * against a set content layout.
 */
package com.galdedex.selectcollege.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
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
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhItemEnterView;

public class WriteUserDataActivity_ViewBinding implements Unbinder {
  private WriteUserDataActivity target;

  /**
   * One raw reference per clickable view, nine in all; unbind calls setOnClickListener on each, so
   * none may be null when it runs.
   */
  private View wieWudUserTypeView;
  private View tvSendCodeView;
  private View btnWudUploadView;
  private View wieWudSchoolView;
  private View ivRegisterSeePwdView;
  private View rlWudAvatarView;
  private View cvWudEAvatarView;
  private View cvWudECertificateView;
  private View wieWudEGenderView;

  @UiThread
  public WriteUserDataActivity_ViewBinding(WriteUserDataActivity target) {
    // Searching from the decor view requires setContentView to have run; otherwise the first
    // required lookup throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteUserDataActivity_ViewBinding(final WriteUserDataActivity target, View source) {
    this.target = target;

    View view;
    // The avatar image itself gets no listener; taps on the avatar row go through rlWudAvatar,
    // bound below.
    target.civWudAvatar = Utils.findRequiredViewAsType(source, R.id.civ_wud_avatar, "field 'civWudAvatar'", WzhCircleImageView.class);
    // Fetched untyped first so the same object serves as the typed activity field and as the
    // stored view whose listener unbind clears.
    view = Utils.findRequiredView(source, R.id.wie_wud_user_type, "field 'wieWudUserType' and method 'onClick'");
    target.wieWudUserType = Utils.castView(view, R.id.wie_wud_user_type, "field 'wieWudUserType'", WzhItemEnterView.class);
    wieWudUserTypeView = view;
    // Debounced: further taps before the main thread re-enables clicks are dropped, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etWudName = Utils.findRequiredViewAsType(source, R.id.et_wud_name, "field 'etWudName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onClick'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    tvSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.tvRegisterPwd = Utils.findRequiredViewAsType(source, R.id.tv_register_pwd, "field 'tvRegisterPwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wie_wud_school, "field 'wieWudSchool' and method 'onClick'");
    target.wieWudSchool = Utils.castView(view, R.id.wie_wud_school, "field 'wieWudSchool'", WzhItemEnterView.class);
    wieWudSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A layout whose btn_wud_upload is not a Button makes castView throw with a message naming
    // field 'btnWudUpload'.
    view = Utils.findRequiredView(source, R.id.btn_wud_upload, "field 'btnWudUpload' and method 'onClick'");
    target.btnWudUpload = Utils.castView(view, R.id.btn_wud_upload, "field 'btnWudUpload'", Button.class);
    btnWudUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound after the upload button; lookup order does not matter, since each lookup only reads
    // the layout.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_register_see_pwd, "field 'ivRegisterSeePwd' and method 'onClick'");
    target.ivRegisterSeePwd = Utils.castView(view, R.id.iv_register_see_pwd, "field 'ivRegisterSeePwd'", ImageView.class);
    ivRegisterSeePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The avatar row is clickable as a RelativeLayout, so castView requires that exact type or a
    // subclass of it.
    view = Utils.findRequiredView(source, R.id.rl_wud_avatar, "field 'rlWudAvatar' and method 'onClick'");
    target.rlWudAvatar = Utils.castView(view, R.id.rl_wud_avatar, "field 'rlWudAvatar'", RelativeLayout.class);
    rlWudAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llClCode = Utils.findRequiredViewAsType(source, R.id.ll_cl_code, "field 'llClCode'", LinearLayout.class);
    target.ivWudEAvatar = Utils.findRequiredViewAsType(source, R.id.iv_wud_e_avatar, "field 'ivWudEAvatar'", ImageView.class);
    target.etWudEName = Utils.findRequiredViewAsType(source, R.id.et_wud_e_name, "field 'etWudEName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.wie_wud_e_gender, "field 'wieWudEGender' and method 'onClick'");
    target.wieWudEGender = Utils.castView(view, R.id.wie_wud_e_gender, "field 'wieWudEGender'", WzhItemEnterView.class);
    wieWudEGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivWudETake = Utils.findRequiredViewAsType(source, R.id.iv_wud_e_take, "field 'ivWudETake'", ImageView.class);
    // CardView here is the support-library class, so the layout must use that class for the cast
    // to pass.
    view = Utils.findRequiredView(source, R.id.cv_wud_e_avatar, "field 'cvWudEAvatar' and method 'onClick'");
    target.cvWudEAvatar = Utils.castView(view, R.id.cv_wud_e_avatar, "field 'cvWudEAvatar'", CardView.class);
    cvWudEAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivWudECertificate = Utils.findRequiredViewAsType(source, R.id.iv_wud_e_certificate, "field 'ivWudECertificate'", ImageView.class);
    target.etWudEIntro = Utils.findRequiredViewAsType(source, R.id.et_wud_e_intro, "field 'etWudEIntro'", EditText.class);
    // These two layouts are fetched without listeners and so have no stored raw reference.
    target.llWudExpert = Utils.findRequiredViewAsType(source, R.id.ll_wud_expert, "field 'llWudExpert'", LinearLayout.class);
    target.llWudUser = Utils.findRequiredViewAsType(source, R.id.ll_wud_user, "field 'llWudUser'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cv_wud_e_certificate, "field 'cvWudECertificate' and method 'onClick'");
    target.cvWudECertificate = Utils.castView(view, R.id.cv_wud_e_certificate, "field 'cvWudECertificate'", CardView.class);
    cvWudECertificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last lookup; any failure in the constructor leaves the fields bound before it already
    // set on the activity.
    target.ivWudETake2 = Utils.findRequiredViewAsType(source, R.id.iv_wud_e_take2, "field 'ivWudETake2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteUserDataActivity target = this.target;
    // A second unbind throws because the first call nulls target before any cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 24 fields are nulled, so activity code running after unbind must expect null views.
    target.civWudAvatar = null;
    target.wieWudUserType = null;
    target.etWudName = null;
    target.etPhone = null;
    target.tvSendCode = null;
    target.etPwd = null;
    target.tvRegisterPwd = null;
    target.wieWudSchool = null;
    target.btnWudUpload = null;
    target.etCode = null;
    target.ivRegisterSeePwd = null;
    target.rlWudAvatar = null;
    target.llClCode = null;
    target.ivWudEAvatar = null;
    target.etWudEName = null;
    target.wieWudEGender = null;
    target.ivWudETake = null;
    target.cvWudEAvatar = null;
    target.ivWudECertificate = null;
    target.etWudEIntro = null;
    target.llWudExpert = null;
    target.llWudUser = null;
    target.cvWudECertificate = null;
    target.ivWudETake2 = null;

    // Clearing each listener drops the anonymous class's captured activity reference; the order
    // here does not follow binding order and need not.
    wieWudUserTypeView.setOnClickListener(null);
    wieWudUserTypeView = null;
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    btnWudUploadView.setOnClickListener(null);
    btnWudUploadView = null;
    wieWudSchoolView.setOnClickListener(null);
    wieWudSchoolView = null;
    ivRegisterSeePwdView.setOnClickListener(null);
    ivRegisterSeePwdView = null;
    rlWudAvatarView.setOnClickListener(null);
    rlWudAvatarView = null;
    cvWudEAvatarView.setOnClickListener(null);
    cvWudEAvatarView = null;
    cvWudECertificateView.setOnClickListener(null);
    cvWudECertificateView = null;
    wieWudEGenderView.setOnClickListener(null);
    wieWudEGenderView = null;
  }
}
