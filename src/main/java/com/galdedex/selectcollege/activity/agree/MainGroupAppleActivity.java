/*
 * Form for applying to become a group's owner: two text fields with remaining-character counters,
 * an optional picture and a submit button in the title bar. Tapping the picture asks for storage
 * and camera permissions; on success a picker dialog opens, and onActivityResult previews the
 * chosen file, gets an upload token through QnUpload and uploads the file. The uploaded hash is
 * kept in qiImgPath and sent with groupId and both texts when submitting. The upload is
 * asynchronous, so submitting before it finishes sends the previous value, "" at first.
 */
package com.galdedex.selectcollege.activity.agree;

import android.Manifest;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.QnTokenModel;
import com.galdedex.selectcollege.other.QnUpload;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.utils.TextViewSetTextUtils;
import com.galdedex.selectcollege.utils.glide.GlideImgManager;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhImgUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class MainGroupAppleActivity extends BaseActivity {
    @BindView(R.id.img_main_group_apple)
    ImageView img_main_group_apple;
    @BindView(R.id.tv_main_group_apple_experience_count)
    TextView tv_main_group_apple_experience_count;
    @BindView(R.id.et_main_group_apple_experience)
    EditText et_main_group_apple_experience;
    @BindView(R.id.tv_main_group_apple_advantage_count)
    TextView tv_main_group_apple_advantage_count;
    @BindView(R.id.et_main_group_apple_advantage)
    EditText et_main_group_apple_advantage;

    /**
     * Used only for the counters: the shown remaining count is the limit minus the typed length,
     * e.g. 30 characters give 70 and "100" as the limit.
     */
    private int experienceCount = 100;
    private int advantageCount = 50;

    /**
     * Filled only when an image upload succeeds; sent as the "img" field.
     */
    private String qiImgPath = "";
    private String groupId = "";

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("群主申请");
        tvBaseRight.setVisibility(View.VISIBLE);
        TextViewSetTextUtils.setText(tvBaseRight, "提交");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_main_group_apple;
    }

    @Override
    protected void initData() {
        // Absent extra leaves groupId null, and that is what the submit request sends.
        groupId = getIntent().getStringExtra("groupId");

        img_main_group_apple.setOnClickListener(this);
        et_main_group_apple_experience.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field shows the full limit on both sides of "~".
                if (TextUtils.isEmpty(s.toString()))
                    TextViewSetTextUtils.setText(tv_main_group_apple_experience_count, experienceCount + "", "~", experienceCount + "");
                else
                    TextViewSetTextUtils.setText(tv_main_group_apple_experience_count, (experienceCount - s.toString().length()) + "", "~", experienceCount + "");
            }
        });
        et_main_group_apple_advantage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString()))
                    TextViewSetTextUtils.setText(tv_main_group_apple_advantage_count, advantageCount + "", "~", advantageCount + "");
                else
                    TextViewSetTextUtils.setText(tv_main_group_apple_advantage_count, (advantageCount - s.toString().length()) + "", "~", advantageCount + "");
            }
        });
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_base_right:
                getGroupDesc();
                break;
            case R.id.img_main_group_apple:
                // Request code 100 matches the @PermissionSuccess and @PermissionFail handlers
                // below, which decide whether the picker opens.
                PermissionGen.needPermission(this, 100, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                });
                break;
        }
    }

    /**
     * 提交群主申请
     */
    private void getGroupDesc() {
        // Sends the texts exactly as typed, even when empty.
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("groupId", groupId);
        map.put("infoExp", et_main_group_apple_experience.getText().toString());
        map.put("infoAdv", et_main_group_apple_advantage.getText().toString());
        map.put("img", qiImgPath);
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/chatGroupApiController/groupHostApply", map, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String content) {
                // Success shows a toast and closes the screen; on error nothing happens and the
                // form stays open for another try.
                WzhUiUtil.showToast("提交申请成功");
                finish();
            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * 通过注解的形式获取权限，打开照相机
     */
    @PermissionSuccess(requestCode = 100)
    public void openCameraSuccess() {
        // Opens the album or camera chooser whose result comes back through onActivityResult.
        WzhUiUtil.showAlbumCameraDialog(this, null);
    }

    @PermissionFail(requestCode = 100)
    public void openCameraFail() {
        WzhUiUtil.showToast("打开照相机权限已被禁止");
    }


    /**
     * 相册和照相机回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns null for results that are not a picked or captured image, so only real picks go
        // on to preview and upload.
        final File imgFile = WzhImgUtil.getAlbumAndCameraFile(this, requestCode, resultCode, data);
        if (imgFile != null) {
            // Preview appears at once, before the upload has finished or even started.
            GlideImgManager.glideLoader(getAppContext(), imgFile.getAbsolutePath(), img_main_group_apple);
            final QnUpload qnUpload = new QnUpload();
            // The upload needs a token first, so it runs only inside the token callback using the
            // token's getImg value.
            qnUpload.getQnToken(new QnUpload.OnGetQnTokenListener() {
                @Override
                public void onTokenSuccess(QnTokenModel qnTokenModel) {
                    qnUpload.uploadQnImg(imgFile, qnTokenModel.getImg(), new QnUpload.OnUploadImgListener() {
                        @Override
                        public void onUploadSuccess(String hash) {
                            // Replaces any earlier hash; a failed upload leaves the previous value
                            // in place while the preview still shows the new image.
                            qiImgPath = hash;
                        }

                        @Override
                        public void onUploadFail() {
                        }
                    });
                }
            });
        }
    }

}
