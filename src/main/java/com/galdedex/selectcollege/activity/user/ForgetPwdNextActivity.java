/*
 * Second step of password recovery: it receives the phone, code and isSetting flag from the first
 * step through a serialized ForgetPwdModel extra and asks for the new password twice. It then
 * posts the hashed password with the phone and code to a reset endpoint, chosen by whether the
 * stored account type is expert or user. On success it opens SettingActivity when the flow began
 * as a reset from settings, otherwise LoginActivity, and finishes itself.
 */
package com.galdedex.selectcollege.activity.user;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.mine.setting.SettingActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.ForgetPwdModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhCheckUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置新密码
 */
public class ForgetPwdNextActivity extends BaseActivity {

    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd_again)
    EditText etPwdAgain;
    @BindView(R.id.btn_fpn_upload)
    Button btnFpnUpload;

    /**
     * Filled from the forgetPwdModel extra in both initData and initTitleBar; updatePwd and its
     * success callback read phone, code and isSetting from it.
     */
    private ForgetPwdModel mForgetPwdModel;

    /**
     * 跳转（从ForgetPwdActivity跳转）
     *
     * @param context
     * @param forgetPwdModel 传递的参数
     */
    public static void start(Context context, ForgetPwdModel forgetPwdModel) {
        // The model goes into the serializable-extras slot under the key forgetPwdModel, the same
        // key both init methods read back; the plain-extras arrays are null.
        WzhAppUtil.startActivity(context, ForgetPwdNextActivity.class,
                null, null, new String[]{"forgetPwdModel"}, new Serializable[]{forgetPwdModel});
    }


    @Override
    protected int viewId() {
        return R.layout.activity_forget_pwd_next;
    }

    @Override
    protected void initData() {
        mForgetPwdModel = (ForgetPwdModel) getIntent().getSerializableExtra("forgetPwdModel");
    }

    @Override
    protected void initTitleBar() {
        mForgetPwdModel = (ForgetPwdModel) getIntent().getSerializableExtra("forgetPwdModel");
        tvBaseCenterTitle.setText(mForgetPwdModel.isSetting() ? "重置密码" : "找回密码");
    }


    @OnClick(R.id.btn_fpn_upload)
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_fpn_upload:
                updatePwd();
                break;
        }
    }

    private void updatePwd() {
        final String phone = mForgetPwdModel.getPhone();
        final String code = mForgetPwdModel.getCode();
        String pwd = WzhAppUtil.getTextTrimContent(etPwd);
        String pwdAgain = WzhAppUtil.getTextTrimContent(etPwdAgain);

        // Phone and code are validated again here even though the first step checked them, and
        // both password fields must pass pwdError before they are compared.
        if (WzhCheckUtil.phoneError(phone)
                || WzhCheckUtil.codeError(code)
                || WzhCheckUtil.pwdError(pwd)
                || WzhCheckUtil.pwdError(pwdAgain)) {
            return;
        }

        // A mismatch shows the two_pwd_error string and sends nothing, so the hashed password
        // below is only built from matching entries.
        if (!pwd.equals(pwdAgain)) {
            // 两次密码不一致
            WzhUiUtil.showToast(getResources().getString(R.string.two_pwd_error));
            return;
        }

        /* 判断是专家还是用户*/
        boolean expertType = CommonUtil.isExpertType();
        Map<String, String> map = new HashMap<>();
        /* 用户：使用phone 参数 专家：使用username 参数*/
        map.put(expertType ? "username" : "phone", phone);
        map.put("code", code);
        /* 使用新设置的密码 重置*/
        map.put("password", WzhAppUtil.getShaPwd(pwdAgain));
        WzhWaitDialog.showDialog(this);
        // Expert accounts go to the expert reset endpoint and all others to the user one, matching
        // the phone key chosen above.
        WzhOkHttpManager.getInstance().wzhPost(
                expertType ? "https://www.campus-app.example:8080/api/expertApiController/resetPwdByExpert"
                        : "https://www.campus-app.example:8080/api/loginApiController/resetPwdUser",
                map, new WzhRequestCallback<String>() {
                    @Override
                    public void onResponse(String s) {
                        WzhUiUtil.showToast("密码已修改");
                        // isSetting, carried over from the first screen, decides the destination:
                        // true returns to SettingActivity, false goes to LoginActivity.
                        WzhAppUtil.startActivity(getAppContext(),
                                mForgetPwdModel.isSetting() ?
                                        SettingActivity.class : LoginActivity.class);
                        finish();
                    }

                    @Override
                    public void onError() {

                    }
                });
    }
}
