/*
 * Login screen for two account types, user and expert, each of which can sign in by password or by
 * SMS code; users can also sign in through WeChat or QQ via ShareSDK. The account type is stored
 * through CommonUtil and decides which credentials are prefilled, which endpoints are called and
 * whether the third-party buttons show. mIsPwdWay decides which inputs are validated and sent. A
 * successful server login either routes a user with an empty highName to WriteUserDataActivity, or
 * connects through RongConnect, saves the UserModel and opens the expert or main home screen. An
 * EventBus subscription lets a posted UserModel close this screen.
 */
package com.galdedex.selectcollege.activity.user;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.main.MainActivity;
import com.galdedex.selectcollege.activity.mine.expert.MineExpertActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.other.rong.RongConnect;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttp;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.interfaces.IMeasuredViewListener;
import com.galdedex.wzh_lib.share.WzhShareApp;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhCheckUtil;
import com.galdedex.wzh_lib.util.WzhDialogUtil;
import com.galdedex.wzh_lib.util.WzhSpUtil;
import com.galdedex.wzh_lib.util.WzhSystemUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.util.other.AppManager;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.tv_login_switch)
    TextView tvLoginSwitch;
    @BindView(R.id.tv_login_type)
    TextView tvLoginType;
    @BindView(R.id.tv_login_tip)
    TextView tvLoginTip;
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.tv_login_pwd)
    TextView tvLoginPwd;
    @BindView(R.id.tv_login_code)
    TextView tvLoginCode;
    @BindView(R.id.iv_login_tab)
    ImageView ivLoginTab;
    @BindView(R.id.et_login_pwd)
    EditText etLoginPwd;
    @BindView(R.id.tv_login_forget)
    TextView tvLoginForget;
    @BindView(R.id.rl_login_code)
    RelativeLayout rlLoginCode;
    @BindView(R.id.et_login_code)
    EditText etLoginCode;
    @BindView(R.id.tv_login_pwd_code)
    TextView tvLoginPwdCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.ll_third_login)
    LinearLayout llThirdLogin;
    @BindView(R.id.ll_login_pwd)
    LinearLayout llLoginPwd;
    @BindView(R.id.tv_login_register)
    TextView tvLoginRegister;
    @BindView(R.id.iv_login_wechat)
    ImageView ivLoginWechat;
    @BindView(R.id.iv_login_qq)
    ImageView ivLoginQq;
    @BindView(R.id.tv_login_send_code)
    TextView tvLoginSendCode;

    /* 是否是(密码方式):false-验证码方式*/
    private boolean mIsPwdWay = true;
    /* 是否是线上:false-线下*/
    private boolean mIsOnLine = true;

    /**
     * Created in initData; getRongToken only connects when this is non-null.
     */
    private RongConnect mRongConnect;

    /* 用户在MainActivity中未登陆*/
    private boolean mUserNoLogin;

    /**
     * 跳转
     *
     * @param activity 跳转的activity
     */
    public static void start(BaseActivity activity) {
        // Both start overloads set userNoLogin to true. That later makes a back press use
        // bottomOutActivity and makes a successful login post the UserModel with finishMain set.
        // bottomInActivity runs after the start call.
        WzhAppUtil.startActivity(activity, LoginActivity.class,
                new String[]{"userNoLogin"}, new Object[]{true}, null, null);
        activity.bottomInActivity();
    }

    /**
     * 跳转
     *
     * @param activity 跳转的activity
     */
    public static void start(BaseActivity activity, boolean isGoToRegister) {
        // isGoToRegister makes initData open RegisterActivity straight away and suppresses the
        // offline dialog.
        WzhAppUtil.startActivity(activity, LoginActivity.class,
                new String[]{"userNoLogin", "isGoToRegister"}, new Object[]{true, isGoToRegister}, null, null);
        activity.bottomInActivity();
    }

    @Override
    protected void initTitleBar() {
        // The whole base title bar is hidden on this screen.
        rlBaseTitle.setVisibility(View.GONE);
    }

    @Override
    protected int viewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        AppManager.getInstance().removeActivity(this);

        // Reapplies the stored account type so the labels, prefilled credentials and third-party
        // visibility match it before any input.
        switchExpertType(CommonUtil.isExpertType());

        tvLoginSwitch.setText(mIsOnLine ? "线上" : "线下");

        mRongConnect = new RongConnect();

        mUserNoLogin = getIntent().getBooleanExtra("userNoLogin", false);

        boolean isGoToRegister = getIntent().getBooleanExtra("isGoToRegister", false);

        boolean offLine = getIntent().getBooleanExtra("offLine", false);

        // The offline dialog shows only when offLine is true and isGoToRegister is false.
        if (offLine && !isGoToRegister) {
            WzhDialogUtil.showOffLineDialog(this);
        }

        if (isGoToRegister) {
            WzhAppUtil.startActivity(this, RegisterActivity.class);
        }

        // The tab indicator's position is computed from measured widths and x positions, so the
        // first setPwdCode(true) waits until tvLoginPwd has been measured instead of using sizes
        // from before layout.
        WzhAppUtil.getViewWidthHeight(tvLoginPwd, new IMeasuredViewListener() {
            @Override
            public void onMeasureWH(int w, int h) {
                setPwdCode(true);
            }
        });

        // Registered here and unregistered in onDestroy, so refreshUserModel receives UserModel
        // posts only while this screen exists.
        EventBus.getDefault().register(this);
    }


    /**
     * 切换用户和专家
     *
     * @param isExpertType
     */
    private void switchExpertType(boolean isExpertType) {
        /* 保存类型*/
        CommonUtil.saveExpertType(isExpertType);
        // The label names the other type because tapping it switches: expert mode shows 我是用户.
        tvLoginType.setText(isExpertType ? "我是用户" : "我是专家");
        /* 是用户显示第三方登录 是专家显示当前登录所需成为专家的要求*/
        llThirdLogin.setVisibility(isExpertType ? View.GONE : View.VISIBLE);
        tvLoginTip.setVisibility(isExpertType ? View.VISIBLE : View.GONE);

        /* 显示上次保存的账号和密码*/
        String phone = WzhSpUtil.getSp().getString("phone", "");
        String pwd = WzhSpUtil.getSp().getString("password", "");
        String expertPhone = WzhSpUtil.getSp().getString("expertPhone", "");
        String expertPwd = WzhSpUtil.getSp().getString("expertPwd", "");
        // User and expert credentials live under separate keys, so switching type swaps both
        // fields; a missing key fills in an empty string.
        etLoginPhone.setText(isExpertType ? expertPhone : phone);
        etLoginPwd.setText(isExpertType ? expertPwd : pwd);

    }

    /**
     * Every UserModel posted on the default EventBus arrives here, including the one getRongToken
     * posts; the screen closes only when isFinishLogin is set.
     */
    @Subscribe
    public void refreshUserModel(UserModel userModel) {
        if (userModel.isFinishLogin()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_login_switch, R.id.tv_login_type, R.id.tv_login_pwd
            , R.id.tv_login_code, R.id.tv_login_forget, R.id.btn_login
            , R.id.tv_login_register, R.id.tv_login_send_code, R.id.iv_login_wechat
            , R.id.iv_login_qq})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_login_switch:
                /* 线上开关*/
                mIsOnLine = !mIsOnLine;
                tvLoginSwitch.setText(mIsOnLine ? "线上" : "线下");
                // The toggle is mirrored into the static CommonUtil.sIsOnLine; within this class
                // mIsOnLine only drives the label.
                CommonUtil.sIsOnLine = mIsOnLine;
                System.out.println("url:---https://www.campus-app.example:8080");
                break;
            case R.id.tv_login_type:
                /* 点击我是专家（用户） 切换*/
                switchExpertType(!CommonUtil.isExpertType());
                break;
            case R.id.tv_login_pwd:
                /* 使用密码方式*/
                setPwdCode(true);
                break;
            case R.id.tv_login_code:
                /* 使用验证码方式*/
                setPwdCode(false);
                break;
            case R.id.btn_login:
                // The branch follows the stored account type, not the label text.
                if (CommonUtil.isExpertType()) {
                    /* 专家登录*/
                    expertLogin();
                } else {
                    /* 用户登录*/
                    userLogin();
                }
                break;
            case R.id.tv_login_forget:
                /* 忘记密码*/
                WzhAppUtil.startActivity(this, ForgetPwdActivity.class);
                break;
            case R.id.tv_login_register:
                /* 跳转注册页面*/
                WzhAppUtil.startActivity(this, RegisterActivity.class);
                break;
            case R.id.tv_login_send_code:
                /* 发送验证码*/
                sendCode();
                break;
            case R.id.iv_login_wechat:
                // These are ShareSDK platform names; thirdLogin also compares them to pick the
                // loginType for an unregistered account.
                thirdLogin(Wechat.NAME);
                break;
            case R.id.iv_login_qq:
                thirdLogin(QQ.NAME);
                break;
        }
    }

    /**
     * Expert login validates only the field the current mode uses. It sends the phone and app
     * token with either the password hashed by getShaPwd or the raw code. On success it saves
     * credentials and continues to getRongToken.
     */
    private void expertLogin() {
        final String phone = WzhAppUtil.getTextTrimContent(etLoginPhone);
        final String pwd = WzhAppUtil.getTextTrimContent(etLoginPwd);
        final String code = WzhAppUtil.getTextTrimContent(etLoginCode);
        // Example: in code mode with a valid phone and a blank password box, only codeError(code)
        // decides; the password is neither checked nor sent.
        if (WzhCheckUtil.phoneError(phone)
                || (mIsPwdWay && WzhCheckUtil.pwdError(pwd))
                || (!mIsPwdWay && WzhCheckUtil.codeError(code))) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("token", MainApp.getToken());
        if (mIsPwdWay) {
            /* 密码*/
            map.put("password", WzhAppUtil.getShaPwd(pwd));
        } else {
            /* 验证码*/
            map.put("code", code);
        }

        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost(
                mIsPwdWay ? "https://www.campus-app.example:8080/api/loginApiController/loginExpertPhone" :
                        "https://www.campus-app.example:8080/api/loginApiController/loginExpertSMS",
                map, true, false,
                new WzhRequestCallback<UserModel>() {
                    @Override
                    public void onResponse(UserModel userModel) {
                        /* 保存上次登陆用户和密码 下次显示*/
                        CommonUtil.savePhoneAndPwd(true, userModel.getPhone(), mIsPwdWay ? pwd : "");
                        getRongToken(userModel);
                    }

                    @Override
                    public void onError() {
                        // On failure only the wait dialog is closed; on success it stays up until
                        // a getRongToken callback hides it.
                        WzhWaitDialog.hideDialog();
                    }
                });
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        final String phone = WzhAppUtil.getTextTrimContent(etLoginPhone);
        // Uses the trimmed phone as typed; this screen passes "4" where the password-recovery
        // screen passes "2".
        CommonUtil.sendCode(this, tvLoginSendCode, phone, "4");
    }

    /**
     * 密码方式 验证码方式
     *
     * @param isPwd
     */
    private void setPwdCode(boolean isPwd) {
        // mIsPwdWay is updated first because expertLogin and userLogin read it to choose fields
        // and endpoints. The active mode's tab is selected and disabled so it cannot be tapped
        // again, and the forgot-password link shows only in password mode.
        mIsPwdWay = isPwd;
        tvLoginPwd.setSelected(isPwd);
        tvLoginCode.setSelected(!isPwd);
        llLoginPwd.setVisibility(isPwd ? View.VISIBLE : View.GONE);
        rlLoginCode.setVisibility(isPwd ? View.GONE : View.VISIBLE);
        tvLoginPwd.setEnabled(!isPwd);
        tvLoginCode.setEnabled(isPwd);
        tvLoginForget.setVisibility(isPwd ? View.VISIBLE : View.GONE);

        // Each target centres the indicator under its tab: tab x plus half the tab width minus
        // half the indicator width. Example: a tab at x=100 that is 200 wide, with a 40-wide
        // indicator, gives 100+100-20=180. The halves use integer division, so odd widths round
        // down.
        float pwdX = tvLoginPwd.getX() + tvLoginPwd.getMeasuredWidth() / 2 - ivLoginTab.getMeasuredWidth() / 2;
        float codeX = tvLoginCode.getX() + tvLoginCode.getMeasuredWidth() / 2 - ivLoginTab.getMeasuredWidth() / 2;

        /* 位移动画*/
        ObjectAnimator transAnim = ObjectAnimator.ofFloat(ivLoginTab, "translationX",
                isPwd ? codeX : pwdX, isPwd ? pwdX : codeX);
        // The slide always starts from the other tab's centre, so the first call from initData
        // moves the indicator from the code tab to the password tab over 500 ms.
        transAnim.setDuration(500);
        transAnim.start();
    }

    /**
     * 用户登录
     */
    private void userLogin() {
        // User login follows the same validation as expertLogin but also sends deviceId. It puts
        // the password or the code under a single key chosen by mode.
        final String phone = WzhAppUtil.getTextTrimContent(etLoginPhone);
        final String pwd = WzhAppUtil.getTextTrimContent(etLoginPwd);
        final String code = WzhAppUtil.getTextTrimContent(etLoginCode);
        if (WzhCheckUtil.phoneError(phone)
                || (mIsPwdWay && WzhCheckUtil.pwdError(pwd))
                || (!mIsPwdWay && WzhCheckUtil.codeError(code))) {
            return;
        }


        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // Both key and value follow mIsPwdWay: password mode sends password with the hashed pwd,
        // and code mode sends code with the raw code.
        map.put(mIsPwdWay ? "password" : "code", mIsPwdWay ? WzhAppUtil.getShaPwd(pwd) : code);
        map.put("token", MainApp.getToken());
        map.put("deviceId", WzhSystemUtil.getDeviceId());

        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost(
                mIsPwdWay ? "https://www.campus-app.example:8080/api/loginApiController/loginUserPhone" :
                        "https://www.campus-app.example:8080/api/loginApiController/loginUserSMS",
                map, true, false,
                new WzhRequestCallback<UserModel>() {
                    @Override
                    public void onResponse(UserModel userModel) {
                        /* 保存上次登陆用户和密码 下次显示*/
                        CommonUtil.savePhoneAndPwd(false, userModel.getPhone(), mIsPwdWay ? pwd : "");

                        // A user whose returned highName is empty goes to WriteUserDataActivity
                        // instead of connecting. The userNoLogin flag travels in the model to that
                        // screen.
                        if (TextUtils.isEmpty(userModel.getHighName())) {
                            /* 完善信息*/
                            WzhWaitDialog.hideDialog();
                            userModel.setUserNoLogin(mUserNoLogin);
                            WriteUserDataActivity.start(getAppContext(), userModel);
                        } else {
                            /* 获取融云token  connect  跳转*/
                            getRongToken(userModel);
                        }
                    }

                    @Override
                    public void onError() {
                        WzhWaitDialog.hideDialog();
                    }
                });
    }

    /**
     * 第三方登陆
     *
     * @param platformName
     */
    private void thirdLogin(final String platformName) {
        // An empty platform name returns before any ShareSDK call.
        if (TextUtils.isEmpty(platformName)) {
            return;
        }

        WzhShareApp wzhShareApp = new WzhShareApp(this);

        wzhShareApp.threeLogin(platformName, new WzhShareApp.onWzhThreeLoginListener() {
            @Override
            public void onThreeLoginComplete(Platform platform, HashMap<String, Object> hashMap) {
                // The platform user id is sent as openId; it and platformDb are final because the
                // error callback reuses them to prefill registration.
                final PlatformDb platformDb = platform.getDb();
                final String userId = platformDb.getUserId();

                Map<String, String> map = new HashMap<>();
                map.put("openId", userId);
                map.put("token", MainApp.getToken());
                map.put("deviceId", WzhSystemUtil.getDeviceId());

                WzhWaitDialog.showDialog(LoginActivity.this);
                WzhOkHttpManager.getInstance().wzhPost(
                        "https://www.campus-app.example:8080/api/loginApiController/loginUserOpenId",
                        map, false, false,
                        new WzhRequestCallback<UserModel>() {
                            @Override
                            public void onResponse(UserModel userModel) {
                                if (TextUtils.isEmpty(userModel.getHighName())) {
                                    /* 完善信息*/
                                    WzhWaitDialog.hideDialog();
                                    userModel.setUserNoLogin(mUserNoLogin);
                                    WriteUserDataActivity.start(getAppContext(), userModel);
                                } else {
                                    /* 获取融云token  connect  跳转*/
                                    getRongToken(userModel);
                                }
                            }

                            @Override
                            public void onError() {
                                WzhWaitDialog.hideDialog();
                                // WzhOkHttp.resultCode is a static value read after the failed
                                // request. The 1003 branch builds a fresh UserModel from the
                                // platform's id, nickname and avatar for WriteUserDataActivity;
                                // any other code shows a network message.
                                if (WzhOkHttp.resultCode == 1003) {
                                    /* 未注册*/
                                    UserModel userModel = new UserModel();
                                    userModel.setOpenId(userId);
                                    // loginType starts at "2", which QQ also sets, and becomes "3"
                                    // only for WeChat, so any other platform name ends up with
                                    // "2".
                                    String loginType = "2";
                                    if (QQ.NAME.equals(platformName)) {
                                        loginType = "2";
                                    } else if (Wechat.NAME.equals(platformName)) {
                                        loginType = "3";
                                    }
                                    userModel.setLoginType(loginType);
                                    userModel.setNickname(platformDb.getUserName());
                                    userModel.setAvatar(platformDb.getUserIcon());
                                    userModel.setUserNoLogin(mUserNoLogin);
                                    WriteUserDataActivity.start(getAppContext(), userModel);
                                } else {
                                    WzhUiUtil.showToast("请检查网络");
                                }
                            }
                        });
            }

            @Override
            public void onThreeLoginError(Platform platform, int i, Throwable throwable) {
                System.out.println("throwable:" + throwable);
                WzhUiUtil.showToast("登录失败");
            }

            @Override
            public void onThreeLoginCancel(Platform platform, int i) {
                WzhUiUtil.showToast("登录已取消");
            }
        });

    }


    /**
     * Shared final step of the logins that skip profile completion. It connects with the model's
     * id, and only after a successful connect does it hide the dialog, save the model through
     * MainApp and open MineExpertActivity or MainActivity according to isExpertType.
     */
    private void getRongToken(final UserModel userModel) {
        if (mRongConnect != null) {
            mRongConnect.connect(true, null, userModel.getId(),
                    new RongConnect.IRongConnectListener() {
                        @Override
                        public void onConnectSuccess(String userId) {
                            WzhWaitDialog.hideDialog();

                            /* 保存userModel类*/
                            MainApp.saveUserModel(userModel);

                            // The model is posted before finish, so subscribers, including
                            // refreshUserModel here, see it with finishMain already true.
                            if (mUserNoLogin) {
                                /* 通知 MainActivity 登录成功*/
                                userModel.setFinishMain(true);
                                EventBus.getDefault().post(userModel);
                            }

                            WzhAppUtil.startActivity(getAppContext(),
                                    userModel.isExpertType() ? MineExpertActivity.class : MainActivity.class);
                            finish();
                        }

                        @Override
                        public void onConnectFail() {
                            // A failed connect leaves the user on this screen; the model has not
                            // been saved through MainApp at this point.
                            WzhWaitDialog.hideDialog();
                            WzhUiUtil.showToast("登录失败");
                        }
                    });
        }
    }


    @Override
    public void onBackPressed() {
        // super runs first, then the slide-down exit animation applies only when a start method
        // opened the screen.
        super.onBackPressed();
        if (mUserNoLogin) {
            /* 未登录时跳转过来 返回时执行bottomOutActivity 上下出*/
            bottomOutActivity();
        }
    }
}
