/*
 * Displays a test result passed in the intent, together with the current user's avatar and name,
 * and lets the user share it as an image. Tapping the title-bar share icon asks for permission to
 * write to external storage. When granted, it screenshots the result layout, appends a footer
 * holding a QR code, draws a white border, and saves the image under a fixed name. It then fetches
 * config and opens the share dialog pointed at the saved file. The dialog is created once and
 * reused on later shares.
 */
package com.galdedex.selectcollege.activity.home.job;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lib.qrcode.QrCodeHelper;
import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.ConfigModel;
import com.galdedex.selectcollege.domain.TestResultModel;
import com.galdedex.selectcollege.other.ShareJobTestDialog;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.share.ShareModel;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFileUtil;
import com.galdedex.wzh_lib.util.WzhImgUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class JobTestHistoryActivity extends BaseActivity {
    @BindView(R.id.civ_fm_avatar)
    WzhCircleImageView civFmAvatar;
    @BindView(R.id.tv_test_result_name)
    TextView tvTestResultName;
    @BindView(R.id.tv_test_result_type)
    TextView tvTestResultType;
    @BindView(R.id.tv_test_result_analysis)
    TextView tvTestResultAnalysis;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    /**
     * Base file name passed to saveImgFile; loadShareUrl rebuilds the saved image's path from the
     * same name.
     */
    private final String SHARE_JOB_TEST = "shareJobTest";
    private ShareJobTestDialog mShareJobTestDialog;

    public static void start(Context mContext, TestResultModel testResultModel) {
        WzhAppUtil.startActivity(mContext, JobTestHistoryActivity.class, null, null,
                new String[]{"testResultModel"}, new Serializable[]{testResultModel});
    }

    @Override
    protected void initTitleBar() {
        ivBaseRight.setVisibility(View.VISIBLE);
        ivBaseRight.setImageResource(R.mipmap.icon_share_out_one);
        tvBaseCenterTitle.setText("测试历史");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_job_test_result;
    }

    @Override
    protected void initData() {
        // The result text comes from the intent model, while the avatar and the greeting name come
        // from the app-wide user.
        TestResultModel testResultModel = (TestResultModel) getIntent().getSerializableExtra("testResultModel");
        WzhUiUtil.loadImage(this, MainApp.getUserModel().getAvatar(), civFmAvatar, R.mipmap.pic_head_sculpture);
        tvTestResultName.setText("亲爱的" + "  " + MainApp.getUserModel().getName() + "，您的测试结果为");
        tvTestResultType.setText(testResultModel.getResultName());
        tvTestResultAnalysis.setText(testResultModel.getResultIntro());
    }

    @Override
    public void onClick(View v) {
        // The base class handles its title-bar clicks first; only the right icon starts sharing.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_base_right:
                requestStore();
                break;
            default:
                break;
        }
    }

    private void requestStore() {
        // Request code 100 routes the outcome to storeSuccess or storeFail through their
        // annotations.
        PermissionGen.needPermission(this, 100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    @PermissionSuccess(requestCode = 100)
    public void storeSuccess() {
        getShardPicture();
    }

    @PermissionFail(requestCode = 100)
    public void storeFail() {
        WzhUiUtil.showToast("存储权限被禁止了");
    }

    private void getShardPicture() {
        String url = "http://www.app-host.example/mobile/web/app.html";
        // Screenshot of the whole result layout. Its width sets the width of the combined image.
        Bitmap b1 = WzhUiUtil.getViewShotBitmap(rlRoot);
        View view = WzhUiUtil.getContentView(this, R.layout.view_shard_foot);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_qrcode);
        imageView.setImageBitmap(QrCodeHelper.createQrCode(url, WzhUiUtil.dip2px(this, 80),
                WzhUiUtil.dip2px(this, 80), null));

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // A left margin of the width minus 80dp pushes the QR code to the right edge. For example,
        // a 1080px screenshot with 80dp equal to 240px gives a margin of 840px.
        layoutParams.setMargins(b1.getWidth() - WzhUiUtil.dip2px(this, 80), 0, 0, 0);
        // The footer is laid out at the screenshot's width so both parts line up.
        Bitmap b2 = getViewBitmap(view, b1.getWidth());
        Bitmap resultBit = newBitmap(b1, b2);
        view.setDrawingCacheEnabled(false);
        if (resultBit != null) {
            WzhImgUtil.saveImgFile(this, SHARE_JOB_TEST, resultBit);
            loadShareUrl();
        }
    }

    public Bitmap getViewBitmap(View v, int width) {
        // Measuring with UNSPECIFIED lets the view report its natural height; layout then forces
        // the requested width.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
        v.layout(0, 0, width, v.getMeasuredHeight());
        v.buildDrawingCache();
        return v.getDrawingCache();
    }


    /**
     * Stacks bit2 below bit1 in a new ARGB_8888 bitmap as wide as bit1. For example, heights of
     * 1600 and 300 give 1900. The 20px stroke is centred on the canvas edge, so about half of it
     * shows as the white border.
     */
    private Bitmap newBitmap(Bitmap bit1, Bitmap bit2) {
        int height1 = bit1.getHeight();
        int height2 = bit2.getHeight();
        int width = bit1.getWidth();
        int allHeight = height1 + height2;

        Bitmap result = Bitmap.createBitmap(width, allHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bit1, 0, 0, null);
        canvas.drawBitmap(bit2, 0, bit1.getHeight(), null);
        //画外边框
        Rect rect = canvas.getClipBounds();
        Paint pt = new Paint();
        pt.setColor(Color.WHITE);
        pt.setStyle(Paint.Style.STROKE);
        pt.setStrokeWidth(20);
        canvas.drawRect(rect, pt);
        return result;
    }


    private void loadShareUrl() {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-host.example:8080/api/publicApiController/getConfig", map, new WzhRequestCallback<ConfigModel>() {
            @Override
            public void onResponse(ConfigModel configModel) {
                // Rebuilds the path of the image saved by getShardPicture from the root path, the
                // wzh_photo folder and SHARE_JOB_TEST.
                String imgPath = WzhFileUtil.getRootFilePath(getAppContext()) + "wzh_photo/" + SHARE_JOB_TEST + ".jpg";
                ShareModel shareModel = new ShareModel();
                shareModel.setShareImgPath(imgPath);
                // Created on the first share only. Later shares reuse it with its first
                // ShareModel, which points at the same fixed file each time.
                if (mShareJobTestDialog == null) {
                    mShareJobTestDialog = new ShareJobTestDialog(JobTestHistoryActivity.this, shareModel);
                    mShareJobTestDialog.getJobImgPath(imgPath);
                }
                mShareJobTestDialog.show();
            }

            @Override
            public void onError() {

            }
        });
    }

}
