/*
 * First step of setting or changing the payment password: it proves phone ownership with a
 * verification code. The user requests a code for the phone stored on the user model, types it in,
 * and the code is checked with the server. On success SetPayPwd2Activity is started with that
 * code, which puts it straight into new-password mode. Like that screen, this one closes when an
 * EventBus UserModel event carries passwordPay "0".
 */
package com.galdedex.selectcollege.activity.mine.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhCheckUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SetPayPwdActivity extends BaseActivity {

    @BindView(R.id.tv_spp_code)
    TextView tvSppCode;
    @BindView(R.id.et_spp_code)
    EditText etSppCode;
    @BindView(R.id.btn_spp_next)
    Button btnSppNext;
    @BindView(R.id.tv_spp_phone)
    TextView tvSppPhone;

    private UserModel mUserModel;

    @Override
    protected void initTitleBar() {
        // Uses the intent's model first and the MainApp model as a fallback; without either, the
        // screen shows a message and finishes.
        mUserModel = CommonUtil.getUserModel(getIntent());
        if (mUserModel == null) {
            mUserModel = MainApp.getUserModel();
        }
        if (mUserModel == null) {
            WzhUiUtil.showToast("用户信息有误");
            finish();
        } else {
            tvBaseCenterTitle.setText(mUserModel.hasPayPwd() ? "修改支付密码" : "设置支付密码");
        }
    }

    @Override
    protected int viewId() {
        return R.layout.activity_set_pay_pwd;
    }

    @Override
    protected void initData() {
        // The phone shown here is the same one that sendCode and setPwd use.
        tvSppPhone.setText("手机号：" + mUserModel.getPhone());
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.tv_spp_code, R.id.btn_spp_next})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_spp_code:
                sendCode();
                break;
            case R.id.btn_spp_next:
                setPwd();
                break;
            default:
                break;
        }
    }

    private void setPwd(){
        // Trims the typed code and stops early when WzhCheckUtil.codeError rejects it.
        final String code = WzhAppUtil.getTextTrimContent(etSppCode);
        if (WzhCheckUtil.codeError(code)) return;
        Map<String, String> map = new HashMap<>();
        // Identifies the user by phone here rather than by user id and token.
        map.put("username", mUserModel.getPhone());
        map.put("code", code);
        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost("https://www.pay-host.example:8080/api/loginApiController/verifyCode", map, new
                WzhRequestCallback<String>() {
                    @Override
                    public void onResponse(String data) {
                        // The verified code is passed on, and SetPayPwd2Activity sends it again
                        // together with the new password.
                        SetPayPwd2Activity.start(getAppContext(), code, mUserModel);
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    private void sendCode(){
        String phone = mUserModel.getPhone();
        if (WzhCheckUtil.phoneError(phone)) return;
        // Requests the code for the model's phone through CommonUtil.sendCode with type "3",
        // handing it tvSppCode as well.
        CommonUtil.sendCode(this, tvSppCode, phone, "3");
    }

    @Subscribe
    public void refreshUserModel(UserModel userModel) {
        // Closes this screen once SetPayPwdSuccessActivity posts a model with passwordPay "0".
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
