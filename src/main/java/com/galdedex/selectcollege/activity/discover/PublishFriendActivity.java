/*
 * Lets the user write a text post, attach up to three images and publish it. Images picked in a
 * multi-image selector come back into mImgs, which feeds both the horizontal preview adapter and
 * the counter that setImgNum shows. On publish the trimmed text is checked and a wait dialog
 * opens. If images exist, a token is fetched and uploadImgs sends them one at a time, collecting
 * the returned keys in mImgPaths before uploadPublish posts the text and keys; with no images the
 * post goes out at once. A successful post sets result code 200 and finishes the screen.
 */
package com.galdedex.selectcollege.activity.discover;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.adapter.SelectImgAdapter;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.QnTokenModel;
import com.galdedex.selectcollege.other.QnUpload;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 发布朋友圈
 */

public class PublishFriendActivity extends BaseActivity {

    @BindView(R.id.et_pf_content)
    EditText etPfContent;
    @BindView(R.id.rv_pf_img)
    RecyclerView rvPfImg;
    @BindView(R.id.tv_pf_img_num)
    TextView tvPfImgNum;
    @BindView(R.id.cv_pf_img)
    CardView cvPfImg;

    private PublishImgAdapter mPublishImgAdapter;
    /**
     * Local paths of the chosen images; null until the first pick, replaced as a whole on each
     * pick, and shrunk when a preview is tapped.
     */
    private ArrayList<String> mImgs;

    private final int MAX_IMG_COUNT = 3;
    /**
     * Upload keys in the same order as mImgs; reset to null at the start of every publish attempt
     * and created on the first upload.
     */
    private List<String> mImgPaths;

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("朋友圈");
        tvBaseRight.setVisibility(View.VISIBLE);
        tvBaseRight.setTextColor(getResources().getColor(R.color.blue_text));
        tvBaseRight.setText("发布");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_publish_friend;
    }

    @Override
    protected void initData() {
        // Starts without data; the list is supplied later in onActivityResult and after each
        // removal.
        mPublishImgAdapter = new PublishImgAdapter(null);
        rvPfImg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvPfImg.setAdapter(mPublishImgAdapter);
        setImgNum(0);
    }


    private void setImgNum(int num) {
        // For example, 2 gives "2/3" with the add card visible, and 3 gives "3/3" with the card
        // hidden, so no more images can be added.
        tvPfImgNum.setText(num + "/" + MAX_IMG_COUNT);
        cvPfImg.setVisibility(num >= MAX_IMG_COUNT ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the one passed to selector.start in photoSuccess; a result
        // without data leaves the current selection untouched.
        if (data != null && requestCode == 100) {
            // The returned list replaces mImgs rather than adding to it, because the selector was
            // seeded with the previous picks through origin.
            mImgs = data.getStringArrayListExtra("select_result");
            mPublishImgAdapter.refreshListData(mImgs);
            setImgNum(mImgs.size());
        }
    }

    @Override
    @OnClick(R.id.cv_pf_img)
    public void onClick(View v) {
        // The annotation wires only the image card; the tv_base_right case starts the publish
        // check.
        switch (v.getId()) {
            case R.id.cv_pf_img:
                requestPhoto();
                break;
            case R.id.tv_base_right:
                checkPublishContent();
                break;
        }
    }


    //选择图片逻辑分割

    private void requestPhoto() {
        // Asks for camera and storage access under request code 100; PermissionGen then calls
        // whichever method carries the matching code, photoSuccess or photoFail.
        PermissionGen.needPermission(this, 100,
                new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    @PermissionSuccess(requestCode = 100)
    public void photoSuccess() {
        MultiImageSelector selector = MultiImageSelector.create();
        selector.showCamera(true);
        selector.count(MAX_IMG_COUNT);
        // Passing the current list preselects those images, so the result holds the full new
        // selection, still capped at MAX_IMG_COUNT.
        selector.origin(mImgs);
        selector.multi();
        selector.start(this, 100);
    }

    @PermissionFail(requestCode = 100)
    public void photoFail() {
        WzhUiUtil.showToast("相机权限被拒绝");
    }


    //上传发布内容逻辑分割

    private void checkPublishContent() {
        final String content = WzhAppUtil.getTextTrimContent(etPfContent);
        if (TextUtils.isEmpty(content)) {
            WzhUiUtil.showToast("请输入内容");
        } else {
            WzhWaitDialog.showDialog(this);
            // Cleared so that keys from an earlier, interrupted attempt are not sent again.
            mImgPaths = null;
            // When there are images, the upload chain starts at index 0 inside the token callback,
            // so every upload uses the same token.
            if (WzhFormatUtil.hasList(mImgs)) {
                final QnUpload qnUpload = new QnUpload();
                qnUpload.getQnToken(new QnUpload.OnGetQnTokenListener() {
                    @Override
                    public void onTokenSuccess(QnTokenModel qnTokenModel) {
                        uploadImgs(content, qnUpload, qnTokenModel, 0);
                    }
                });
            } else {
                uploadPublish(content);
            }
        }
    }


    //上传多张图片

    private void uploadImgs(final String content, final QnUpload qnUpload, final QnTokenModel qnTokenModel, final int position) {
        // Each successful upload calls this method again with the next index. With two images it
        // uploads index 0, then index 1, and at index 2 (equal to the size) it posts the content.
        if (position < mImgs.size()) {
            if (mImgPaths == null) {
                mImgPaths = new ArrayList<>();
            }
            File file = new File(mImgs.get(position));
            // A missing file stops the chain: the dialog is hidden, a toast is shown and nothing
            // is posted.
            if (file.exists()) {
                qnUpload.uploadQnImg(file, qnTokenModel.getImg(), new QnUpload.OnUploadImgListener() {
                    @Override
                    public void onUploadSuccess(String imgKey) {
                        // Keys are appended in completion order, which matches mImgs order because
                        // each upload starts only after the previous one succeeds.
                        mImgPaths.add(imgKey);
                        uploadImgs(content, qnUpload, qnTokenModel, position + 1);
                    }

                    @Override
                    public void onUploadFail() {

                    }
                });
            } else {
                WzhWaitDialog.hideDialog();
                WzhUiUtil.showToast("图片上传失败");
            }

        } else {
            uploadPublish(content);
        }
    }


    //发布内容

    private void uploadPublish(String content) {
        Map<String, String> params = new HashMap<>();
        CommonUtil.putUserIdWithToken(params);
        params.put("content", content);
        // Image keys are sent as one comma-joined string.
        params.put("imgs", WzhFormatUtil.joinComma(mImgPaths));
        WzhOkHttpManager.getInstance().wzhPost("https://www.campus-app.example:8080/api/diaryApiController/addDiary", params, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String resultStr) {
                WzhUiUtil.showToast("发布成功");
                // Result code 200 tells the calling screen that a post was created.
                setResult(200);
                finish();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Tapping a preview removes that image; position indexes the list last passed to
     * refreshListData, which is mImgs, and the counter and add card are then updated.
     */
    private class PublishImgAdapter extends SelectImgAdapter {
        public PublishImgAdapter(List<String> listData) {
            super(getAppContext(), listData);
        }

        @Override
        protected void onItemClick(View v, String content, int position) {
            mImgs.remove(position);
            mPublishImgAdapter.refreshListData(mImgs);
            setImgNum(mImgs.size());
        }
    }
}
