/*
 * Lets the user publish a travel invite with a school, a date, the user's location, trimmed text
 * and up to three images. The school arrives through onNewIntent after SelectCityActivity is
 * started, and the date through onDateSet from the picker dialog. The image list and the location
 * both come through onActivityResult, told apart by request code. checkPublish validates these in
 * a fixed order, then the same token-then-sequential-upload chain ends in uploadPublish, which
 * sends every field plus the comma-joined image keys. Success sets result code 200 and finishes,
 * which the caller of start receives under request code 100.
 */
package com.galdedex.selectcollege.activity.discover;

import android.Manifest;
import android.app.Activity;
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

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.address.LocationActivity;
import com.galdedex.selectcollege.activity.address.SelectCityActivity;
import com.galdedex.selectcollege.activity.address.SelectSchoolActivity;
import com.galdedex.selectcollege.adapter.SelectImgAdapter;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.LocationModel;
import com.galdedex.selectcollege.domain.QnTokenModel;
import com.galdedex.selectcollege.domain.SelectSchoolModel;
import com.galdedex.selectcollege.other.QnUpload;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhItemEnterView;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 发布约游
 */

public class PublishTravelActivity extends BaseActivity
        implements OnDateSetListener {


    @BindView(R.id.wie_pt_school)
    WzhItemEnterView wiePtSchool;
    @BindView(R.id.wie_pt_date)
    WzhItemEnterView wiePtDate;
    @BindView(R.id.wie_pt_location)
    WzhItemEnterView wiePtLocation;
    @BindView(R.id.et_pf_content)
    EditText etPfContent;
    @BindView(R.id.rv_pf_img)
    RecyclerView rvPfImg;
    @BindView(R.id.tv_pf_img_num)
    TextView tvPfImgNum;
    @BindView(R.id.cv_pf_img)
    CardView cvPfImg;

    /**
     * Set only in onNewIntent; checkPublish requires it as well as the displayed name, and
     * uploadPublish reads its id.
     */
    private SelectSchoolModel mSelectSchoolModel;
    private PublishImgAdapter mPublishImgAdapter;
    /**
     * Local image paths from the selector; null until the first pick and replaced as a whole on
     * each pick.
     */
    private ArrayList<String> mImgs;

    private final int MAX_IMG_COUNT = 3;

    /**
     * Upload keys in mImgs order; reset to null on each publish attempt and created when the first
     * image is uploaded.
     */
    private List<String> mImgPaths;
    /**
     * Set from the location result; its coordinates and address are sent, and its name is what the
     * row shows.
     */
    private LocationModel mLocationModel;

    /**
     * Opens this screen for a result under request code 100, so the caller can detect the 200
     * result set after a successful post.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PublishTravelActivity.class);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("约游");
        tvBaseRight.setVisibility(View.VISIBLE);
        tvBaseRight.setText("发布");
        tvBaseRight.setTextColor(getResources().getColor(R.color.blue_text));
    }

    @Override
    protected int viewId() {
        return R.layout.activity_publish_travel;
    }

    @Override
    protected void initData() {
        // Starts without data; the list is supplied after a pick or a removal.
        mPublishImgAdapter = new PublishImgAdapter(null);
        rvPfImg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvPfImg.setAdapter(mPublishImgAdapter);
        setImgNum(0);
    }

    @Override
    @OnClick({R.id.wie_pt_school, R.id.wie_pt_date, R.id.wie_pt_location, R.id.cv_pf_img})
    public void onClick(View v) {
        // The tv_base_right case is not in the annotation list; it runs the publish check.
        switch (v.getId()) {
            case R.id.wie_pt_school:
                // The chosen school comes back through onNewIntent, not through onActivityResult.
                SelectCityActivity.start(this, true, SelectSchoolActivity.PUBLISH_TRAVEL_TYPE);
                break;
            case R.id.wie_pt_date:
                // This activity is the OnDateSetListener, so the picked date lands in onDateSet.
                CommonUtil.showYearMonthDayDialog(this, this);
                break;
            case R.id.wie_pt_location:
                requestLocation();
                break;
            case R.id.cv_pf_img:
                requestPhoto();
                break;
            case R.id.tv_base_right:
                checkPublish();
                break;
        }
    }


    //检测发布内容

    private void checkPublish() {
        String school = wiePtSchool.getTvContent();
        String date = wiePtDate.getTvContent();
        String location = wiePtLocation.getTvContent();
        final String content = WzhAppUtil.getTextTrimContent(etPfContent);
        // Checks run in the order school, date, location, content; only the first failure is
        // shown, and school and location also need their models, not just shown text.
        if (TextUtils.isEmpty(school) || mSelectSchoolModel == null) {
            WzhUiUtil.showToast("请选择约游院校");
        } else if (TextUtils.isEmpty(date)) {
            WzhUiUtil.showToast("请选择约游日期");
        } else if (TextUtils.isEmpty(location) || mLocationModel == null) {
            WzhUiUtil.showToast("请选择你的位置");
        } else if (TextUtils.isEmpty(content)) {
            WzhUiUtil.showToast("请输入内容");
        } else {
            WzhWaitDialog.showDialog(this);
            // Cleared so that keys from an earlier attempt are not sent again.
            mImgPaths = null;
            // With images present, uploading starts at index 0 inside the token callback so that
            // all uploads share one token.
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
        // Each success recurses with position + 1. With three images it uploads indexes 0, 1 and
        // 2, then at 3 (equal to the size) it posts.
        if (position < mImgs.size()) {
            if (mImgPaths == null) {
                mImgPaths = new ArrayList<>();
            }
            File file = new File(mImgs.get(position));
            // A missing file ends the chain with a toast and the dialog hidden; the post is not
            // sent.
            if (file.exists()) {
                qnUpload.uploadQnImg(file, qnTokenModel.getImg(), new QnUpload.OnUploadImgListener() {
                    @Override
                    public void onUploadSuccess(String imgKey) {
                        // Keys follow mImgs order because each upload begins only after the
                        // previous one succeeds.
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
        params.put("title", content);
        // Reached only after checkPublish has ensured that mSelectSchoolModel and mLocationModel
        // are set.
        params.put("schoolId", mSelectSchoolModel.getId());
        // The date is sent as the shown text, which onDateSet writes as yyyy-MM-dd.
        params.put("date", wiePtDate.getTvContent());
        // Coordinates are turned into strings because every request parameter is a String.
        params.put("lngUser", String.valueOf(mLocationModel.getLongitude()));
        params.put("latUser", String.valueOf(mLocationModel.getLatitude()));
        params.put("addrUser", mLocationModel.getAddress());
        // Image keys are sent as one comma-joined string.
        params.put("imgs", WzhFormatUtil.joinComma(mImgPaths));
        WzhOkHttpManager.getInstance().wzhPost("https://www.campus-app.example:8080/api/travelApiController/addTravel", params, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String resultStr) {
                WzhUiUtil.showToast("发布成功");
                // The 200 result code is what the caller of start receives.
                setResult(200);
                finish();
            }

            @Override
            public void onError() {

            }
        });
    }

    //更新图片张数

    private void setImgNum(int num) {
        // For example, 1 gives "1/3" with the add card shown; at 3 the card is hidden, so no
        // further picks can be started.
        tvPfImgNum.setText(num + "/" + MAX_IMG_COUNT);
        cvPfImg.setVisibility(num >= MAX_IMG_COUNT ? View.GONE : View.VISIBLE);
    }


    //选择图片逻辑分割

    private void requestPhoto() {
        // Request code 100 routes the permission outcome to photoSuccess or photoFail.
        PermissionGen.needPermission(this, 100,
                new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    @PermissionSuccess(requestCode = 100)
    public void photoSuccess() {
        MultiImageSelector selector = MultiImageSelector.create();
        selector.showCamera(true);
        selector.count(MAX_IMG_COUNT);
        // Seeding with the current list makes the returned selection the complete new set, capped
        // at MAX_IMG_COUNT.
        selector.origin(mImgs);
        selector.multi();
        selector.start(this, 100);
    }

    @PermissionFail(requestCode = 100)
    public void photoFail() {
        WzhUiUtil.showToast("相机权限被拒绝");
    }


    //获取当前位置逻辑分割

    private void requestLocation() {
        // Request code 200 keeps the location permission flow apart from the photo flow, so
        // PermissionGen calls locationSuccess or locationFail.
        PermissionGen.needPermission(this, 200,
                new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    @PermissionSuccess(requestCode = 200)
    public void locationSuccess() {
        LocationActivity.start(this);
    }

    @PermissionFail(requestCode = 200)
    public void locationFail() {
        WzhUiUtil.showToast("位置权限已被拒绝");
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // The model is replaced on every new intent; the school row is updated only when a
            // model is present.
            mSelectSchoolModel = (SelectSchoolModel) intent.getSerializableExtra("selectSchoolModel");
            if (mSelectSchoolModel != null) {
                wiePtSchool.setTvContent(mSelectSchoolModel.getName());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Code 100 is the image selector; any other request code that carries data is read as
            // a location result.
            if (requestCode == 100) {
                mImgs = data.getStringArrayListExtra("select_result");
                mPublishImgAdapter.refreshListData(mImgs);
                setImgNum(mImgs.size());
            } else {
                // The row shows the place name, while the model keeps the coordinates and address
                // used by uploadPublish.
                mLocationModel = (LocationModel) data.getSerializableExtra("locationModel");
                if (mLocationModel != null) {
                    wiePtLocation.setTvContent(mLocationModel.getName());
                }
            }
        }
    }


    //选择日期逻辑分割

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        Date date = new Date(millseconds);
        // The pattern gives a four-digit year, two-digit month and two-digit day joined by
        // hyphens, in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        wiePtDate.setTvContent(simpleDateFormat.format(date));
    }

    /**
     * Tapping a preview removes that image from mImgs, then refreshes the adapter and the counter;
     * position indexes the list last passed to refreshListData.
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
