/*
 * Screen where the user writes a title and a body, picks one image from the album or camera, and
 * publishes it as a post of the type passed to start. Picking goes through a storage-and-camera
 * permission request and then an album/camera dialog. The chosen file comes back in
 * onActivityResult, where it is stored in mImgFile and previewed. Submitting validates the text,
 * requires that file, fetches an upload token, uploads the image and only then posts the returned
 * image URL with the text. On success it deletes the temporary photo, sets result 200 and closes.
 */
package com.galdedex.selectcollege.activity.home.circle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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

/**
 * desc:发布图文帖子
 */

public class PublishCircleActivity extends BaseActivity {


    /**
     * 标题
     */
    @BindView(R.id.et_pc_title)
    EditText etPcTitle;
    /**
     * 详情
     */
    @BindView(R.id.et_pc_content)
    EditText etPcContent;
    /**
     * 上传图片
     */
    @BindView(R.id.iv_pc_default_img)
    ImageView ivPcDefaultImg;
    /**
     * 图片
     */
    @BindView(R.id.iv_pc_img)
    ImageView ivPcImg;
    /**
     * 图片布局
     */
    @BindView(R.id.ll_pc_img)
    LinearLayout llPcImg;
    /**
     * 图片
     */
    private File mImgFile;
    /**
     * 发布帖子类型
     */
    private int mCircleType;
    /**
     * 图片数量
     */
    @BindView(R.id.tv_pc_img_num)
    TextView tvPcImgNum;

    /**
     * @param activity
     * @param circleType 帖子类型
     */
    public static void start(Activity activity, int circleType) {
        Intent intent = new Intent(activity, PublishCircleActivity.class);
        intent.putExtra("circleType", circleType);
        // The screen is started for a result with request code 100. The caller can check for
        // result code 200, which publishCircle sets after a successful post.
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("发布帖子");
        // The right-hand title-bar text serves as the submit control, and onClick starts
        // submission for the tv_base_right id.
        tvBaseRight.setVisibility(View.VISIBLE);
        tvBaseRight.setTextColor(getResources().getColor(R.color.blue_text));
        tvBaseRight.setText("提交");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_publish_circle;
    }

    @Override
    protected void initData() {
        // Falls back to CircleActivity.COLLEGE_TYPE when the caller passed no circleType.
        mCircleType = getIntent().getIntExtra("circleType", CircleActivity.COLLEGE_TYPE);
    }

    @OnClick({R.id.ll_pc_img})
    @Override
    public void onClick(View view) {
        // super.onClick runs for every click before the id switch.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_pc_img:
                //请求相机
                requestPhoto();
                break;
            case R.id.tv_base_right:
                uploadQnImg();
                break;
        }
    }

    /**
     * 上传图片
     */
    private void uploadQnImg() {
        // Both fields are trimmed, so input made only of spaces counts as empty and is rejected
        // below.
        final String title = WzhAppUtil.getTextTrimContent(etPcTitle);
        final String content = WzhAppUtil.getTextTrimContent(etPcContent);
        if (TextUtils.isEmpty(title)) {
            WzhUiUtil.showToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            WzhUiUtil.showToast("请输入内容");
            return;
        }
        // An image is mandatory. If no file was picked, or the file no longer exists on disk, no
        // upload starts and the user is asked for an image.
        if (null != mImgFile && mImgFile.exists()) {
            // 七牛上传图片
            final QnUpload qnUpload = new QnUpload();
            WzhWaitDialog.showDialog(this);
            // The calls are chained: the upload starts only inside the token callback, and
            // publishing happens only inside the upload callback, so the post always carries the
            // URL returned for this file.
            qnUpload.getQnToken(new QnUpload.OnGetQnTokenListener() {
                @Override
                public void onTokenSuccess(QnTokenModel qnTokenModel) {
                    // The token for the image upload is taken from qnTokenModel.getImg().
                    qnUpload.uploadQnImg(mImgFile, qnTokenModel.getImg(), new QnUpload.OnUploadImgListener() {
                        @Override
                        public void onUploadSuccess(String url) {
                            publishCircle(url, title, content);
                        }

                        @Override
                        public void onUploadFail() {
                        }
                    });
                }
            });
        } else {
            WzhUiUtil.showToast("请上传图片");
        }
    }

    /**
     * 发布帖子接口
     *
     * @param img
     * @param title
     * @param content
     */
    private void publishCircle(String img, String title, String content) {
        // The parameters carry the user id and token added by CommonUtil, then the type, image
        // URL, title and trimmed content, all as strings.
        Map<String, String> params = new HashMap<>();
        CommonUtil.putUserIdWithToken(params);
        params.put("type", String.valueOf(mCircleType));
        params.put("img", img);
        params.put("title", title);
        params.put("content", content);
        WzhOkHttpManager.getInstance().wzhPost("https://www.publisher.example:8080/api/loopApiController/addLoop", params, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String response) {
                //删除相机缓存图片文件
                WzhImgUtil.deleteTempPhotoFile(getAppContext());

                WzhUiUtil.showToast("发布成功");
                // Result code 200 tells the activity that called start that a post was added.
                setResult(200);
                finish();
            }

            @Override
            public void onError() {

            }

        });
    }

    /**
     * 请求相机权限
     */
    private void requestPhoto() {
        // Request code 100 ties this request to photoSuccess and photoFail through their
        // annotations. Both permissions are asked for together.
        PermissionGen.needPermission(this, 100, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        });
    }

    /**
     * 获取相机权限成功
     */
    @PermissionSuccess(requestCode = 100)
    public void photoSuccess() {
        WzhUiUtil.showAlbumCameraDialog(this, null);
    }

    /**
     * 相机权限获取失败
     */
    @PermissionFail(requestCode = 100)
    public void photoFail() {
        WzhUiUtil.showToast("相机权限被拒绝了");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result, whatever its request code, goes to WzhImgUtil to extract the
        // picked file, and mImgFile is overwritten with the outcome. When the helper yields no
        // usable file, the placeholder shows again and submission is blocked until a new image is
        // picked.
        mImgFile = WzhImgUtil.getAlbumAndCameraFile(this, requestCode, resultCode, data);
        boolean isRequestSuccess = null != mImgFile && mImgFile.exists();

        // The placeholder and the preview are toggled in opposite ways, so exactly one of them is
        // visible.
        ivPcDefaultImg.setVisibility(isRequestSuccess ? View.GONE : View.VISIBLE);
        ivPcImg.setVisibility(isRequestSuccess ? View.VISIBLE : View.GONE);
        if (isRequestSuccess) {
            //加载图片
            WzhUiUtil.loadImage(this, mImgFile, ivPcImg, R.drawable.default_bg);
            // Only one image is supported, so the counter is fixed at 1/1 once a file is loaded.
            tvPcImgNum.setText("1/1");
        }
    }

}
