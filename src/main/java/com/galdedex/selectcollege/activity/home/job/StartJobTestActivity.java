/*
 * Runs a personality test one question at a time: it fetches the question list, shows each
 * question with its answer buttons, records the chosen answer, and posts all answers once the last
 * question is answered. WzhLoadUi wraps the content frame and drives loading through the
 * ILoadUiListener methods: loadData starts the request, loadResult checks the fetched list, and
 * initSuccess shows the first question. mCurrentNum is the 1-based number of the question on
 * screen, shared by setTestDetail, the button handler and saveJobTest, so an answer must be saved
 * before setTestDetail advances it. Answers collect in mSelectedModels, one per question rank, and
 * are sent as a JSON array; the server's result opens JobTestHistoryActivity and this screen
 * closes.
 */
package com.galdedex.selectcollege.activity.home.job;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.JobTestTitleModel;
import com.galdedex.selectcollege.domain.SelectedModel;
import com.galdedex.selectcollege.domain.TestResultModel;
import com.galdedex.selectcollege.domain.TestTitleSelectModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function:开始性格测试
 */
public class StartJobTestActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {

    @BindView(R.id.tv_sjt_num)
    TextView tvSjtNum;
    @BindView(R.id.tv_sjt_count)
    TextView tvSjtCount;
    @BindView(R.id.pb_sjt_progress)
    ProgressBar pbSjtProgress;
    @BindView(R.id.tv_sjt_content)
    TextView tvSjtContent;
    @BindView(R.id.rv_sjt_select)
    RecyclerView rvSjtSelect;
    @BindView(R.id.fl_sjt_content)
    FrameLayout flSjtContent;

    /**
     * Created in initData over flSjtContent with this activity as its listener; the request
     * callbacks report back to it through loadDataFinish.
     */
    private WzhLoadUi mWzhLoadUi;
    /**
     * Stays null until the request answers, is replaced by the response list, and is indexed by
     * mCurrentNum - 1 in setTestDetail.
     */
    private List<JobTestTitleModel> mJobTestTitleModels;
    private int mAllTestCount;//全部的测试总数量
    private SelectAdapter mSelectAdapter;
    /**
     * Holds one entry per answered question, in answer order; saveJobTest keeps the last entry's
     * rank unique by overwriting it instead of appending.
     */
    private List<SelectedModel> mSelectedModels = new ArrayList<>();

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("性格测试");
    }

    /**
     * 0 before any question is shown; setTestDetail raises it to 1 for the first question, so from
     * then on it names the question on screen.
     */
    private int mCurrentNum = 0;

    @Override
    protected int viewId() {
        return R.layout.activity_start_job_test;
    }

    @Override
    protected void initData() {
        mWzhLoadUi = new WzhLoadUi(this);
        mWzhLoadUi.addLoadView(flSjtContent, this);
    }

    @Override
    public void loadData() {
        loadTestList();
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        return mWzhLoadUi.checkLoadData(mJobTestTitleModels);
    }

    @Override
    public void initSuccess() {
        // The count is taken here, before setTestDetail, which divides by it for the progress bar.
        mAllTestCount = mJobTestTitleModels.size();
        setTestDetail();
    }

    /**
     * 获取测试的所有内容
     */
    private void loadTestList() {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        // Both callbacks end with loadDataFinish; on error the list keeps its previous value (null
        // on first load), and loadResult then judges that value.
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/userApiController/getJobTestTitleList", map, new WzhRequestCallback<List<JobTestTitleModel>>() {
            @Override
            public void onResponse(List<JobTestTitleModel> jobTestTitleModels) {
                mJobTestTitleModels = jobTestTitleModels;
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    /**
     * 设置当前测试的数据
     */
    public void setTestDetail() {
        // The counter is advanced first so the number is 1-based; the list index below is
        // therefore mCurrentNum - 1.
        mCurrentNum += 1;
        tvSjtNum.setText(String.valueOf(mCurrentNum));
        tvSjtCount.setText("/" + mAllTestCount);
        // Integer percent: with 20 questions, question 3 gives 300 / 20 = 15.
        pbSjtProgress.setProgress((mCurrentNum * 100) / mAllTestCount);
        tvSjtContent.setText(mJobTestTitleModels.get(mCurrentNum - 1).getContent());
        JobTestTitleModel jobTestTitleModel = mJobTestTitleModels.get(mCurrentNum - 1);
        List<TestTitleSelectModel> testTitleSelectModels = jobTestTitleModel.getSelectModelList();
        // The adapter is built once, for the first question; later questions swap its data through
        // refreshListData, so the RecyclerView keeps the same adapter.
        if (mSelectAdapter == null) {
            rvSjtSelect.setLayoutManager(new LinearLayoutManager(this));
            mSelectAdapter = new SelectAdapter(testTitleSelectModels);
            rvSjtSelect.setAdapter(mSelectAdapter);
        } else {
            mSelectAdapter.refreshListData(testTitleSelectModels);
        }
    }

    private class SelectAdapter extends WzhBaseAdapter<TestTitleSelectModel> {

        public SelectAdapter(List<TestTitleSelectModel> listData) {
            super(listData, R.layout.item_start_job_test);
        }

        @Override
        protected void updateItemView(final WzhBaseViewHolder holder, TestTitleSelectModel testTitleSelectModel, int position) {
            final String name = testTitleSelectModel.getName();
            Button btn_select = holder.getView(R.id.btn_select);
            btn_select.setText(name);
            btn_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The answer is saved before setTestDetail because that call increments
                    // mCurrentNum; saving afterwards would tag the answer with the next question's
                    // rank.
                    saveJobTest(name);

                    // With 20 questions, answering question 19 passes 19 <= 19 and shows question
                    // 20; answering question 20 fails that test and matches the equality, so the
                    // answers are submitted.
                    if (mCurrentNum <= mAllTestCount - 1) {//未完成测试
                        setTestDetail();
                    } else if (mCurrentNum == mAllTestCount) {//完成测试
                        loadJobTest();
                    }
                }
            });
        }

        /**
         * 提交性格测试
         */
        private void loadJobTest() {
            // Nothing is sent when no answer is stored.
            if (WzhFormatUtil.hasList(mSelectedModels)) {
                JSONArray jsonArray = new JSONArray();
                for (SelectedModel selectedModel : mSelectedModels) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("rank", selectedModel.getRank());
                        jsonObject.put("select", selectedModel.getSelect());
                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Map<String, String> map = new HashMap<>();
                CommonUtil.putUserIdWithToken(map);
                // All answers travel as one string parameter shaped like
                // [{"rank":"1","select":<button text>}, ...].
                map.put("titleList", jsonArray.toString());
                WzhWaitDialog.showDialog(StartJobTestActivity.this);
                WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/userApiController/takeJobTest", map, new WzhRequestCallback<TestResultModel>() {
                    @Override
                    public void onResponse(TestResultModel testResultModel) {
                        // The result goes to JobTestHistoryActivity and this test screen is
                        // finished, so going back does not return to a completed test.
                        JobTestHistoryActivity.start(StartJobTestActivity.this, testResultModel);
                        finish();
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        }

        /**
         * 保存性格测试
         */
        public void saveJobTest(String select) {
            int size = mSelectedModels.size();
            // The rank is compared as text against mCurrentNum; a second tap on the same question,
            // such as the last one before submission completes, replaces the stored choice instead
            // of adding a duplicate.
            if (size > 0 && String.valueOf(mCurrentNum).equals(mSelectedModels.get(size - 1).getRank())) {
                mSelectedModels.get(size - 1).setSelect(select);
                return;
            }
            SelectedModel selectedModel = new SelectedModel();
            selectedModel.setSelect(select);
            selectedModel.setRank(String.valueOf(mCurrentNum));
            mSelectedModels.add(selectedModel);
        }

        @Override
        protected void onItemClick(View view, TestTitleSelectModel testTitleSelectModel, int position) {

        }

        @Override
        protected void loadMoreData() {

        }
    }
}
