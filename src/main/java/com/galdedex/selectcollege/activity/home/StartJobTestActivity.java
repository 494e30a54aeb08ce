/*
 * Runs a question-by-question test screen: it fetches a list of questions from the server, shows
 * one question at a time with its options as buttons, and collects each answer. The request in
 * load() stores the response in models and tells WzhLoadUi that loading finished; WzhLoadUi then
 * calls loadResult and initSuccess, which caches the question count and draws the first question
 * through fillData. Each option click records the option name together with the current question's
 * content, then moves index forward and redraws. After the last question, the collected answers
 * are serialized to JSON and passed to JobTestHistoryActivity, and this screen finishes.
 */
package com.galdedex.selectcollege.activity.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.JobTestTitleModel;
import com.galdedex.selectcollege.domain.SelectedModel;
import com.galdedex.selectcollege.domain.TestTitleSelectModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.utils.PagingScrollHelper;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhGson;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartJobTestActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {

    @BindView(R.id.tv_pos)
    TextView tvPos;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.progress_item_test)
    ProgressBar progressItemTest;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rv_select)
    RecyclerView rvSelect;
    @BindView(R.id.fl_root)
    FrameLayout flRoot;
    /**
     * Owns the loading view placed over flRoot; this activity is its listener, so its callbacks
     * are loadData, loadResult and initSuccess below.
     */
    private WzhLoadUi mWzhLoadUi;
    private TitleSelectAdapter adapter;
    /**
     * Answers in the order they were given, one per question; it is serialized as a whole when the
     * last question is answered.
     */
    private List<SelectedModel> selectedModels = new ArrayList<>();
    private SelectAdapter selectAdapter;
    /**
     * Question list from the server; it stays null until a response arrives, because onError never
     * assigns it.
     */
    private List<JobTestTitleModel> models;
    /**
     * Options of the current question; fillData refills this same list in place for every
     * question.
     */
    private List<TestTitleSelectModel> testTitleSelectModels = new ArrayList<>();
    private PagingScrollHelper scrollHelper;
    /**
     * Number of questions, set once in initSuccess; the click handler compares index against it to
     * find the last question.
     */
    private int count;
    /**
     * Zero-based position of the question on screen.
     */
    private int index = 0;

    @Override
    protected void initData() {
        mWzhLoadUi = new WzhLoadUi(this);
        mWzhLoadUi.addLoadView(flRoot, this);

        // Vertical scrolling of the option list is turned off, so the option buttons cannot be
        // scrolled.
        rvSelect.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    @Override
    protected void initTitleBar() {
        ivBaseRight.setVisibility(View.GONE);
        tvBaseCenterTitle.setText("性格测试");
    }

    @Override
    protected int viewId() {
        return R.layout.item_rv_start_test;
    }

    @Override
    public void loadData() {
        load();
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // Hands models to WzhLoadUi to decide the load outcome; after a failed request it is still
        // null here.
        return mWzhLoadUi.checkLoadData(models);
    }

    @Override
    public void initSuccess() {
        // Relies on models having been set by a successful response before this callback runs.
        count = models.size();
        fillData();
    }

    public void fillData() {
        tvPos.setText(String.valueOf(index + 1));
        tvCount.setText("/" + String.valueOf(count));
        // Integer progress percentage of the current question: with count 3 and index 0 it is (1 *
        // 100) / 3 = 33, and on the last question (index 2) it is 300 / 3 = 100.
        progressItemTest.setProgress(((index + 1) * 100) / count);

        tvContent.setText(models.get(index).getContent());

        // The first call builds the adapter over testTitleSelectModels; later calls refill that
        // list in place and only ask the adapter to redraw.
        if (selectAdapter == null) {
            testTitleSelectModels.clear();
            testTitleSelectModels.addAll(models.get(index).getSelectModelList());
            selectAdapter = new SelectAdapter(testTitleSelectModels);
            rvSelect.setAdapter(selectAdapter);
        } else {
            testTitleSelectModels.clear();
            testTitleSelectModels.addAll(models.get(index).getSelectModelList());
            selectAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Adapter that binds a whole question into the question layout, with a "position/total"
     * counter and a progress bar computed from getItemCount(); list starts empty and getList()
     * returns it.
     */
    private class TitleSelectAdapter extends WzhBaseAdapter<JobTestTitleModel> {

        public TitleSelectAdapter(List<JobTestTitleModel> listData) {
            super(listData, R.layout.item_rv_start_test, false);
        }

        private int pos;
        private boolean hasData = false;
        private List<SelectedModel> list = new ArrayList<>();

        @Override
        protected void updateItemView(final WzhBaseViewHolder holder, final JobTestTitleModel jobTestTitleModel, final int position) {
            final SelectedModel selectedModel = new SelectedModel();
            selectedModel.setTitle(jobTestTitleModel.getContent());

            holder.setText(R.id.tv_pos, String.valueOf(position + 1));
            holder.setText(R.id.tv_count, "/" + String.valueOf(getItemCount()));

            ProgressBar progressBar = (ProgressBar) holder.getView(R.id.progress_item_test);
            // Same percentage rule as fillData: item 2 of 4 gives (2 * 100) / 4 = 50.
            progressBar.setProgress(((position + 1) * 100) / getItemCount());
            holder.setText(R.id.tv_content, jobTestTitleModel.getContent());

            RecyclerView rv = (RecyclerView) holder.getView(R.id.rv_select);

            rv.setLayoutManager(new LinearLayoutManager(StartJobTestActivity.this));
        }

        @Override
        protected void onItemClick(View view, JobTestTitleModel jobTestTitleModel, int position) {

        }

        @Override
        protected void loadMoreData() {

        }

        public List<SelectedModel> getList() {
            return list;
        }
    }

    /**
     * Appends one answer that pairs the chosen option with the content of the question at index,
     * so it must run before index is advanced.
     */
    public void svaeData(String select) {
        SelectedModel selectedModel = new SelectedModel();
        selectedModel.setSelect(select);
        selectedModel.setTitle(models.get(index).getContent());
        selectedModels.add(selectedModel);
    }

    /**
     * Sends the user id and token that CommonUtil adds to the map; both callbacks end the loading
     * state, but only a response replaces models.
     */
    private void load() {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/userApiController/getJobTestTitleList", map, new WzhRequestCallback<List<JobTestTitleModel>>() {
            @Override
            public void onResponse(List<JobTestTitleModel> response) {
                models = response;
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    /**
     * Shows each option of the current question as a button whose click answers the question and
     * advances the test.
     */
    private class SelectAdapter extends WzhBaseAdapter<TestTitleSelectModel> {

        public SelectAdapter(List<TestTitleSelectModel> listData) {
            super(listData, R.layout.item_rv_test_select_btn);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, final TestTitleSelectModel testTitleSelectModel, int position) {
            holder.setText(R.id.btn_select1, testTitleSelectModel.getName());
            holder.getView(R.id.btn_select1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Move on to the next question, or show the results after the last one
                    if (index <= count - 2) {
                        // The answer is saved before index++, so it is stored with the question
                        // the user actually saw.
                        svaeData(testTitleSelectModel.getName());
                        index++;
                        fillData();
                    } else if (index == count - 1) {
                        svaeData(testTitleSelectModel.getName());
                        // All collected answers travel to the history screen as one JSON string.
                        JobTestHistoryActivity.start(StartJobTestActivity.this, WzhGson.toJson(selectedModels));
                        finish();
                    }
                }
            });
        }

        @Override
        protected void loadMoreData() {

        }

        @Override
        protected void onItemClick(View view, TestTitleSelectModel testTitleSelectModel, int position) {

        }
    }
}
