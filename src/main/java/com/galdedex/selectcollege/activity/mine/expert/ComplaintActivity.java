package com.galdedex.selectcollege.activity.mine.expert;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.adapter.MultiImageAdapter;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.ExpertOrderModel;
import com.galdedex.selectcollege.domain.QnTokenModel;
import com.galdedex.selectcollege.other.QnUpload;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.utils.MultiImageSelectorUtil;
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

import org.greenrobot.eventbus.EventBus;

public class ComplaintActivity extends BaseActivity {
    @BindView(R.id.rv_ce_img)
    RecyclerView rvCeImg;
    @BindView(R.id.et_ce_content)
    EditText etCeContent;
    @BindView(R.id.btn_ce_complaint)
    Button btnCeComplaint;
    private MultiImageAdapter mMultiImageAdapter;
    private List<String> mSelectImgList;
    private final int MAX_COUNT = 10;//最大图片数
    private ExpertOrderModel mExpertOrderModel;

    public static void start(Context context , ExpertOrderModel expertOrderModel){
        WzhAppUtil.startActivity(context,ComplaintActivity.class,null,null,new String[]{"expertOrderModel"},new Serializable[]{expertOrderModel});
    }

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("投诉专家");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_complaint_expert;
    }

    @Override
    protected void initData() {
        mExpertOrderModel = (ExpertOrderModel) getIntent().getSerializableExtra("expertOrderModel");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvCeImg.setLayoutManager(gridLayoutManager);
        mMultiImageAdapter = new MultiImageAdapter(this) {
            @Override
            public void addPhoto() {
                MultiImageSelectorUtil.startSelectImage(ComplaintActivity.this, true, MAX_COUNT, mSelectImgList);
            }
        };
        gridLayoutManager.setAutoMeasureEnabled(true);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        mMultiImageAdapter.setMaxImageCount(MAX_COUNT);
        rvCeImg.setAdapter(mMultiImageAdapter);
        rvCeImg.setNestedScrollingEnabled(false);
    }

    @Override
    @OnClick({R.id.btn_ce_complaint})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_ce_complaint:
                complaintExpert();
                break;
        }
    }

    private String mContent;
    private QnUpload mQnUpload;
    private void complaintExpert() {
        mImageUrls.clear();
        mContent = WzhAppUtil.getTextTrimContent(etCeContent);
        if(TextUtils.isEmpty(mContent)){
            WzhUiUtil.showToast("请输入投诉内容");
            return;
        }
        if(!WzhFormatUtil.hasList(mSelectImgList)){
            WzhUiUtil.showToast("请至少选择一张图片");
            return;
        }
        if(mQnUpload == null){
            mQnUpload = new QnUpload();
        }
        WzhWaitDialog.showDialog(this);
        mQnUpload.getQnToken(new QnUpload.OnGetQnTokenListener() {
            @Override
            public void onTokenSuccess(QnTokenModel qnTokenModel) {
                uploadComplaintImg(qnTokenModel,0);
            }
        });
    }

    private List<String> mImageUrls = new ArrayList<>();

    private void uploadComplaintImg(final QnTokenModel qnTokenModel, int index) {
        if (!WzhFormatUtil.hasList(mSelectImgList)) {
            return;
        }
        if (index >= mSelectImgList.size()) {
            uploadComplaint();
            return;
        }
        String imgPath = mSelectImgList.get(index);
        if (TextUtils.isEmpty(imgPath)) {
            return;
        }
        File imgFile = new File(imgPath);
        if (!imgFile.exists()) {
            WzhUiUtil.showToast("文件不存在");
            return;
        }
        mQnUpload.uploadQnImg(imgFile, qnTokenModel.getImg(), new QnUpload.OnUploadImgListener() {
            @Override
            public void onUploadSuccess(String updataUrl) {
                mImageUrls.add(updataUrl);
                uploadComplaintImg(qnTokenModel,mImageUrls.size());
            }

            @Override
            public void onUploadFail() {

            }
        });
    }

    private void uploadComplaint() {
        Map<String, String> params = new HashMap<>();
        CommonUtil.putUserIdWithToken(params);
        params.put("orderId",mExpertOrderModel.getId());
        params.put("content",mContent);
        params.put("imgStr",WzhFormatUtil.joinComma(mImageUrls));
        WzhOkHttpManager.getInstance().wzhPost("https://www.app.example:8080/api/userApiController/addComplain", params, new WzhRequestCallback<ExpertOrderModel>() {
            @Override
            public void onResponse(ExpertOrderModel expertOrderModel) {
                WzhUiUtil.showToast("已投诉该专家");
                EventBus.getDefault().post(expertOrderModel);
                finish();
            }

            @Override
            public void onError() {

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> selectImgList = MultiImageSelectorUtil.getSelectImgList(data);
        if (WzhFormatUtil.hasList(selectImgList)) {
            mSelectImgList = selectImgList;
            mMultiImageAdapter.setImgFilePaths(mSelectImgList);
        }
    }
}
