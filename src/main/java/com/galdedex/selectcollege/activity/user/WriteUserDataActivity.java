/*
 * Collects the remaining profile data after a code sign-up or a third-party login, in one of two
 * layouts that initData chooses once from CommonUtil.isExpertType(). The UserModel carried in the
 * start intent is the shared state: picked image files, the gender code and uploaded image URLs
 * are written onto it and read back at submit time. On submit, any images are uploaded first
 * through QnUpload (a token, then one upload per file), and only the success callback sends the
 * registration POST. Ordinary users then connect through RongConnect before the model is saved,
 * posted on EventBus and the next screen opened. School and photo picking first go through
 * PermissionGen requests, whose granted callbacks open the pickers; results come back in
 * onActivityResult or onNewIntent.
 */
package com.galdedex.selectcollege.activity.user;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.address.SearchSchoolActivity;
import com.galdedex.selectcollege.activity.address.SelectSchoolActivity2;
import com.galdedex.selectcollege.activity.main.MainActivity;
import com.galdedex.selectcollege.activity.mine.expert.MineExpertActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.QnTokenModel;
import com.galdedex.selectcollege.domain.SelectSchoolModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.other.QnUpload;
import com.galdedex.selectcollege.other.rong.RongConnect;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.interfaces.IBottomTypeDialogListener;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhCheckUtil;
import com.galdedex.wzh_lib.util.WzhDialogUtil;
import com.galdedex.wzh_lib.util.WzhImgUtil;
import com.galdedex.wzh_lib.util.WzhSystemUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhItemEnterView;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;

public class WriteUserDataActivity extends BaseActivity {

    /**
     * Views bound by ButterKnife from activity_write_user_data; they can be used only after the
     * base class has set that layout and bound them.
     */
    @BindView(R.id.civ_wud_avatar)
    WzhCircleImageView civWudAvatar;
    @BindView(R.id.wie_wud_user_type)
    WzhItemEnterView wieWudUserType;
    @BindView(R.id.et_wud_name)
    EditText etWudName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_register_pwd)
    TextView tvRegisterPwd;
    @BindView(R.id.wie_wud_school)
    WzhItemEnterView wieWudSchool;
    @BindView(R.id.btn_wud_upload)
    Button btnWudUpload;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.iv_register_see_pwd)
    ImageView ivRegisterSeePwd;
    @BindView(R.id.rl_wud_avatar)
    RelativeLayout rlWudAvatar;
    @BindView(R.id.ll_cl_code)
    LinearLayout llClCode;
    @BindView(R.id.iv_wud_e_avatar)
    ImageView ivWudEAvatar;
    @BindView(R.id.et_wud_e_name)
    EditText etWudEName;
    @BindView(R.id.wie_wud_e_gender)
    WzhItemEnterView wieWudEGender;
    @BindView(R.id.iv_wud_e_take)
    ImageView ivWudETake;
    @BindView(R.id.cv_wud_e_avatar)
    CardView cvWudEAvatar;
    @BindView(R.id.iv_wud_e_certificate)
    ImageView ivWudECertificate;
    @BindView(R.id.et_wud_e_intro)
    EditText etWudEIntro;
    @BindView(R.id.ll_wud_expert)
    LinearLayout llWudExpert;
    @BindView(R.id.ll_wud_user)
    LinearLayout llWudUser;
    @BindView(R.id.cv_wud_e_certificate)
    CardView cvWudECertificate;
    @BindView(R.id.iv_wud_e_take2)
    ImageView ivWudETake2;
    /**
     * Role code sent as userRole; selectUserType stores the picked index plus one. It stays null
     * until a choice is made, which stops both userUpload and addUserData with a prompt.
     */
    private String mUserRole;
    private UserModel mUserModel;//从上一页面获得的数据
    /**
     * Set in initData from a non-empty openId; it decides whether the phone and code row is shown
     * and which endpoint the submit reaches.
     */
    private boolean mIsThirdLogin;//是否第三方登录以后来完善用户信息,如果不是,就是注册进来的
    private boolean mIsClearPwd = false;//密码是否可见
    /**
     * Created in initData and used only by getRongToken after a user registration succeeds.
     */
    private RongConnect mRongConnect;
    /**
     * Null until a school comes back from the picker; the submit methods swap null for an empty
     * model so its getters can be called, and its unset name then triggers the school prompt.
     */
    private SelectSchoolModel mSelectSchoolModel;//所选学校
    //  是否是专家注册
    private boolean mExpertType;

    /**
     * The UserModel travels in the intent and is read back by CommonUtil.getUserModel in initData.
     */
    public static void start(Context context, UserModel model) {
        CommonUtil.goToActivityWithUserModel(context, model, WriteUserDataActivity.class);
    }

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("完善资料");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_write_user_data;
    }

    @Override
    protected void initData() {
        mRongConnect = new RongConnect();

        mExpertType = CommonUtil.isExpertType();

        //当时专家登录时,显示专家布局
        llWudExpert.setVisibility(mExpertType ? View.VISIBLE : View.GONE);
        // The two sections are exclusive, so exactly one of the expert and user forms is visible.
        llWudUser.setVisibility(mExpertType ? View.GONE : View.VISIBLE);


        // Every later step uses mUserModel without a null check, so the starting intent must carry
        // a model.
        mUserModel = CommonUtil.getUserModel(getIntent());

        //        只有当是专家注册时,不需要获取initData 中的数据
        if (!mExpertType) {
            // A non-empty openId marks a third-party login; an openId of "" or null gives false,
            // which hides the phone and code row.
            mIsThirdLogin = !TextUtils.isEmpty(mUserModel.getOpenId());
            llClCode.setVisibility(mIsThirdLogin ? View.VISIBLE : View.GONE);
            // The phone field is editable only for third-party users, who must enter and verify a
            // number; others keep the number prefilled from the model.
            etPhone.setEnabled(mIsThirdLogin);


            WzhUiUtil.loadImage(this, mUserModel.getAvatar(), civWudAvatar, R.mipmap.pic_head_sculpture);
            etWudName.setText(mUserModel.getName());
            etPhone.setText(mUserModel.getPhone());
        }
    }

    @Override
    @OnClick({R.id.wie_wud_user_type, R.id.tv_send_code,
            R.id.btn_wud_upload, R.id.wie_wud_school, R.id.iv_register_see_pwd, R.id.rl_wud_avatar,
            R.id.cv_wud_e_avatar, R.id.cv_wud_e_certificate, R.id.wie_wud_e_gender})
    public void onClick(View view) {
        // One handler for all bound clicks; the three photo targets differ only in the mImgType
        // they set before asking for permissions.
        switch (view.getId()) {
            case R.id.wie_wud_user_type://选择用户身份
                selectUserType();
                break;
            case R.id.tv_send_code://发送验证码
                sendCode();
                break;
            case R.id.btn_wud_upload://完成注册
                // The same button leads to two submit paths, chosen by the layout mode.
                if (mExpertType) {
                    expertUpload();
                } else {
                    userUpload();
                }


                break;
            case R.id.wie_wud_school://所在高中
                requestLocation();//选择学校
                break;
            case R.id.iv_register_see_pwd://密码是否可见
                seePwd();
                break;
            case R.id.rl_wud_avatar://点击头像,设置头像
                // mImgType must be set before requestPhoto, because the picked file arrives later
                // in onActivityResult with nothing else to say which image was being chosen.
                mImgType = USER_AVATAR;
                requestPhoto();
                break;
            case R.id.cv_wud_e_avatar://点击专家头像
                mImgType = EXPERT_AVATAR;
                requestPhoto();
                break;
            case R.id.cv_wud_e_certificate://点击专家证书
                mImgType = EXPERT_CERTIFICATE;
                requestPhoto();
                break;
            case R.id.wie_wud_e_gender://选择专家性别
                selectGender();
                break;
        }
    }

    //    专家点击上传按钮
    private void expertUpload() {
        // Checks run in display order and stop at the first failure with a toast; the upload chain
        // starts only when the name, gender, both image files and the intro are all present.
        String trueName = WzhAppUtil.getTextTrimContent(etWudEName);//姓名
        //        性别
        String gender = wieWudEGender.getTvContent();
        //intro  简介
        String intro = WzhAppUtil.getTextTrimContent(etWudEIntro);

        // These files were stored on the model by onActivityResult; a file deleted since then
        // counts as missing because exists() is checked.
        File avatarFile = mUserModel.getExpertAvatarFile();//专家的头像
        File certFile = mUserModel.getExpertCertFile();//专家证书

        if (TextUtils.isEmpty(trueName)) {
            WzhUiUtil.showToast("请输入姓名");
        } else if (TextUtils.isEmpty(gender)) {
            WzhUiUtil.showToast("请选择性别");
        } else if (avatarFile == null || !avatarFile.exists()) {
            WzhUiUtil.showToast("请选择形象照");
        } else if (certFile == null || !certFile.exists()) {
            WzhUiUtil.showToast("请选择证书图片");
        } else if (TextUtils.isEmpty(intro)) {
            WzhUiUtil.showToast("请输入专家简介");
        } else {
            // The wait dialog stays up across the whole chain and is hidden by the registration
            // POST's onResponse or onError.
            WzhWaitDialog.showDialog(this);
            //            上传头像
            QnUpload qnUpload = new QnUpload();
            // Steps run strictly nested: one token fetch, the avatar upload, the certificate
            // upload with the same token, then the POST, so each step sees the URL stored by the
            // one before.
            qnUpload.getQnToken(new QnUpload.OnGetQnTokenListener() {
                @Override
                public void onTokenSuccess(QnTokenModel qnTokenModel) {
                    //                    上传头像
                    qnUpload.uploadQnImg(avatarFile, qnTokenModel.getImg(), new QnUpload.OnUploadImgListener() {
                        @Override
                        public void onUploadSuccess(String url) {
                            // The URL is kept on the model because the POST below reads it back
                            // through getImage().
                            mUserModel.setImage(url);
                            //                            上传证书
                            qnUpload.uploadQnImg(certFile, qnTokenModel.getImg(), new QnUpload.OnUploadImgListener() {
                                @Override
                                public void onUploadSuccess(String url) {
                                    mUserModel.setCertImg(url);
                                    //                                    开始注册

                                    Map<String, String> params = new HashMap<>();
                                    // Phone, SMS code and password come from the model filled
                                    // before this screen opened, not from this screen's fields.
                                    params.put("phone", mUserModel.getPhone());
                                    params.put("token", MainApp.getToken());
                                    params.put("code", mUserModel.getSmsCode());
                                    // Sent as the model holds it, without the getShaPwd step that
                                    // addUserData and uploadUserData apply.
                                    params.put("password", mUserModel.getOldPwd());
                                    params.put("trueName", trueName);
                                    // This is the index string set by selectGender, for example
                                    // "0" for the first entry of R.array.gender_name; the visible
                                    // label was used only for the check above.
                                    params.put("gender", mUserModel.getGender());
                                    params.put("image", mUserModel.getImage());
                                    params.put("certImg", mUserModel.getCertImg());
                                    params.put("intro", intro);

                                    // On success the expert path closes this screen directly. It
                                    // does not go through getRongToken, save the model or post an
                                    // event.
                                    WzhOkHttpManager.getInstance().wzhPost("https://www.backend.example:8080/api/loginApiController/registExpertPhone",
                                            params, true, false, new WzhRequestCallback<UserModel>() {
                                                @Override
                                                public void onResponse(UserModel userModel) {
                                                    WzhWaitDialog.hideDialog();
                                                    WzhUiUtil.showToast("注册成功");
                                                    // Temporary camera files are removed only after a
                                                    // successful registration, so after a failure the
                                                    // picked images are still there.
                                                    finish();
                                                    //删除拍照的临时文件
                                                    WzhImgUtil.deleteTempPhotoFile(getAppContext());
                                                }

                                                @Override
                                                public void onError() {
                                                    WzhWaitDialog.hideDialog();
                                                }
                                            });
                                }

                                @Override
                                public void onUploadFail() {

                                }
                            });
                        }

                        @Override
                        public void onUploadFail() {

                        }
                    });
                }
            });
        }

    }

    //    3,选择性别
    private void selectGender() {
        // The label array and the stored code share one index: choosing position 1 shows
        // genders[1] and stores "1".
        final String[] genders = getResources().getStringArray(R.array.gender_name);
        WzhDialogUtil.showBottomTypeDialog(this, Arrays.asList(genders), new IBottomTypeDialogListener() {
            @Override
            public void onTypeItemClick(int position) {
                wieWudEGender.setTvContent(genders[position]);
                mUserModel.setGender(String.valueOf(position));
            }
        });

    }

    //    2,选择用户身份
    private void selectUserType() {
        final String[] userTypes = getResources().getStringArray(R.array.user_type);
        WzhDialogUtil.showBottomTypeDialog(this, Arrays.asList(userTypes), new IBottomTypeDialogListener() {
            @Override
            public void onTypeItemClick(int position) {
                wieWudUserType.setTvContent(userTypes[position]);
                // The role code is one-based: position 0 becomes "1" and position 2 becomes "3".
                mUserRole = String.valueOf(position + 1);
            }
        });
    }

    //4,密码是否可见
    private void seePwd() {
        // Each tap flips the flag, and the icon's selected state and the transformation follow it:
        // the text is plain when true and masked when false.
        mIsClearPwd = !mIsClearPwd;
        ivRegisterSeePwd.setSelected(mIsClearPwd);
        etPwd.setTransformationMethod(mIsClearPwd ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    //    5,完成注册
    private void userUpload() {
        // First check for ordinary users. Phone and code are checked only for third-party users,
        // and the method that finally posts checks the form again after any avatar upload.
        String phone = WzhAppUtil.getTextTrimContent(etPhone);//手机号
        String pwd = WzhAppUtil.getTextTrimContent(etPwd);//密码
        String code = WzhAppUtil.getTextTrimContent(etCode);//code
        String name = WzhAppUtil.getTextTrimContent(etWudName);//修改后的用户名
        // An empty model avoids a null dereference before any school is picked, and its unset name
        // fails the school check below.
        if (mSelectSchoolModel == null) {
            mSelectSchoolModel = new SelectSchoolModel();
        }
        String school = mSelectSchoolModel.getName();//所在学校名称

        if (TextUtils.isEmpty(name)) {
            WzhUiUtil.showToast("请填写昵称");
        } else if (mIsThirdLogin && (WzhCheckUtil.phoneError(phone) || WzhCheckUtil.codeError(code))) {
            //            当是第三方登录时需要验证手机号
        } else if (WzhCheckUtil.pwdError(pwd)) {

        } else if (TextUtils.isEmpty(school)) {
            WzhUiUtil.showToast("请选择所在高中");
        } else if (TextUtils.isEmpty(mUserRole)) {
            WzhUiUtil.showToast("请选择您的身份");
        } else {
            // The dialog is hidden later, by the registration error callbacks or by getRongToken.
            WzhWaitDialog.showDialog(this);
            // The avatar is optional. Without a picked file, registration is sent at once with
            // whatever avatar URL the model already holds, such as the one initData displayed.
            File avatarFile = mUserModel.getAvatarFile();
            if (avatarFile != null && avatarFile.exists()) {
                //                头像不为空,先上传头像,再注册
                QnUpload qnUpload = new QnUpload();
                qnUpload.getQnToken(new QnUpload.OnGetQnTokenListener() {
                    @Override
                    public void onTokenSuccess(QnTokenModel qnTokenModel) {
                        qnUpload.uploadQnImg(avatarFile, qnTokenModel.getImg(), new QnUpload.OnUploadImgListener() {
                            @Override
                            public void onUploadSuccess(String url) {
                                // Replaces the model's avatar with the uploaded URL, which the
                                // registration methods read through getAvatar().
                                mUserModel.setAvatar(url);

                                // The endpoint follows mIsThirdLogin: third-party users go to
                                // uploadUserData, code-registered users to addUserData.
                                if (mIsThirdLogin) {
                                    uploadUserData();
                                } else {
//                                    验证码注册
                                    addUserData();
                                }
                            }

                            @Override
                            public void onUploadFail() {

                            }
                        });
                    }
                });
            } else {
                //                头像为空,直接注册
                if (mIsThirdLogin) {
                    uploadUserData();
                } else {
//                    验证码注册
                    addUserData();
                }
            }
        }
    }

    //    验证码进来完善信息
    private void addUserData() {
        // Reads and checks the form again because it is reached from an upload callback and takes
        // no arguments.
        String pwd = WzhAppUtil.getTextTrimContent(etPwd);//密码
        String name = WzhAppUtil.getTextTrimContent(etWudName);//修改后的用户名

        if (mSelectSchoolModel == null) {
            mSelectSchoolModel = new SelectSchoolModel();
        }
        // School IDs may be absent and are then left out of the request. highName is always sent
        // because the check below requires it.
        String highId = mSelectSchoolModel.getId();//所在学校id
        String highName = mSelectSchoolModel.getName();//所在学校名称
        String provinceId = mSelectSchoolModel.getProvinceId();//所在省ID
        String cityId = mSelectSchoolModel.getCityId();//所在城市ID
        String districtId = mSelectSchoolModel.getDistrictId();//所在区域ID
        String avatar = mUserModel.getAvatar();//用户头像路径

        if (TextUtils.isEmpty(name)) {
            WzhUiUtil.showToast("请填写昵称");
        } else if (WzhCheckUtil.pwdError(pwd)) {

        } else if (TextUtils.isEmpty(highName)) {
            WzhUiUtil.showToast("请选择所在高中");
        } else if (TextUtils.isEmpty(mUserRole)) {
            WzhUiUtil.showToast("请选择您的身份");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("token", MainApp.getToken());
            // Updates the existing account by the model's id, so no phone or SMS code is sent on
            // this path.
            params.put("userId", mUserModel.getId());
            // The typed password is sent hashed by WzhAppUtil.getShaPwd, not as typed.
            params.put("password", WzhAppUtil.getShaPwd(pwd));
            if (!TextUtils.isEmpty(avatar)) {
                params.put("avatar", avatar);
            }
            params.put("nickname", name);
            if (!TextUtils.isEmpty(highId)) {
                params.put("highId", highId);
            }
            if (!TextUtils.isEmpty(provinceId)) {
                params.put("provinceId", provinceId);
            }
            if (!TextUtils.isEmpty(cityId)) {
                params.put("cityId", cityId);
            }
            if (!TextUtils.isEmpty(districtId)) {
                params.put("districtId", districtId);
            }
            params.put("highName", highName);
            params.put("userRole", mUserRole);
            params.put("deviceId", WzhSystemUtil.getDeviceId());

            // A successful save does not end the flow: getRongToken must connect first, and only
            // then does the user move on.
            WzhOkHttpManager.getInstance().wzhPost("https://www.backend.example:8080/api/userApiController/saveInfo",
                    params, true, false, new WzhRequestCallback<UserModel>() {
                        @Override
                        public void onResponse(UserModel userModel) {
                            //                        开始连接融云
                            getRongToken(userModel);
                        }

                        @Override
                        public void onError() {
                            // On failure only the dialog closes; the form keeps its contents, so
                            // the user can submit again.
                            WzhWaitDialog.hideDialog();
                        }
                    });
        }
    }

    //    第三方登录完善信息
    private void uploadUserData() {
        // Third-party path: it creates the account from the phone, SMS code, openId and loginType,
        // and checks the form again because it runs from a callback.
        String phone = WzhAppUtil.getTextTrimContent(etPhone);//手机号
        String pwd = WzhAppUtil.getTextTrimContent(etPwd);//密码
        String code = WzhAppUtil.getTextTrimContent(etCode);//code
        String name = WzhAppUtil.getTextTrimContent(etWudName);//修改后的用户名

        if (mSelectSchoolModel == null) {
            mSelectSchoolModel = new SelectSchoolModel();
        }
        String highId = mSelectSchoolModel.getId();//所在学校id
        String highName = mSelectSchoolModel.getName();//所在学校名称
        String provinceId = mSelectSchoolModel.getProvinceId();//所在省ID
        String cityId = mSelectSchoolModel.getCityId();//所在城市ID
        String districtId = mSelectSchoolModel.getDistrictId();//所在区域ID
        String openId = mUserModel.getOpenId();//第三方登录openId
        String loginType = mUserModel.getLoginType();//登录类型
        String avatar = mUserModel.getAvatar();//用户头像路径

        if (TextUtils.isEmpty(name)) {
            WzhUiUtil.showToast("请填写昵称");
        } else if (WzhCheckUtil.phoneError(phone) || WzhCheckUtil.codeError(code)) {

        } else if (WzhCheckUtil.pwdError(pwd)) {

        } else if (TextUtils.isEmpty(highName)) {
            WzhUiUtil.showToast("请选择所在高中");
        } else if (TextUtils.isEmpty(mUserRole)) {
            WzhUiUtil.showToast("请选择您的身份");
        } else {
            Map<String, String> params = new HashMap<>();
            // Phone and code are read from this screen, which for third-party users shows the code
            // row set up in initData.
            params.put("phone", phone);
            params.put("password", WzhAppUtil.getShaPwd(pwd));
            params.put("token", MainApp.getToken());
            params.put("code", code);
            // loginType and openId are optional in the request, but this method is reached only
            // when initData found a non-empty openId.
            if (!TextUtils.isEmpty(loginType)) {
                params.put("loginType", loginType);
            }
            if (!TextUtils.isEmpty(openId)) {
                params.put("openId", openId);
            }
            if (!TextUtils.isEmpty(avatar)) {
                params.put("avatar", avatar);
            }
            params.put("nickname", name);
            if (!TextUtils.isEmpty(highId)) {
                params.put("highId", highId);
            }
            if (!TextUtils.isEmpty(provinceId)) {
                params.put("provinceId", provinceId);
            }
            if (!TextUtils.isEmpty(cityId)) {
                params.put("cityId", cityId);
            }
            if (!TextUtils.isEmpty(districtId)) {
                params.put("districtId", districtId);
            }
            params.put("highName", highName);
            params.put("userRole", mUserRole);
            params.put("deviceId", WzhSystemUtil.getDeviceId());

            // Shares getRongToken with addUserData, so both user paths finish the same way.
            WzhOkHttpManager.getInstance().wzhPost("https://www.backend.example:8080/api/loginApiController/registUserOpenId",
                    params, true, false, new WzhRequestCallback<UserModel>() {
                        @Override
                        public void onResponse(UserModel userModel) {
                            //                        开始连接融云
                            getRongToken(userModel);
                        }

                        @Override
                        public void onError() {
                            WzhWaitDialog.hideDialog();
                        }
                    });
        }

    }

    /**
     * Final step for both user paths: the wait dialog stays up until the RongConnect call reports
     * success or failure.
     */
    private void getRongToken(final UserModel userModel) {
        // Connects with the id from the server's response, not the id from the incoming model.
        mRongConnect.connect(true, "", userModel.getId(), new RongConnect.IRongConnectListener() {
            @Override
            public void onConnectSuccess(String userId) {
                WzhWaitDialog.hideDialog();
                WzhUiUtil.showToast("注册成功");
                // The model is saved before the two flags are set; the flagged object is what goes
                // out on EventBus.
                MainApp.saveUserModel(userModel);
                userModel.setFinishLogin(true);
                userModel.setFinishMain(true);
                EventBus.getDefault().post(userModel);
                // Opens the next screen through the application context, then finishes this one
                // and removes temporary photo files.
                WzhAppUtil.startActivity(getAppContext(),mExpertType ? MineExpertActivity.class : MainActivity.class);
                finish();
                //删除拍照的临时文件
                WzhImgUtil.deleteTempPhotoFile(getAppContext());
            }

            @Override
            public void onConnectFail() {
                // On failure the user stays here with the dialog closed, although the registration
                // request has already succeeded.
                WzhWaitDialog.hideDialog();
            }
        });
    }


    //    6,选择所在高中
    private void requestLocation() {
        //        读取手机信息:READ_PHONE_STATE
        //        定位:ACCESS_COARSE_LOCATION   ACCESS_FINE_LOCATION
        //        拍照的权限:READ_EXTERNAL_STORAGE   WRITE_EXTERNAL_STORAGE
        PermissionGen.needPermission(this, 200, new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * PermissionGen calls this for request code 200 from requestLocation once the permissions are
     * granted; the school picker opens, marked with SEARCH_WRITE_USER_TYPE.
     */
    @PermissionSuccess(requestCode = 200)
    public void locationSuccess() {
        SelectSchoolActivity2.start(this, SearchSchoolActivity.SEARCH_WRITE_USER_TYPE);
    }

    @PermissionFail(requestCode = 200)
    public void locationFail() {
        // Called when the request-code-200 permissions are refused; no picker opens.
        WzhUiUtil.showToast("位置权限已被拒绝");
    }

    //1,发送验证码
    private void sendCode() {
        // Uses the phone field's current text; CommonUtil.sendCode receives the button view along
        // with the number and type "1".
        String phone = WzhAppUtil.getTextTrimContent(etPhone);
        CommonUtil.sendCode(this, tvSendCode, phone, "1");
    }


    //    -------------------------------选择头像-------------------------------
    private final int USER_AVATAR = 0;//普通用户
    /**
     * Targets for a picked image, chosen by the area tapped in onClick.
     */
    private final int EXPERT_AVATAR = 1;//专家头像
    private final int EXPERT_CERTIFICATE = 2;//专家证书
    /**
     * Defaults to USER_AVATAR, so a picked image that arrives before any tap goes to the user's
     * avatar.
     */
    private int mImgType = USER_AVATAR;

    /**
     * Request code 100 pairs with photoSuccess and photoFail below.
     */
    private void requestPhoto() {

        //        检测打开相机的权限
        //        打开相机:WRITE_EXTERNAL_STORAGE   CAMERA
        PermissionGen.needPermission(this, 100, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA});
    }

    //打开相机的权限授权成功
    @PermissionSuccess(requestCode = 100)
    public void photoSuccess() {
        // Opens the album or camera chooser; the chosen image comes back through onActivityResult.
        WzhUiUtil.showAlbumCameraDialog(this, null);
    }

    //打开相机的权限被拒绝
    @PermissionFail(requestCode = 100)
    public void photoFail() {
        WzhUiUtil.showToast("相机权限被禁止了");
    }

    //    成功拿到头像的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both image results and the school result arrive here. An existing file from WzhImgUtil
        // is treated as an image, and an extra under request code 100 as a school.
        super.onActivityResult(requestCode, resultCode, data);
        File file = WzhImgUtil.getAlbumAndCameraFile(this, requestCode, resultCode, data);
        if (file != null && file.exists()) {
            // mImgType picks the target; for expert images the camera placeholder is hidden and
            // the preview shown. For example, mImgType 2 stores the certificate file and displays
            // it in ivWudECertificate.
            switch (mImgType) {
                case USER_AVATAR:
                    mUserModel.setAvatarFile(file);
                    WzhUiUtil.loadImage(this, file, civWudAvatar, R.mipmap.pic_head_sculpture);
                    break;
                case EXPERT_AVATAR:
                    ivWudETake.setVisibility(View.GONE);
                    ivWudEAvatar.setVisibility(View.VISIBLE);
                    mUserModel.setExpertAvatarFile(file);
                    WzhUiUtil.loadImage(this, file, ivWudEAvatar, R.mipmap.pic_head_sculpture);
                    break;
                case EXPERT_CERTIFICATE:
                    ivWudETake2.setVisibility(View.GONE);
                    ivWudECertificate.setVisibility(View.VISIBLE);
                    mUserModel.setExpertCertFile(file);
                    WzhUiUtil.loadImage(this, file, ivWudECertificate, R.mipmap.pic_head_sculpture);
                    break;
            }
        }

        //读取返回的所选学校
        if (data != null) {
            if (requestCode == 100) {
                // A missing extra sets the field to null and leaves the school label as it was.
                mSelectSchoolModel = (SelectSchoolModel) data.getSerializableExtra("selectSchoolModel");
                if (mSelectSchoolModel != null) {
                    wieWudSchool.setTvContent(mSelectSchoolModel.getName());
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        //        重新回到本页面时,刷新所选学校
        super.onNewIntent(intent);
        // onNewIntent reaches an existing instance, and the null check skips the update when the
        // view is not bound.
        if (wieWudSchool != null) {
            // When the school comes back by relaunching this screen with the model as an extra, it
            // replaces the current selection.
            mSelectSchoolModel = (SelectSchoolModel) intent.getSerializableExtra("selectSchoolModel");
            if (mSelectSchoolModel != null) {
                wieWudSchool.setTvContent(mSelectSchoolModel.getName());
            }
        }
    }
}
