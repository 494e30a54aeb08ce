/*
 * Entry screen for the job-positioning test. One button opens StartJobTestActivity to take the
 * test. The other fetches the user's past results and opens JobTestHistoryActivity with the first
 * result returned, or shows a toast when there are none.
 */
package com.galdedex.selectcollege.activity.home.job;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.TestResultModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobTestActivity extends BaseActivity {

    @BindView(R.id.btn_test_start)
    Button btnTestStart;
    @BindView(R.id.btn_test_history)
    Button btnTestHistory;

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("定位测试");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_job_test;
    }

    @Override
    protected void initData() {

    }


    /**
     * Both buttons share one handler, which dispatches on the view id.
     */
    @OnClick({R.id.btn_test_history, R.id.btn_test_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_test_history:
                loadHistoryTest();
                break;
            case R.id.btn_test_start:
               WzhAppUtil.startActivity(this,StartJobTestActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a wait dialog, then posts the user id and token. Only the first item of the returned
     * list is shown, so which result appears depends on the order the server returns.
     */
    private void loadHistoryTest() {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-host.example:8080/api/userApiController/getJobTestLog", map, new WzhRequestCallback<List<TestResultModel>>() {
            @Override
            public void onResponse(List<TestResultModel> testResultModelList) {
                // A null list and an empty list both count as no history.
                if (!WzhFormatUtil.hasList(testResultModelList)) {
                    WzhUiUtil.showToast("暂无历史记录");
                } else {
                    JobTestHistoryActivity.start(getAppContext(),testResultModelList.get(0));
                }
            }

            @Override
            public void onError() {

            }
        });
    }
}
