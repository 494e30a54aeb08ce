/*
 * Collects a score, a subject type and a province for one target school, asks the server for an
 * admission probability, and opens ProbabilityDetailActivity with the result. The school arrives
 * as a serialized SchoolModel extra that start writes and initData reads back. The province either
 * comes back from SelectCityActivity through onActivityResult or falls back to the logged-in
 * user's profile. mSubType, mSchoolId, mSchoolName and mSelectProvinceModel are filled by these
 * earlier steps and read when the test button runs testProbability.
 */
package com.galdedex.selectcollege.activity.home.school;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.address.SelectCityActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.SchoolModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.domain.citySchool.SelectProvinceModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.interfaces.IBottomTypeDialogListener;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhDialogUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 测试概率
 */
public class TestProbabilityActivity extends BaseActivity {
    @BindView(R.id.et_tp_score)
    EditText etTpScore;
    @BindView(R.id.tv_tp_address)
    TextView tvTpAddress;
    @BindView(R.id.tv_tp_sub)
    TextView tvTpSub;
    @BindView(R.id.tv_tp_school)
    TextView tvTpSchool;
    @BindView(R.id.btn_tp_test)
    Button btnTpTest;

    /**
     * Subject type sent as "type". It is the chosen dialog position plus one, so the first entry
     * of batch_subject_tab2 maps to 1. It starts at 1 before any choice is made.
     */
    private int mSubType = 1;
    /**
     * Both are set only when the launching intent carries a SchoolModel. testProbability refuses
     * to run while mSchoolId is empty.
     */
    private String mSchoolId;
    private String mSchoolName;

    /**
     * Null until a province is picked in SelectCityActivity. While it is null, both the request
     * and the result use the profile's province.
     */
    private SelectProvinceModel mSelectProvinceModel;

    /**
     * The key "schoolModel" must match the one initData reads.
     */
    public static void start(Context context, SchoolModel schoolModel) {
        WzhAppUtil.startActivity(context, TestProbabilityActivity.class, null, null,
                new String[]{"schoolModel"},
                new Serializable[]{schoolModel});
    }

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("测试概率");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_test_probability;
    }

    @Override
    protected void initData() {
        SchoolModel model = (SchoolModel) getIntent().getSerializableExtra("schoolModel");
        // A missing extra leaves the school fields null, which later blocks the request with the
        // empty-school toast.
        if (null != model) {
            mSchoolId = model.getId();
            mSchoolName = model.getName();
            tvTpSchool.setText(mSchoolName);
        }
    }

    @OnClick({R.id.tv_tp_address, R.id.tv_tp_sub, R.id.btn_tp_test})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_tp_address:
                SelectCityActivity.start(this, false);
                break;
            case R.id.tv_tp_sub:
                showCategoryDialog();
                break;
            case R.id.btn_tp_test:
                testProbability();
                break;
        }
    }

    private void testProbability() {
        // Validation runs in the order score, school, subject, so only the first missing value is
        // reported and no request is sent.
        String score = WzhAppUtil.getTextTrimContent(etTpScore);
        String sub = WzhAppUtil.getTextTrimContent(tvTpSub);

        if (TextUtils.isEmpty(score)) {
            WzhUiUtil.showToast("请输入您的成绩");
            return;
        }

        if (TextUtils.isEmpty(mSchoolId)) {
            WzhUiUtil.showToast("目标学校不能为空");
            return;
        }

        // This checks the label text rather than mSubType, so it passes only once the label shows
        // some text.
        if (TextUtils.isEmpty(sub)) {
            WzhUiUtil.showToast("请选择科目类型");
            return;
        }

        Map<String, String> map = new HashMap<>();
        // Adds the user id and token to the form before the query fields.
        CommonUtil.putUserIdWithToken(map);
        map.put("score", score);
        map.put("schoolId", mSchoolId);
        // Province precedence: a picked province wins, otherwise the profile's province is used.
        map.put("provinceId", mSelectProvinceModel != null ? mSelectProvinceModel.getId() : MainApp.getUserModel().getProvinceId());
        map.put("type", String.valueOf(mSubType));

        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance()
                .wzhPost("https://www.app-server.example:8080/api/userApiController/getScaleA", map,
                        new WzhRequestCallback<SchoolModel>() {
                    @Override
                    public void onResponse(SchoolModel schoolModel) {
                        // The response is filled in with the inputs that produced it, so the
                        // detail screen can show them together. These are the score, the school
                        // name, the type, and the province id and name chosen by the same rule as
                        // the request.
                        schoolModel.setScore(score);

                        UserModel userModel = MainApp.getUserModel();
                        schoolModel.setProvinceId(mSelectProvinceModel != null ? mSelectProvinceModel.getId() : userModel.getProvinceId());
                        schoolModel.setProvinceName(mSelectProvinceModel != null ? mSelectProvinceModel.getName() : userModel.getProvinceName());
                        schoolModel.setName(mSchoolName);
                        schoolModel.setType(String.valueOf(mSubType));

                        ProbabilityDetailActivity.start(getAppContext(), schoolModel);
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    //弹出选择科目对话框
    private void showCategoryDialog() {
        final String[] batchSubjectTab = getResources().getStringArray(R.array.batch_subject_tab2);
        WzhDialogUtil.showBottomTypeDialog(this,
                Arrays.asList(batchSubjectTab),
                new IBottomTypeDialogListener() {
                    @Override
                    public void onTypeItemClick(int position) {
                        // Example: tapping the third item (position 2) sets mSubType to 3 and
                        // shows that item's text on the label.
                        mSubType = position + 1;
                        tvTpSub.setText(batchSubjectTab[position]);
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The match is on resultCode, not requestCode. The province label changes only when the
        // extra deserializes to a non-null model.
        if (data != null && resultCode == SelectCityActivity.SELECT_PROVINCE_TYPE) {
            mSelectProvinceModel = (SelectProvinceModel) data.getSerializableExtra("selectCityModel");
            if (null != mSelectProvinceModel) {
                tvTpAddress.setText(mSelectProvinceModel.getName());
            }
        }
    }
}
