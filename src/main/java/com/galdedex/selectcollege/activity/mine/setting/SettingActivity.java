/*
 * Settings screen that routes four bound clicks: feedback, about, password change and logout.
 * Feedback opens AdviceActivity with type 0, and password change opens ForgetPwdActivity with
 * isSetting true, so each target screen knows it was entered from here. Logout first asks for
 * confirmation. It then posts the user id and token to an endpoint chosen by whether the account
 * is an expert account. Only after a server response does it clear the stored user, open login and
 * close this screen.
 */
package com.galdedex.selectcollege.activity.mine.setting;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.user.ForgetPwdActivity;
import com.galdedex.selectcollege.activity.user.LoginActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.interfaces.INormalDialogListener;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhDialogUtil;
import com.galdedex.wzh_lib.view.WzhItemEnterView;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.wie_setting_about)
    WzhItemEnterView wieSettingAbout;
    @BindView(R.id.wie_setting_advice)
    WzhItemEnterView wieSettingAdvice;
    @BindView(R.id.btn_setting_logout)
    Button btnSettingLogout;

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("设置");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
    }

    /**
     * wie_setting_update_pwd is bound only through this annotation and has no field, yet the
     * switch below still handles it.
     */
    @OnClick({R.id.wie_setting_update_pwd, R.id.wie_setting_advice,
            R.id.wie_setting_about, R.id.btn_setting_logout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wie_setting_advice:
                // Passing "type" as 0 puts AdviceActivity in feedback mode with feedback wording;
                // no groupId is sent.
                WzhAppUtil.startActivity(getAppContext(), AdviceActivity.class,
                        new String[]{"type"}, new Object[]{0}, null, null);
                break;
            case R.id.wie_setting_about:
                WzhAppUtil.startActivity(this, AboutActivity.class);
                break;
            case R.id.wie_setting_update_pwd:
                // isSetting true tells ForgetPwdActivity that it was opened from settings.
                WzhAppUtil.startActivity(getAppContext(), ForgetPwdActivity.class,
                        new String[]{"isSetting"}, new Object[]{true}, null, null);
                break;
            case R.id.btn_setting_logout:
                showLogoutDialog();
                break;
        }
    }

    /**
     * Only the OK button leads to the network call; cancel leaves the user logged in and on this
     * screen.
     */
    private void showLogoutDialog() {
        WzhDialogUtil.showNormalDialog(this, "退出账号",
                "是否退出当前账号?", new INormalDialogListener() {
                    @Override
                    public void onOk() {
                        userLogout();
                    }

                    @Override
                    public void onCancel() {

                    }
                });

    }

    /**
     * 退出登录
     */
    private void userLogout() {
        Map<String, String> postParams = new HashMap<>();
        CommonUtil.putUserIdWithToken(postParams);
        WzhWaitDialog.showDialog(SettingActivity.this);
        // Expert accounts and normal users log out through different endpoints, and
        // CommonUtil.isExpertType picks between them.
        String urlPath = CommonUtil.isExpertType()
                ? "https://api.host.example:8080/api/loginApiController/logOutExpert"
                : "https://api.host.example:8080/api/loginApiController/logoutUser";
        WzhOkHttpManager.getInstance().wzhPost(urlPath, postParams, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String data) {
                // Local user data is cleared only on a successful response; the error callback is
                // empty, so a failed request keeps the user logged in here.
                MainApp.removeUserModel(false);
                // Login is opened first and settings closes after it.
                LoginActivity.start(SettingActivity.this);
                finish();
            }

            @Override
            public void onError() {

            }
        });
    }
}
