/*
 * Shows and edits the signed-in user's profile, in one of two layouts chosen by whether the user
 * model is an expert. Edits go back into the shared mUserModel: sub-screens report through
 * onActivityResult, an address arrives through onNewIntent, and gender and avatar are picked in
 * place. Nothing reaches the server until save(), which runs from the title bar button or on back.
 * save() uploads a newly picked avatar file first when one exists, then posts the collected
 * fields, broadcasts the returned UserModel on EventBus and closes the screen.
 */
package com.galdedex.selectcollege.activity.mine.mine;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.EditNicknameModel;
import com.galdedex.selectcollege.domain.QnTokenModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.other.InviteQrDialog;
import com.galdedex.selectcollege.other.QnUpload;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.utils.QRCodeUtil;
import com.galdedex.wzh_lib.domain.CityModel;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.interfaces.IBottomTypeDialogListener;
import com.galdedex.wzh_lib.util.WzhDialogUtil;
import com.galdedex.wzh_lib.util.WzhImgUtil;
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

public class MineMsgActivity extends BaseActivity {
    @BindView(R.id.civ_mm_avatar)
    WzhCircleImageView civMmAvatar;
    @BindView(R.id.civ_mm_e_avatar)
    WzhCircleImageView civMmEAvatar;
    @BindView(R.id.wie_mm_name)
    WzhItemEnterView wieMmName;
    @BindView(R.id.wie_mm_phone)
    WzhItemEnterView wieMmPhone;
    @BindView(R.id.wie_mm_gender)
    WzhItemEnterView wieMmGender;
    @BindView(R.id.wie_mm_address)
    WzhItemEnterView wieMmAddress;
    @BindView(R.id.wie_mm_school)
    WzhItemEnterView wieMmSchool;
    @BindView(R.id.wie_mm_user_type)
    WzhItemEnterView wieMmUserType;
    @BindView(R.id.wie_mm_label)
    WzhItemEnterView wieMmLabel;
    @BindView(R.id.iv_mine_right)
    ImageView ivMineRight;
    @BindView(R.id.rl_mm_avatar)
    RelativeLayout rlMmAvatar;
    @BindView(R.id.rl_my_qr_code)
    RelativeLayout rlMyQrCode;
    @BindView(R.id.ll_mm_user)
    LinearLayout llMmUser;
    @BindView(R.id.ll_mm_expert)
    LinearLayout llMmExpert;
    @BindView(R.id.rl_mm_e_avatar)
    RelativeLayout rlMmEAvatar;
    @BindView(R.id.wie_mm_e_name)
    WzhItemEnterView wieMmEName;
    @BindView(R.id.wie_mm_e_gender)
    WzhItemEnterView wieMmEGender;
    @BindView(R.id.wie_mm_e_label)
    WzhItemEnterView wieMmELabel;
    /**
     * Created lazily by showQrDialog and reused for later shows.
     */
    private InviteQrDialog mInviteQrDialog;
    /**
     * Working copy of the profile, read from the launch intent; every edit writes here first and
     * saveUserMsg reads from it and from the rows.
     */
    private UserModel mUserModel;
    /**
     * Fixed once in initData; it picks which layout, which rows and which server field names every
     * other method uses.
     */
    private boolean mExpertType;

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("个人资料");
        tvBaseRight.setText("保存");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_mine_msg;
    }

    @Override
    protected void initData() {
        mUserModel = CommonUtil.getUserModel(getIntent());
        mExpertType = mUserModel.isExpertType();

        // Only one of the two layouts is visible, so the rows of the hidden one keep empty text.
        llMmExpert.setVisibility(mExpertType ? View.VISIBLE : View.GONE);
        llMmUser.setVisibility(mExpertType ? View.GONE : View.VISIBLE);

        setUserDetail();
    }

    /**
     * Redraws the visible layout's rows from mUserModel, so it can be called again after any model
     * change. A locally picked avatar file takes priority over the remote image, which lets a new
     * photo show before it is uploaded.
     */
    private void setUserDetail() {
        if (mExpertType) {
            if (mUserModel.getExpertAvatarFile() == null) {
                CommonUtil.loadAvatarImage(this, mUserModel.getImage(), civMmEAvatar);
            } else {
                CommonUtil.loadAvatarImage(this, mUserModel.getExpertAvatarFile()
                        .getAbsolutePath(), civMmEAvatar);
            }
            wieMmEName.setTvContent(mUserModel.getName());
            wieMmEGender.setTvContent(mUserModel.getGenderName());
            wieMmELabel.setTvContent(mUserModel.getIntro());
        } else {
            if (mUserModel.getAvatarFile() == null) {
                CommonUtil.loadAvatarImage(this, mUserModel.getAvatar(), civMmAvatar);
            } else {
                CommonUtil.loadAvatarImage(this, mUserModel.getAvatarFile()
                        .getAbsolutePath(), civMmAvatar);
            }
            wieMmName.setTvContent(mUserModel.getNickname());
            wieMmPhone.setTvContent(mUserModel.getPhone());
            wieMmGender.setTvContent(mUserModel.getGenderName());
            wieMmAddress.setTvContent(mUserModel.getAddress());
            wieMmSchool.setTvContent(mUserModel.getHighName());
            wieMmUserType.setTvContent(mUserModel.getUserRoleName());
            wieMmLabel.setTvContent(mUserModel.getLabel());
        }
    }

    @OnClick({R.id.rl_my_qr_code, R.id.wie_mm_label, R.id.rl_mm_avatar, R.id.wie_mm_name, R.id.wie_mm_gender
            , R.id.wie_mm_address, R.id.wie_mm_e_label, R.id.wie_mm_e_gender, R.id.wie_mm_e_name, R.id.rl_mm_e_avatar
    })
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_my_qr_code:
                requestStore();
                break;
            // Expert and ordinary rows share each handler below; the methods branch on mExpertType
            // themselves.
            case R.id.wie_mm_e_name:
            case R.id.wie_mm_name:
                //修改昵称
                updateNickname();
                break;
            case R.id.wie_mm_e_gender:
            case R.id.wie_mm_gender:
                //选择性别
                showSelectGenderDialog();
                break;
            case R.id.wie_mm_e_label:
            case R.id.wie_mm_label:
                //选择签名
                SignLabelActivity.start(this, mExpertType ? mUserModel
                        .getIntro() : mUserModel.getLabel(), 200);
                break;
            case R.id.wie_mm_address:
                //选择地址
                SelectAddressActivity.start(this, 0);
                break;
            case R.id.rl_mm_e_avatar:
            case R.id.rl_mm_avatar:
                requestPhoto();
                break;
            // This id is not in the @OnClick list above, so this case runs only if the click is
            // passed to onClick by other code.
            case R.id.tv_base_right:
                //保存
                save();
                break;
        }
    }

    /**
     * The editor is prefilled with the row's current text, and request code 100 is what
     * onActivityResult matches to read back the "nickname" extra.
     */
    private void updateNickname() {
        EditNicknameModel editNicknameModel = new EditNicknameModel();
        editNicknameModel.setContent(mExpertType ? wieMmEName.getTvContent() : wieMmName.getTvContent());
        editNicknameModel.setTitle(mExpertType ? "修改姓名" : "修改昵称");
        editNicknameModel.setHint(mExpertType ? "请输入姓名" : "请输入昵称");
        UpdateNickNameActivity.start(this, editNicknameModel, 100);
    }

    /**
     * The wait dialog is shown first because the whole save may take two network round trips. The
     * avatar is uploaded only when a picked file is set and still exists on disk; the returned
     * hash becomes the avatar value. On upload failure the screen closes without posting the other
     * fields. With no new file, saveUserMsg(null) sends the profile without an avatar key.
     */
    private void save() {
        WzhWaitDialog.showDialog(this);

        File avatarFile;
        if (mExpertType) {
            avatarFile = mUserModel.getExpertAvatarFile();
        } else {
            avatarFile = mUserModel.getAvatarFile();
        }

        if (avatarFile != null && avatarFile.exists()) {
            final QnUpload qnUpload = new QnUpload();
            final File file = avatarFile;
            qnUpload.getQnToken(new QnUpload.OnGetQnTokenListener() {
                @Override
                public void onTokenSuccess(QnTokenModel qnTokenModel) {
                    qnUpload.uploadQnImg(file, qnTokenModel.getImg(), new QnUpload.OnUploadImgListener() {
                        @Override
                        public void onUploadSuccess(String hash) {
                            //更新用户信息
                            saveUserMsg(hash);
                        }

                        @Override
                        public void onUploadFail() {
                            finish();
                        }
                    });
                }
            });
        } else {
            //更新用户信息
            saveUserMsg(null);
        }
    }

    /**
     * 更新用户信息
     */
    private void saveUserMsg(String avatar) {
        if (mUserModel != null) {
            String name;
            if (mExpertType) {
                name = wieMmEName.getTvContent();
            } else {
                name = wieMmName.getTvContent();
            }
            String gender;
            if (mExpertType) {
                gender = wieMmEGender.getTvContent();
            } else {
                gender = wieMmGender.getTvContent();
            }
            String address = wieMmAddress.getTvContent();
            String provinceId = mUserModel.getProvinceId();
            String cityId = mUserModel.getCityId();
            String label;
            if (mExpertType) {
                label = mUserModel.getIntro();
            } else {
                label = mUserModel.getLabel();
            }
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);

            if (!TextUtils.isEmpty(avatar)) {
                map.put(mExpertType ? "image" : "avatar", avatar);
            }
            if (!TextUtils.isEmpty(name)) {
                map.put(mExpertType ? "trueName" : "nickname", name);
            }
            if (!TextUtils.isEmpty(gender)) {
                // The row text only decides whether gender is sent; the value sent is the model's
                // code, which the gender dialog sets to the chosen index.
                map.put("gender", mUserModel.getGender());
            }
            // Address and region ids are sent only for ordinary users, whose layout has the
            // address row.
            if (!mExpertType) {
                if (!TextUtils.isEmpty(address)) {
                    map.put("address", address);
                }
                if (!TextUtils.isEmpty(provinceId)) {
                    map.put("provinceId", provinceId);
                }
                if (!TextUtils.isEmpty(cityId)) {
                    map.put("cityId", cityId);
                }
                if (!TextUtils.isEmpty(label)) {
                    map.put("label", label);
                }
            }
            if (!TextUtils.isEmpty(label)) {
                map.put(mExpertType ? "intro" : "label", label);
            }
            WzhOkHttpManager.getInstance()
                    .wzhPost(mExpertType ? "https://api.example:8080/api/expertApiController/editExpertInfo"
                                    : "https://api.example:8080/api/userApiController/saveInfo", map,
                            new WzhRequestCallback<UserModel>() {
                                @Override
                                public void onResponse(UserModel data) {
                                    // Temporary photo files are removed only after the server
                                    // accepts the save; both this success path and the error path
                                    // below close the screen.
                                    WzhImgUtil.deleteTempPhotoFile(getAppContext());
                                    EventBus.getDefault()
                                            .post(data);
                                    finish();
                                }

                                @Override
                                public void onError() {
                                    finish();
                                }
                            });
        }
    }

    /**
     * 选择性别
     */
    private void showSelectGenderDialog() {
        final String[] genderNames = getResources().getStringArray(R.array.gender_name);
        WzhDialogUtil.showBottomTypeDialog(this, Arrays.asList(genderNames), new IBottomTypeDialogListener() {
            @Override
            public void onTypeItemClick(int position) {
                wieMmGender.setTvContent(genderNames[position]);
                mUserModel.setGender(String.valueOf(position));
                setUserDetail();
            }
        });
    }

    /**
     * 点击二维码，请求读写权限
     */
    private void requestStore() {
        // Request code 200 ties this request to storeSuccess and storeFail through their
        // annotations.
        PermissionGen.needPermission(this, 200, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    @PermissionSuccess(requestCode = 200)
    public void storeSuccess() {
        showQrDialog();
    }

    @PermissionFail(requestCode = 200)
    public void storeFail() {
        WzhUiUtil.showToast("存储权限已被禁止");
    }

    /**
     * 显示二维码
     */
    private void showQrDialog() {
        // qrContent starts empty, so the QR string and the dialog are rebuilt on every call. The payload
        // is the user id with type "2".
        String qrContent = "";
        if (mInviteQrDialog == null || TextUtils.isEmpty(qrContent)) {
            qrContent = QRCodeUtil.getQRCodeString(mUserModel.getId(), "2");
            mInviteQrDialog = new InviteQrDialog(MineMsgActivity.this, false);
        }
        // The dialog always shows the user avatar and name fields, even in expert mode, with a
        // caption asking the viewer to scan and add a friend.
        mInviteQrDialog.show(qrContent, mUserModel.getAvatar(), mUserModel.getName(), "扫一扫二维码，加我好友");
    }

    /**
     * 点击头像，请求相机、读写权限
     */
    private void requestPhoto() {
        // Request code 100 ties this request to photoSuccess and photoFail; the album/camera
        // dialog opens only after all three permissions are granted.
        PermissionGen.needPermission(this, 100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
    }

    @PermissionSuccess(requestCode = 100)
    public void photoSuccess() {
        WzhUiUtil.showAlbumCameraDialog(this, null);
    }

    @PermissionFail(requestCode = 100)
    public void photoFail() {
        WzhUiUtil.showToast("相机权限已被禁止");
    }

    /**
     * Back does not close the screen directly; save() finishes the activity once its request
     * succeeds or fails.
     */
    @Override
    public void onBackPressed() {
        save();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 200 with request code 100 is the nickname editor's reply; in expert mode the
        // value is stored as the true name.
        if (resultCode == 200 && requestCode == 100) {
            if (data != null) {
                String nickname = data.getStringExtra("nickname");
                if (mExpertType) {
                    mUserModel.setTrueName(nickname);
                    wieMmEName.setTvContent(nickname);
                } else {
                    mUserModel.setNickname(nickname);
                    wieMmName.setTvContent(nickname);
                }

            }
        } else if (resultCode == 200 && requestCode == 200) {
            if (data != null) {
                String label = data.getStringExtra("label");
                mUserModel.setLabel(label);
                mUserModel.setIntro(label);
                wieMmLabel.setTvContent(mUserModel.getLabel());
                wieMmELabel.setTvContent(mUserModel.getIntro());
            }
        } else {
            //相册或相机返回，获取照片文件
            File imgFile = WzhImgUtil.getAlbumAndCameraFile(this, requestCode, resultCode, data);

            if (imgFile != null && imgFile.exists()) {
                if (mExpertType) {
                    mUserModel.setExpertAvatarFile(imgFile);
                    WzhUiUtil.loadImage(this, imgFile, civMmEAvatar, R.mipmap.pic_head_sculpture);
                } else {
                    mUserModel.setAvatarFile(imgFile);
                    WzhUiUtil.loadImage(this, imgFile, civMmAvatar, R.mipmap.pic_head_sculpture);
                }
            }
        }
    }

    /**
     * Reads a region from the intent's "cityModel" extra. It copies the province, city, district
     * ids and full address into the model, then redraws the rows.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CityModel cityModel = (CityModel) intent.getSerializableExtra("cityModel");
        mUserModel.setProvinceId(cityModel.getProvinceId());
        mUserModel.setCityId(cityModel.getCityId());
        mUserModel.setDistrictId(cityModel.getDistrictId());
        mUserModel.setAddress(cityModel.getAllAddress());
        setUserDetail();
    }
}
