/*
 * Lets a user write an article about one travel record, attach up to three pictures and publish
 * it. Pictures come from a multi-image selector that opens after a permission request. The
 * returned paths in mImgs feed the thumbnail list and the counter, and tapping a thumbnail removes
 * that picture. Publishing checks the text, then either posts at once or first fetches an upload
 * token and uploads each picture in turn, collecting the returned keys in mImgPaths. A successful
 * post flags the travel model, broadcasts it on EventBus and closes the screen.
 */
package com.galdedex.selectcollege.activity.discover;

import android.Manifest;
import android.content.Context;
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
import com.galdedex.selectcollege.domain.TravelModel;
import com.galdedex.selectcollege.other.QnUpload;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;

public class PublishTravelArticleActivity extends BaseActivity {
    @BindView(R.id.et_pf_content)
    EditText           etPfContent;
    @BindView(R.id.tv_pta_link)
    TextView           tvPtaLink;
    @BindView(R.id.rv_pf_img)
    RecyclerView       rvPfImg;
    @BindView(R.id.cv_pf_img)
    CardView           cvPfImg;
    @BindView(R.id.tv_pf_img_num)
    TextView           tvPfImgNum;
    /**
     * Used both as the selector's limit and as the threshold in setImgNum.
     */
    private final int       MAX_IMG_COUNT = 3;
    /**
     * Read from the launching intent. Its id is sent as travelId, and the model is posted back
     * once publishing succeeds.
     */
    private       TravelModel mTravelModel;
    private PublishImgAdapter mPublishImgAdapter;

    private ArrayList<String> mImgs;
    /**
     * Upload keys, in the same order as mImgs. Reset to null at the start of every publish
     * attempt.
     */
    private List<String>      mImgPaths;

    /**
     * The extra name must match the key that initData reads.
     */
    public static void start(Context context, TravelModel travelModel) {
        WzhAppUtil.startActivity(context, PublishTravelArticleActivity.class, null, null, new String[]{"travelModel"}, new Serializable[]{travelModel});
    }

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("游后感");
        tvBaseRight.setVisibility(View.VISIBLE);
        tvBaseRight.setTextColor(getResources().getColor(R.color.blue_text));
        tvBaseRight.setText("发布");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_publish_travel_arcitle;
    }

    @Override
    protected void initData() {
        mTravelModel = (TravelModel) getIntent().getSerializableExtra("travelModel");
        // The intent must carry the model, because its school name is read right away.
        tvPtaLink.setText("约游--" + mTravelModel.getSchoolName());

        mPublishImgAdapter = new PublishImgAdapter(null);
        rvPfImg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvPfImg.setAdapter(mPublishImgAdapter);

        setImgNum(0);
    }

    /**
     * A click on the add-image card opens the photo flow. A click whose id is the title's
     * right-hand view, which shows the publish label, starts publishing.
     */
    @Override
    @OnClick(R.id.cv_pf_img)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_pf_img:
                requestPhoto();
                break;
            case R.id.tv_base_right:
                checkPublish();
                break;
        }
    }

    private void checkPublish() {
        final String content = WzhAppUtil.getTextTrimContent(etPfContent);
        if (TextUtils.isEmpty(content)) {
            WzhUiUtil.showToast("请输入内容");
            return;
        }

        WzhWaitDialog.showDialog(this);
        // Cleared so that keys from an earlier attempt are not sent again.
        mImgPaths = null;
        // With pictures, a token is fetched and every picture is uploaded before publishing.
        // Without pictures, the article is posted directly.
        if (WzhFormatUtil.hasList(mImgs)) {
            final QnUpload qnUpload = new QnUpload();
            qnUpload.getQnToken(new QnUpload.OnGetQnTokenListener() {
                @Override
                public void onTokenSuccess(QnTokenModel qnTokenModel) {
                    WzhWaitDialog.showDialog(PublishTravelArticleActivity.this);
                    uploadImgs(content, qnUpload, qnTokenModel, 0);
                }
            });
        } else {
            uploadPublish(content);
        }
    }

    // Uploads the selected images one after another, then publishes the article.
    private void uploadImgs(final String content, final QnUpload qnUpload, final QnTokenModel qnTokenModel, final int position) {
        // Each success callback calls this method again with position + 1, so pictures upload
        // strictly in list order. For example, with two pictures, positions 0 and 1 upload, and
        // position 2 equals the size, which triggers publishing.
        if (position < mImgs.size()) {
            if (mImgPaths == null) {
                mImgPaths = new ArrayList<>();
            }

            File file = new File(mImgs.get(position));
            // A path that no longer exists stops the chain: the dialog is hidden, a toast is shown
            // and nothing is published.
            if (!file.exists()) {
                WzhWaitDialog.hideDialog();
                WzhUiUtil.showToast("图片上传失败");
                return;
            }

            qnUpload.uploadQnImg(file, qnTokenModel.getImg(), new QnUpload.OnUploadImgListener() {
                @Override
                public void onUploadSuccess(String key) {
                    mImgPaths.add(key);
                    uploadImgs(content, qnUpload, qnTokenModel, position + 1);
                }

                @Override
                public void onUploadFail() {

                }
            });
        } else {
            uploadPublish(content);
        }
    }

    /**
     * Sends the user id and token, the text, the trip id and the comma-joined image keys in a
     * single POST.
     */
    private void uploadPublish(String content) {
        Map<String, String> params = new HashMap<>();
        CommonUtil.putUserIdWithToken(params);
        params.put("content", content);
        params.put("travelId", mTravelModel.getId());
        params.put("imgs", WzhFormatUtil.joinComma(mImgPaths));

        WzhOkHttpManager.getInstance().wzhPost("https://www.app.example:8080/api/travelApiController/addTravelAfter", params,
                new WzhRequestCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        WzhUiUtil.showToast("发布成功");

                        // Flagging the model and posting it on the default EventBus lets
                        // subscribers update the trip before this screen closes.
                        mTravelModel.setPublishSuccess(true);
                        EventBus.getDefault().post(mTravelModel);

                        finish();
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    private void requestPhoto() {
        // Request code 100 ties this request to photoSuccess and photoFail. The same code is
        // reused as the selector's result code.
        PermissionGen.needPermission(this, 100, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    @PermissionSuccess(requestCode = 100)
    public void photoSuccess() {
        MultiImageSelector multiImageSelector = MultiImageSelector.create();
        multiImageSelector.showCamera(true);
        multiImageSelector.count(MAX_IMG_COUNT);
        // Passing the current paths preselects them, so reopening the selector edits the existing
        // choice rather than adding to it.
        multiImageSelector.origin(mImgs);
        multiImageSelector.multi();
        multiImageSelector.start(this, 100);
    }

    @PermissionFail(requestCode = 100)
    public void photoFail() {
        WzhUiUtil.showToast("相机权限被拒绝");
    }

    private void setImgNum(int num) {
        // For example, two pictures show 2/3 with the card visible. At three, the card is hidden,
        // so no more can be added.
        tvPfImgNum.setText(num + "/" + MAX_IMG_COUNT);
        cvPfImg.setVisibility(num >= MAX_IMG_COUNT ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, such as when the selector is left without choosing, leaves the current
        // pictures untouched.
        if (data == null) return;

        if (requestCode == 100) {
            // The result replaces the whole list, which matches the preselection passed in
            // photoSuccess.
            mImgs = data.getStringArrayListExtra("select_result");
            mPublishImgAdapter.refreshListData(mImgs);
            setImgNum(mImgs.size());
        }
    }

    private class PublishImgAdapter extends SelectImgAdapter {
        public PublishImgAdapter(List<String> listData) {
            super(PublishTravelArticleActivity.this.getAppContext(), listData);
        }

        @Override
        protected void onItemClick(View v, String item, int position) {
            // Removes the picture from mImgs in place and recounts, so dropping below three shows
            // the add card again.
            mImgs.remove(position);
            mPublishImgAdapter.refreshListData(mImgs);
            setImgNum(mImgs.size());
        }
    }
}
