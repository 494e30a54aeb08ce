/*
 * First step of password recovery: the user enters a phone number and an SMS code, and the
 * server's verifyCode endpoint checks the pair. On success, the phone, the code and the isSetting
 * flag travel in a ForgetPwdModel to ForgetPwdNextActivity. The isSetting intent extra is read
 * during title setup. It picks the title, and it is carried forward so the next screen can choose
 * where to return.
 */
package com.galdedex.selectcollege.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.ForgetPwdModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhCheckUtil;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码
 */
public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.btn_fp_next)
    Button btnFpNext;

    /**
     * Copied from the isSetting intent extra in initTitleBar and later passed on in
     * ForgetPwdModel; it is false when the extra is absent.
     */
    private boolean mIsSetting;


    @Override
    protected int viewId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initTitleBar() {
        mIsSetting = getIntent().getBooleanExtra("isSetting", false);
        tvBaseCenterTitle.setText(mIsSetting ? "重置密码" : "找回密码");
    }

    @OnClick({R.id.btn_fp_next, R.id.tv_send_code})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_fp_next:
                goToNext();
                break;
            case R.id.tv_send_code:
                // The trimmed phone text is passed as typed; this screen passes "2" as the last
                // argument, while the login screen passes "4" for its own code request.
                CommonUtil.sendCode(this, tvSendCode, WzhAppUtil.getTextTrimContent(etPhone), "2");
                break;
        }
    }


    /**
     * 下一步
     */
    private void goToNext() {
        final String phone = WzhAppUtil.getTextTrimContent(etPhone);
        final String code = WzhAppUtil.getTextTrimContent(etCode);

        // If either check fails, the method returns without a request; because of short-circuit
        // evaluation the code is only checked once the phone passes.
        if (WzhCheckUtil.phoneError(phone)
                || WzhCheckUtil.codeError(code)) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("username", phone);
        map.put("code", code);
        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost(
                "https://www.campus-app.example:8080/api/loginApiController/verifyCode", map,
                new WzhRequestCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Both the verified phone and the code are stored because the next screen
                        // sends them again together with the new password.
                        ForgetPwdModel forgetPwdModel = new ForgetPwdModel();
                        forgetPwdModel.setPhone(phone);
                        forgetPwdModel.setCode(code);
                        forgetPwdModel.setSetting(mIsSetting);
                        ForgetPwdNextActivity.start(getAppContext(), forgetPwdModel);
                    }

                    @Override
                    public void onError() {

                    }
                });
    }
}
