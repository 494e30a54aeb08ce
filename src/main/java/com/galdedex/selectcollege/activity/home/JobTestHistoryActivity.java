/*
 * Shows the user's job test result and lets the user share a picture of it. The result comes from
 * submitting answers passed in as a JSON extra or, when none are passed, from fetching the latest
 * stored result. initData fills the greeting and calls loadHistory, which picks one of two
 * requests by whether json is empty and hands the reply to fillData; pull-to-refresh repeats the
 * same request. The share icon starts a chain: storage permission, a screenshot of the root layout
 * stacked over a QR footer, a saved file, then a config request whose reply opens the share
 * dialog.
 */
package com.galdedex.selectcollege.activity.home;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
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
import com.galdedex.selectcollege.other.ShareDialog;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * Des：就业测试历史
 */
public class JobTestHistoryActivity extends BaseActivity {

    @BindView(R.id.civ_fm_avatar)
    WzhCircleImageView civFmAvatar;
    @BindView(R.id.tv_test_result_name)
    TextView tvTestResultName;
    @BindView(R.id.tv_test_result_type)
    TextView tvTestResultType;
    @BindView(R.id.tv_test_result_analysis)
    TextView tvTestResultAnalysis;
    @BindView(R.id.srl_list)
    SwipeRefreshLayout srlList;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    /**
     * Answers extra, read once in initData; when empty or absent the screen runs in history mode,
     * otherwise every load and refresh resubmits it.
     */
    private String json;
    /**
     * Reply of the history request; only its first element is shown.
     */
    private List<TestResultModel> list;
    private TestResultModel model;
    /**
     * Last composed share picture, handed to the share dialog once the config request returns.
     */
    private Bitmap bitmap;

    @Override
    protected void initData() {
        json = getIntent().getStringExtra("json");
        // Opened before the first request; every callback of loadHistory closes it, on success or
        // on error.
        WzhWaitDialog.showDialog(this);
        WzhUiUtil.loadImage(this, MainApp.getUserModel().getAvatar(), civFmAvatar, R.mipmap.pic_head_sculpture);
        tvTestResultName.setText("亲爱的 " + MainApp.getUserModel().getName() + ",您的测试结果为");
        loadHistory();
        // Refresh reruns loadHistory with the same json, so in submit mode a swipe submits the
        // answers again rather than reading history.
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHistory();
            }
        });
    }

    /**
     * Passing null or an empty string opens the screen in history mode; any other text is sent as
     * the test answers.
     */
    public static void start(Context mContext, String json) {
        WzhAppUtil.startActivity(mContext, JobTestHistoryActivity.class, new String[]{"json"}, new String[]{json}, null, null);
    }

    @Override
    protected void initTitleBar() {
        ivBaseRight.setVisibility(View.VISIBLE);
        ivBaseRight.setImageResource(R.mipmap.icon_share_out);
        tvBaseCenterTitle.setText("测试历史");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_job_test_result;
    }

    /**
     * 无测试数据时加载历史，否则提交测试
     */
    private void loadHistory() {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        // Empty json means no new answers, so ask for page 0 with page size 1, which is the most
        // recent stored result.
        if (TextUtils.isEmpty(json)) {
            map.put("page", "0");
            map.put("pageSize", "1");
            WzhOkHttpManager.getInstance().wzhPost("https://www.api-host.example:8080/api/userApiController/getJobTestLog", map, new WzhRequestCallback<List<TestResultModel>>() {
                @Override
                public void onResponse(List<TestResultModel> response) {
                    if (response != null) {
                        list = response;
                        // A non-null but empty list still reaches fillData, which shows the
                        // no-data toast there.
                        fillData(true);
                    } else {
                        WzhUiUtil.showToast("暂无数据");
                    }
                    // Dialog and refresh spinner are cleared after either kind of reply, so a null
                    // reply does not leave them running.
                    WzhWaitDialog.hideDialog();
                    srlList.setRefreshing(false);
                }

                @Override
                public void onError() {
                    WzhWaitDialog.hideDialog();
                    srlList.setRefreshing(false);
                }
            });
        } else {
            // The JSON answers go in the titleList form field unchanged, together with the user id
            // and token.
            map.put("titleList", json);
            WzhOkHttpManager.getInstance().wzhPost("https://www.api-host.example:8080/api/userApiController/takeJobTest", map, new WzhRequestCallback<TestResultModel>() {
                @Override
                public void onResponse(TestResultModel response) {
                    if (response != null) {
                        model = response;
                        fillData(false);
                    } else {
                        WzhUiUtil.showToast("暂无数据");
                    }
                    WzhWaitDialog.hideDialog();
                    srlList.setRefreshing(false);
                }

                @Override
                public void onError() {
                    WzhWaitDialog.hideDialog();
                    srlList.setRefreshing(false);
                }
            });
        }
    }

    /**
     * 填充数据
     */
    private void fillData(boolean isHistory) {
        TestResultModel resultModel;
        // History mode reads list, which holds at most the latest record because of the page size
        // of 1; an empty list stops here before the text views are touched.
        if (isHistory) {
            if (list.size() > 0) {
                resultModel = list.get(0);
            } else {
                WzhUiUtil.showToast("暂无数据");
                return;
            }
        } else {
            // Submit mode: model was set to a non-null reply just before this call.
            resultModel = model;
        }
        tvTestResultType.setText(resultModel.getResultName());
        tvTestResultAnalysis.setText(resultModel.getResultIntro());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_base_right:
                requestStore();
                break;
        }
    }

    private void requestStore() {
        // Request code 100 ties this request to storeSuccess and storeFail below; changing it
        // means changing both annotations.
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

    /**
     * 获取截屏图片和二维码
     */
    private void getShardPicture() {
        // Screenshot of the whole result layout; its width sets the width of the footer and of the
        // final picture.
        Bitmap viewShotBitmap = WzhUiUtil.getViewShotBitmap(rlRoot);
        View view = getLayoutInflater().inflate(R.layout.view_shard_foot, null);
        ImageView ivQrCode = (ImageView) view.findViewById(R.id.iv_qrcode);
        ivQrCode.setImageBitmap(QrCodeHelper.createQrCode("sfsafsfsafsfas", WzhUiUtil.dip2px(this, 70), WzhUiUtil.dip2px(this, 70), null));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivQrCode.getLayoutParams();
        // A left margin of screenshot width minus the 70dp QR size pushes the code to the right
        // edge; with a 1080px screenshot and 70dp converting to 210px, the margin is 870px.
        lp.setMargins(viewShotBitmap.getWidth() - WzhUiUtil.dip2px(this, 70), 0, 0, 0);
        // The drawing cache must be on before getViewBitmap builds it and stay on until newBitmap
        // has copied it, because turning it off releases the cached bitmap.
        view.setDrawingCacheEnabled(true);
        bitmap = newBitmap(viewShotBitmap, getViewBitmap(view, viewShotBitmap.getWidth()));
        view.setDrawingCacheEnabled(false);
        if (bitmap != null) {
            // Saved under the name shard_pic; loadShareUrl later builds its path from the same
            // name.
            WzhImgUtil.saveImgFile(this, "shard_pic", bitmap);
            loadShareUrl();
        }
    }

    /**
     * 拼接图片
     */
    private Bitmap newBitmap(Bitmap bit1, Bitmap bit2) {
        // Output width follows the screenshot only, and the footer was laid out at that same
        // width, so neither part is cut; heights add up, so a 1080x1500 screenshot over a 1080x300
        // footer gives 1080x1800.
        int w = bit1.getWidth();
        int h = bit1.getHeight() + bit2.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bit1, 0, 0, null);
        canvas.drawBitmap(bit2, 0, bit1.getHeight(), null);
        // Border is drawn last so it lies over both parts.
        setBitmapBorder(canvas);
        return bitmap;
    }

    /**
     * 将view转化为bitmap
     */
    public Bitmap getViewBitmap(View view, int width) {
        // Measuring with no limit lets the view take its natural height before it is laid out at
        // the wanted width; the result comes from the drawing cache, so the caller must have
        // enabled it.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, w);
        view.layout(0, 0, width, view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * 给拼起来的图片添加边框
     */
    private void setBitmapBorder(Canvas canvas) {
        // Clip bounds here cover the whole new bitmap; the 20px stroke is centered on the edge, so
        // about 10px of white shows inside each side.
        Rect mRect = canvas.getClipBounds();
        Paint mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(20);
        canvas.drawRect(mRect, mPaint);
    }

    private void loadShareUrl() {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        WzhWaitDialog.showDialog(this);
        // The share dialog opens only after this request answers; it gets the path of the file
        // saved in getShardPicture and the bitmap field.
        WzhOkHttpManager.getInstance().wzhPost("https://www.api-host.example:8080/api/publicApiController/getConfig", map, new WzhRequestCallback<ConfigModel>() {
            @Override
            public void onResponse(ConfigModel configModel) {
                ShareModel shareModel = new ShareModel();
                configModel.getShareLoop();
                shareModel.setShareImgPath(WzhFileUtil.getRootFilePath(JobTestHistoryActivity.this) + "wzh_photo/shard_pic.jpg");
                ShareDialog shareDialog = new ShareDialog(JobTestHistoryActivity.this, shareModel);
                shareDialog.setBitmap(bitmap);
                shareDialog.showShareDialog();
            }

            @Override
            public void onError() {

            }
        });
    }

}
