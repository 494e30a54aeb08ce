/*
 * Second step of setting or changing the payment password. initTitleBar picks the mode in the
 * following way. When the user already has a pay password, no old password is recorded on the
 * model and no verification code came in the intent, the screen asks for the current password. It
 * verifies that password with the server, stores its hash on the model and restarts itself without
 * a code. Otherwise it submits the new password together with either the code or that stored hash.
 * After a successful submit it opens SetPayPwdSuccessActivity, and it closes itself when an
 * EventBus UserModel event carries passwordPay "0".
 */
package com.galdedex.selectcollege.activity.mine.wallet;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.view.PayPwdEditText;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhCheckUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SetPayPwd2Activity extends BaseActivity {

    @BindView(R.id.tv_spp2_check)
    TextView tvSpp2Check;
    @BindView(R.id.iv_spp2_eye)
    ImageView ivSpp2Eye;
    @BindView(R.id.tv_spp2_title)
    TextView tvSpp2Title;
    @BindView(R.id.pet_spp2_pwd)
    PayPwdEditText petSpp2Pwd;
    @BindView(R.id.btn_spp2_upload)
    Button btnSpp2Upload;

    /**
     * Taken from the intent, or from MainApp when the intent has none. The old-password hash rides
     * on this object between the verify step and the submit step.
     */
    private UserModel mUserModel;
    /**
     * Verification code passed on by SetPayPwdActivity. It is null or empty when the screen is
     * started from the wallet or after old-password verification.
     */
    private String    mPayPwdCode;
    private boolean mHasPwd;//是否存在原密码

    /**
     * Passes the code as a string extra and the model as a serializable extra. checkPwd calls this
     * with a null code, so the new instance is not in code mode.
     */
    public static void start(Context context, String payPwdCode, UserModel userModel){
        WzhAppUtil.startActivity(context, SetPayPwd2Activity.class,
                new String[]{"payPwdCode"}, new Object[]{payPwdCode},
                new String[]{"userModel"}, new Serializable[]{userModel});
    }

    @Override
    protected void initTitleBar() {
        mUserModel = CommonUtil.getUserModel(getIntent());
        if (mUserModel == null) {
            mUserModel = MainApp.getUserModel();
        }
        if (mUserModel == null) {
            WzhUiUtil.showToast("用户信息有误");
            finish();
        } else {
            mPayPwdCode = getIntent().getStringExtra("payPwdCode");
            // Example: a user with a pay password arriving from the wallet, with no code and no
            // old password recorded, gets true and must enter the current password. Arriving from
            // SetPayPwdActivity with a code gives false, so the new password is entered directly.
            mHasPwd = mUserModel.hasPayPwd() && !mUserModel.hasOldPwd() && TextUtils.isEmpty(mPayPwdCode);
            tvBaseCenterTitle.setText(mHasPwd ? "修改支付密码" : "设置支付密码");
        }
    }

    @Override
    protected int viewId() {
        return R.layout.activity_set_pay_pwd2;
    }

    @Override
    protected void initData() {
        // Reads mHasPwd as set in initTitleBar. In verify mode the eye toggle is hidden, the
        // button reads "next", and the link to reset via verification code is shown.
        tvSpp2Title.setText(mHasPwd ? "请输入原密码" : "请输入6位数的支付密码");
        ivSpp2Eye.setVisibility(mHasPwd ? View.GONE : View.VISIBLE);
        btnSpp2Upload.setText(mHasPwd ? "下一步" : "提交");
        tvSpp2Check.setVisibility(mHasPwd ? View.VISIBLE : View.GONE);

        // Six input cells; the remaining arguments are style values handed to PayPwdEditText.
        petSpp2Pwd.initStyle(R.drawable.edit_num_bg, 6, 0.33f,
                R.color.gray_text, R.color.black, 20);
        // Only hides the keyboard once all digits are typed; sending still waits for the button.
        petSpp2Pwd.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                WzhUiUtil.closeKeyboard(SetPayPwd2Activity.this);
            }
        });
        // Registered here and unregistered in onDestroy, so that refreshUserModel can close this
        // screen when the flow completes.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.tv_spp2_check, R.id.iv_spp2_eye, R.id.btn_spp2_upload})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_spp2_check://通过验证码重新设置
                CommonUtil.goToActivityWithUserModel(this, mUserModel, SetPayPwdActivity.class);
                break;
            case R.id.iv_spp2_eye:
                lookPwd();
                break;
            case R.id.btn_spp2_upload:
                uploadNext();
                break;
            default:
                break;
        }
    }

    private void uploadNext(){
        if (mHasPwd) {
            checkPwd();
        }else {
            updatePwd();
        }
    }

    private void checkPwd(){
        final String pwdText = petSpp2Pwd.getPwdText();
        // Stops without a request when WzhCheckUtil.pwdError rejects the input.
        if (WzhCheckUtil.pwdError(pwdText)) return;
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        // Only the result of getShaPwd is sent, not the typed digits.
        map.put("passwordPay", WzhAppUtil.getShaPwd(pwdText));
        WzhWaitDialog.showDialog(this);
        // Expert accounts are verified against the expert endpoint, all others against the login
        // endpoint.
        WzhOkHttpManager.getInstance().wzhPost(mUserModel.isExpertType()
                ? "https://www.pay-host.example:8080/api/expertApiController/verifyPwdPayByExpert"
                : "https://www.pay-host.example:8080/api/loginApiController/verifyPwdPay", map,
                new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String data) {
                // Hashes the same input again and stores it on the model. It then starts a fresh
                // instance with this model and no code, so updatePwd there can send the hash as
                // oldPassword.
                mUserModel.setOldPwd(WzhAppUtil.getShaPwd(pwdText));
                SetPayPwd2Activity.start(getAppContext(), null, mUserModel);

            }

            @Override
            public void onError() {

            }
        });
    }

    private void updatePwd(){
        final String pwdText = petSpp2Pwd.getPwdText();
        if (WzhCheckUtil.pwdError(pwdText)) return;
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        // A code takes precedence: when both a code and an old hash exist, only the code is sent.
        // With neither, only the new password plus the user id and token go out.
        if (!TextUtils.isEmpty(mPayPwdCode)) {//非修改
            map.put("code", mPayPwdCode);
        } else if (!TextUtils.isEmpty(mUserModel.getOldPwd())) {//修改
            map.put("oldPassword", mUserModel.getOldPwd());
        }
        map.put("passwordPay", WzhAppUtil.getShaPwd(pwdText));
        WzhWaitDialog.showDialog(this);
        // Experts always use the expert reset endpoint. Other users use the save endpoint when a
        // code is present and the edit endpoint when it is not.
        WzhOkHttpManager.getInstance().wzhPost(mUserModel.isExpertType()
                ? "https://www.pay-host.example:8080/api/expertApiController/resetPwdPayByExpert"
                : (!TextUtils.isEmpty(mPayPwdCode)
                ? "https://www.pay-host.example:8080/api/loginApiController/savePwdPay"
                : "https://www.pay-host.example:8080/api/loginApiController/editPwdPay"), map,
                new WzhRequestCallback<String>() {
                    @Override
                    public void onResponse(String data) {
                        // Clears the stored old hash before moving on to the success screen. The
                        // toast wording follows hasPayPwd on the model.
                        mUserModel.setOldPwd(null);
                        WzhUiUtil.showToast(mUserModel.hasPayPwd() ? "密码已修改" : "密码设置成功");
                        CommonUtil.goToActivityWithUserModel(getAppContext(), mUserModel, SetPayPwdSuccessActivity.class);
                        finish();
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    /**
     * Flips the eye icon's selected state and passes the state it had before the flip to
     * setShowPwd.
     */
    private void lookPwd(){
        boolean lookPwd = ivSpp2Eye.isSelected();
        ivSpp2Eye.setSelected(!lookPwd);
        petSpp2Pwd.setShowPwd(lookPwd);
    }

    @Subscribe
    public void refreshUserModel(UserModel userModel) {
        // passwordPay "0" is what SetPayPwdSuccessActivity posts when the user leaves the success
        // screen, so this event closes the flow; any other value is ignored.
        boolean hasPwd = ("0").equals(userModel.getPasswordPay());
        if (hasPwd) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
