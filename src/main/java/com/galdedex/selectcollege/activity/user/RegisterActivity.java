/*
 * Runs phone registration for both ordinary users and experts, with the mode read from
 * CommonUtil.isExpertType in initTitleBar and kept in mExpertType. initData reads that flag, so it
 * relies on initTitleBar having run first. An ordinary user's data goes through userRegister to
 * the registration request, then through getRongToken to RongConnect. On a successful connection
 * the credentials and user are saved, the UserModel is posted on EventBus and MainActivity opens.
 * An expert goes through expertNext and goToNext, which verify the SMS code and pass a UserModel
 * to WriteUserDataActivity. A chosen school comes back through onNewIntent or onActivityResult,
 * and the activity closes itself when a UserModel with finishLogin set reaches refreshUserModel.
 */
package com.galdedex.selectcollege.activity.user;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.address.SearchSchoolActivity;
import com.galdedex.selectcollege.activity.address.SelectSchoolActivity2;
import com.galdedex.selectcollege.activity.main.MainActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.SelectSchoolModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.other.rong.RongConnect;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.interfaces.IBottomTypeDialogListener;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhCheckUtil;
import com.galdedex.wzh_lib.util.WzhDialogUtil;
import com.galdedex.wzh_lib.util.WzhSystemUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhItemEnterView;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能:     普通用户 注册 和 专家注册
 */

public class RegisterActivity extends BaseActivity {


    /**
     * ButterKnife assigns these view fields by id from R.layout.activity_register when the
     * activity is bound.
     */
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.ll_cl_code)
    LinearLayout llClCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.tv_register_pwd)
    TextView tvRegisterPwd;
    @BindView(R.id.iv_register_see_pwd)
    ImageView ivRegisterSeePwd;
    @BindView(R.id.wie_register_school)
    WzhItemEnterView wieRegisterSchool;
    @BindView(R.id.wie_register_user_type)
    WzhItemEnterView wieRegisterUserType;
    @BindView(R.id.ll_register_high)
    LinearLayout llRegisterHigh;
    @BindView(R.id.ll_register_protocol)
    LinearLayout llRegisterProtocol;
    @BindView(R.id.tv_register_protocol)
    TextView tvRegisterProtocol;

    private RongConnect mRongConnect;
    /**
     * False keeps the password field masked; seePwd flips it on each tap of the eye icon.
     */
    private boolean mIsClearPwd = false; // 是否明文显示密码
    /**
     * Null until a school arrives through onNewIntent or onActivityResult; userRegister swaps in
     * an empty model so its getters can still be called.
     */
    private SelectSchoolModel mSelectSchoolModel;
    /**
     * Null until a choice is made in selectUserType, then a 1-based index as text.
     */
    private String mUserRole; // 身份
    /**
     * Keeps the plain password past the asynchronous registration request, because getRongToken's
     * success callback needs it for CommonUtil.savePhoneAndPwd.
     */
    private String mPwd; // 密码 注册完成后 保存下
    private boolean mExpertType; // 是否是专家进入的注册


    @Override
    protected void initTitleBar() {
        // The same flag also picks the button text and the register path in onClick.
        mExpertType = CommonUtil.isExpertType();
        tvBaseCenterTitle.setText(mExpertType ? "专家注册" : "注册");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData() {
        mRongConnect = new RongConnect();

        // The school and role block is hidden for experts, and the expert path never checks either
        // value.
        llRegisterHigh.setVisibility(mExpertType ? View.GONE : View.VISIBLE);
        tvRegisterProtocol.setText(mExpertType ? "《选大学专家服务协议》" : "《选大学用户协议》");
        btnRegister.setText(mExpertType ? "下一步" : "注册");

        // Pairs with the unregister in onDestroy; this subscriber also receives the UserModel that
        // getRongToken posts.
        EventBus.getDefault().register(this);
    }


    @Subscribe
    public void refreshUserModel(UserModel userModel) {
        // Any posted UserModel with finishLogin true closes this screen, whether it comes from
        // another screen or from this one.
        if (userModel.isFinishLogin()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    @OnClick({R.id.iv_register_see_pwd, R.id.btn_register, R.id.tv_send_code, R.id.wie_register_user_type, R.id.wie_register_school, R.id.ll_register_protocol})
    public void onClick(View view) {
        // The base handler runs first, so shared views handled in BaseActivity keep their
        // behaviour.
        super.onClick(view);
        switch (view.getId()) {

            case R.id.iv_register_see_pwd:
                seePwd();
                break;

            case R.id.btn_register:
                if (mExpertType) {
                    expertNext();
                } else {
                    userRegister();
                }
                break;

            case R.id.tv_send_code:
                CommonUtil.sendCode(this, tvSendCode, WzhAppUtil.getTextTrimContent(etPhone), "1");
                break;

            case R.id.wie_register_user_type:
                selectUserType();
                break;

            case R.id.wie_register_school:
                // The school picker opens only after the permission request succeeds, from
                // locationSuccess.
                requestLocation();
                break;

            // 打开用户协议
            case R.id.ll_register_protocol:
                WzhAppUtil.startActivity(this, RegisterProtocolActivity.class);
                // Pairs with bottomOutActivity in RegisterProtocolActivity.onBackPressed.
                bottomInActivity();
                break;
        }
    }


    // 专家注册 去完善信息
    private void expertNext() {
        String phone = WzhAppUtil.getTextTrimContent(etPhone);
        String code = WzhAppUtil.getTextTrimContent(etCode);
        String pwd = WzhAppUtil.getTextTrimContent(etPwd);
        // Each WzhCheckUtil check returns true for bad input and ends the method, so phone, code
        // and password are checked in that order.
        if (WzhCheckUtil.phoneError(phone)) {
            return;
        }
        if (WzhCheckUtil.codeError(code)) {
            return;
        }

        if (WzhCheckUtil.pwdError(pwd)) {
            return;
        }

        // Locks the phone while the code is verified; the onError branch in goToNext unlocks it
        // again.
        etPhone.setEnabled(false); // 不可编辑

        final UserModel userModel = new UserModel();
        userModel.setPhone(phone);
        userModel.setSmsCode(code);
        // Only the result of WzhAppUtil.getShaPwd goes into the model as oldPwd, never the raw
        // text.
        userModel.setOldPwd(WzhAppUtil.getShaPwd(pwd));
        goToNext(userModel);
    }

    // 去完善信息
    private void goToNext(final UserModel userModel) {
        // 验证验证码
        String phone = WzhAppUtil.getTextTrimContent(etPhone);
        String code = WzhAppUtil.getTextTrimContent(etCode);
        // Phone and code are read again from the views, not from userModel, so these checks run a
        // second time on the same text.
        if (WzhCheckUtil.phoneError(phone)) {
            return;
        }
        if (WzhCheckUtil.codeError(code)) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("username", phone);
        map.put("code", code);

        WzhWaitDialog.showDialog(this);
        // The response body is ignored; success only means the server accepted the phone and code
        // pair.
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/loginApiController/verifyCode", map, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String response) {
                // Hands on the UserModel built in expertNext, which still holds the phone, SMS
                // code and hashed password.
                WriteUserDataActivity.start(getAppContext(), userModel);
            }

            @Override
            public void onError() {
                etPhone.setEnabled(true);
            }
        });


    }


    // 选择用户类型
    private void selectUserType() {
        final String[] userTypes = getResources().getStringArray(R.array.user_type);
        WzhDialogUtil.showBottomTypeDialog(this, Arrays.asList(userTypes), new IBottomTypeDialogListener() {
            @Override
            public void onTypeItemClick(int position) {
                wieRegisterUserType.setTvContent(userTypes[position]);
                // Turns the 0-based list position into a 1-based role string: the first entry
                // gives "1" and the third gives "3".
                mUserRole = String.valueOf(position + 1);
            }
        });
    }


    // 动态申请权限
    private void requestLocation() {
        // Request code 200 links this request to the @PermissionSuccess and @PermissionFail
        // methods below.
        PermissionGen.needPermission(this, 200,
                new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }
        );
    }


    @PermissionSuccess(requestCode = 200)
    public void locationSuccess() {
        SelectSchoolActivity2.start(this, SearchSchoolActivity.SEARCH_REGISTER_TYPE);
    }

    @PermissionFail(requestCode = 200)
    public void locationFail() {
        WzhUiUtil.showToast("位置权限已被拒绝");
    }


    // 看到密码
    private void seePwd() {
        mIsClearPwd = !mIsClearPwd;
        ivRegisterSeePwd.setSelected(mIsClearPwd);
        // HideReturnsTransformationMethod shows the text in clear; PasswordTransformationMethod
        // masks it again.
        etPwd.setTransformationMethod(mIsClearPwd ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }


    // 注册
    private void userRegister() {
        String phone = WzhAppUtil.getTextTrimContent(etPhone);
        String code = WzhAppUtil.getTextTrimContent(etCode);
        mPwd = WzhAppUtil.getTextTrimContent(etPwd);
        if (mSelectSchoolModel == null) {
            // An empty model makes school, id and region values null, so the school check below
            // shows its toast instead of failing.
            mSelectSchoolModel = new SelectSchoolModel();
        }

        String id = mSelectSchoolModel.getId();
        String school = mSelectSchoolModel.getName();
        String provinceId = mSelectSchoolModel.getProvinceId();
        String cityId = mSelectSchoolModel.getCityId();
        String districtId = mSelectSchoolModel.getDistrictId();


        // The error order is phone, code, password, school, role; only the first failing check
        // reports.
        if (WzhCheckUtil.phoneError(phone)) {
            return;
        }
        if (WzhCheckUtil.codeError(code)) {
            return;
        }

        if (WzhCheckUtil.pwdError(mPwd)) {
            return;
        }

        // 验证学校
        if (TextUtils.isEmpty(school)) {
            WzhUiUtil.showToast("请选择所在高中");
            return;
        }
        if (TextUtils.isEmpty(mUserRole)) {
            WzhUiUtil.showToast("请选择您的身份");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("token", MainApp.getToken());
        map.put("code", code);
        map.put("password", WzhAppUtil.getShaPwd(mPwd));
        // The optional ids are added only when non-empty, while highName and userRole are always
        // sent because both were checked above.
        if (!TextUtils.isEmpty(id)) {
            map.put("highId", id);
        }
        if (!TextUtils.isEmpty(provinceId)) {
            map.put("provinceId", provinceId);
        }
        if (!TextUtils.isEmpty(cityId)) {
            map.put("cityId", cityId);
        }
        if (!TextUtils.isEmpty(districtId)) {
            map.put("districtId", districtId);
        }
        map.put("highName", school);
        map.put("userRole", mUserRole);
        map.put("deviceId", WzhSystemUtil.getDeviceId());

        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/loginApiController/registUserPhone", map, true, false, new WzhRequestCallback<UserModel>() {
            @Override
            public void onResponse(UserModel userModel) {
                // 连接融云
                getRongToken(userModel);
            }

            @Override
            public void onError() {
                // 请求失败时隐藏对话框
                WzhWaitDialog.hideDialog();
            }
        });
    }


    // 连接融云
    private void getRongToken(final UserModel userModel) {

        // Connects with the id the server returned for the new account; the true flag and empty
        // string are passed on unchanged.
        mRongConnect.connect(true, "", userModel.getId(), new RongConnect.IRongConnectListener() {

            @Override
            public void onConnectSuccess(String userId) {
                WzhWaitDialog.hideDialog();
                // 保存账号密码
                CommonUtil.savePhoneAndPwd(false, userModel.getPhone(), mPwd);
                WzhUiUtil.showToast("注册成功");
                MainApp.saveUserModel(userModel);
                // Both flags are set before posting, so refreshUserModel here calls finish, and
                // other subscribers see the same flags.
                userModel.setFinishMain(true);
                userModel.setFinishLogin(true);
                EventBus.getDefault().post(userModel);
                WzhAppUtil.startActivity(getAppContext(), MainActivity.class);
                finish();
            }

            @Override
            public void onConnectFail() {
                WzhWaitDialog.hideDialog();
                // The account already exists at this point, so the user stays on this screen and
                // is told to log in.
                WzhUiUtil.showToast("注册成功，但连接失败，请登录");
            }
        });
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The field takes whatever the extra holds, null included, but the school label changes
        // only for a non-null model.
        if (wieRegisterSchool != null) {
            mSelectSchoolModel = (SelectSchoolModel) intent.getSerializableExtra("selectSchoolModel");
            if (mSelectSchoolModel != null) {
                wieRegisterSchool.setTvContent(mSelectSchoolModel.getName());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Only request code 100 is handled; it carries the SelectSchoolModel under the same key
        // that onNewIntent reads.
        if (requestCode == 100) {
            mSelectSchoolModel = (SelectSchoolModel) data.getSerializableExtra("selectSchoolModel");
            if (mSelectSchoolModel != null) {
                wieRegisterSchool.setTvContent(mSelectSchoolModel.getName());
            }
        }
    }
}
