/*
 * Lets a user apply to become host of a chat group by filling in two text fields, optionally
 * attaching a picture, and posting the result to the server. The group id comes from the launching
 * intent and is read in initData. A picked picture comes back through onActivityResult and is held
 * in mImgFile until submit. On submit, upload either sends the picture through QnUpload (token
 * first, then file) and passes the returned hash to uploadHostApply, or calls uploadHostApply with
 * null when no existing picture file is held. A successful post shows a toast and closes the
 * screen.
 */
package com.galdedex.selectcollege.activity.invite.group;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.QnTokenModel;
import com.galdedex.selectcollege.other.QnUpload;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhImgUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class GroupHostApplyActivity extends BaseActivity {

    @BindView(R.id.et_gha_experience)
    EditText etGhaExperience;
    @BindView(R.id.tv_gha_exp_count)
    TextView tvGhaExpCount;
    @BindView(R.id.et_gha_advantage)
    EditText etGhaAdvantage;
    @BindView(R.id.tv_gha_adv_count)
    TextView tvGhaAdvCount;
    @BindView(R.id.iv_gha_img)
    ImageView ivGhaImg;

    /**
     * Read once from the "groupId" extra and sent unchanged as the groupId form parameter; it
     * stays null if the extra is absent.
     */
    private String mGroupId;
    /**
     * Overwritten with whatever WzhImgUtil returns on every activity result, and read only when
     * submitting.
     */
    private File mImgFile;

    /**
     * The "groupId" key here must match the key initData reads back, or mGroupId stays null.
     */
    public static void start(Context context, String groupId){
        WzhAppUtil.startActivity(context, GroupHostApplyActivity.class, new String[]{"groupId"}, new Object[]{groupId}, null, null);
    }

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("群主申请");
        tvBaseRight.setVisibility(View.VISIBLE);
        tvBaseRight.setText("提交");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_group_host_apply;
    }

    @Override
    protected void initData() {
        mGroupId = getIntent().getStringExtra("groupId");

    }

    /**
     * Runs on every edit through the binding's onTextChanged watcher, despite its name. It shows
     * the raw length against a fixed label, so 12 characters display "12~100". The count includes
     * spaces that trimming removes before sending, and nothing here enforces the 100 limit.
     */
    @OnTextChanged(R.id.et_gha_experience)
    public void afterTextChanged1(Editable s) {
        String content = s.toString();
        tvGhaExpCount.setText(content.length() + "~100");
    }

    /**
     * Same as the experience counter but labelled against 50, so 7 characters display "7~50".
     */
    @OnTextChanged(R.id.et_gha_advantage)
    public void afterTextChanged2(Editable s) {
        String content = s.toString();
        tvGhaAdvCount.setText(content.length() + "~50");
    }

    @Override
    @OnClick(R.id.iv_gha_img)
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_gha_img:
                // Request code 100 ties this request to the two annotated callbacks below, so the
                // album or camera dialog opens only from the success callback.
                PermissionGen.needPermission(this, 100, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA});
                break;

            // Submit action. It has no binding in this activity's binding class but is handled
            // through this same method.
            case R.id.tv_base_right:
                upload();
                break;
        }

    }

    /**
     * The wait dialog is shown before either branch. With a picture, the token request and the
     * file upload are chained, so the form is posted only after both succeed.
     */
    private void upload() {
        WzhWaitDialog.showDialog(this);
        if (mImgFile != null && mImgFile.exists()) {
            final QnUpload qnUpload = new QnUpload();
            qnUpload.getQnToken(new QnUpload.OnGetQnTokenListener() {
                @Override
                public void onTokenSuccess(QnTokenModel qnTokenModel) {
                    // The token from getImg is used for the image upload, and the hash returned on
                    // success becomes the "img" form value.
                    qnUpload.uploadQnImg(mImgFile, qnTokenModel.getImg(), new QnUpload.OnUploadImgListener() {
                        @Override
                        public void onUploadSuccess(String hash) {
                            uploadHostApply(hash);
                        }

                        @Override
                        public void onUploadFail() {

                        }
                    });
                }
            });
        } else {
            // With no picture, only the text fields are posted, and the null value keeps "img" out
            // of the form.
            uploadHostApply(null);
        }
    }

    /**
     * Builds the form map, with user id and token added by CommonUtil. Optional fields are put
     * only when non-empty after trimming, so a blank field is omitted rather than sent as "".
     */
    private void uploadHostApply(String imgUrl){
        String exp = WzhAppUtil.getTextTrimContent(etGhaExperience);
        String adv = WzhAppUtil.getTextTrimContent(etGhaAdvantage);
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("groupId", mGroupId);
        if (!TextUtils.isEmpty(exp)){
            map.put("infoExp", exp);
        }
        if (!TextUtils.isEmpty(adv)){
            map.put("infoAdv", adv);
        }
        if (!TextUtils.isEmpty(imgUrl)){
            map.put("img", imgUrl);
        }
        WzhOkHttpManager.getInstance().wzhPost("https://api.example:8080/api/chatGroupApiController/groupHostApply", map, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String content) {
                WzhUiUtil.showToast("提交申请成功");
                // Closing the screen after success means a second submit is not possible from
                // here.
                finish();
            }

            @Override
            public void onError() {

            }
        });
    }

    @PermissionSuccess(requestCode = 100)
    public void openCameraSuccess() {
        // Reached only after the request with code 100 succeeds. The picked file returns through
        // onActivityResult.
        WzhUiUtil.showAlbumCameraDialog(this, null);
    }

    @PermissionFail(requestCode = 100)
    public void openCameraFail() {
        WzhUiUtil.showToast("打开照相机权限已被禁止");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mImgFile = WzhImgUtil.getAlbumAndCameraFile(this, requestCode, resultCode, data);
        // The preview is updated only for a file that exists, with default_bg as the placeholder
        // while loading.
        if (mImgFile != null && mImgFile.exists()) {
            WzhUiUtil.loadImage(getAppContext(), mImgFile, ivGhaImg, R.drawable.default_bg);
        }
    }
}
