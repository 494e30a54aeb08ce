/*
 * Shows a paged list of recommended schools for a score and rank carried in a ScoreNumModel passed
 * through the launching intent. initTitleBar reads that model and picks the title from its
 * recommend type. loadRecommendList posts the score, rank, type, recommend type, province id and
 * current page, and hands the results or the error to WzhLoadNetData together with the swipe
 * layout and the adapter. Pull-to-refresh resets the page to 0 and reloads. Scrolling to the end
 * of the list makes the adapter increase the page and request more with isLoadMore set to true.
 */
package com.galdedex.selectcollege.activity.home.volunteer;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.adapter.AllSchoolAdapter;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.SchoolModel;
import com.galdedex.selectcollege.domain.ScoreNumModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendListActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {

    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.fl_list)
    FrameLayout flList;
    private RecommendAdapterAll mRecommendAdapter;

    private WzhLoadNetData<SchoolModel> mWzhLoadNetData;
    /**
     * Search input read from the intent in initTitleBar; every request builds its parameters from
     * it.
     */
    private ScoreNumModel mScoreNumModel;
    private WzhLoadUi mWzhLoadUi;

    /**
     * Packs the model as a Serializable extra under "scoreNumModel", the same key initTitleBar
     * reads back.
     */
    public static void start(Context context, ScoreNumModel scoreNumModel) {
        WzhAppUtil.startActivity(context, RecommendListActivity.class, null, null,
                new String[]{"scoreNumModel"}, new Serializable[]{scoreNumModel});
    }

    @Override
    protected void initTitleBar() {
        mScoreNumModel = (ScoreNumModel) getIntent().getSerializableExtra("scoreNumModel");
        if (mScoreNumModel != null) {
            int recommendType = mScoreNumModel.getRecommendType();
            // Types 1, 2 and 3 each get their own title; any other value leaves the title text as
            // it was.
            switch (recommendType) {
                case 1:
                    tvBaseCenterTitle.setText("冲刺推荐");
                    break;

                case 2:
                    tvBaseCenterTitle.setText("稳妥推荐");
                    break;

                case 3:
                    tvBaseCenterTitle.setText("保底推荐");
                    break;
            }
        }
    }

    @Override
    protected int viewId() {
        return R.layout.recycler_list;
    }

    @Override
    protected void initData() {
        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(this);
        mWzhLoadUi.addLoadView(flList, this);
    }

    @Override
    public void loadData() {
        loadRecommendList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // Decides the first load's outcome from the list that WzhLoadNetData collects from the
        // responses.
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void initSuccess() {
        // The adapter is built over the list that WzhLoadNetData fills, and that same list object
        // is what loadResult checks.
        mRecommendAdapter = new RecommendAdapterAll(mWzhLoadNetData.getRefreshList());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mRecommendAdapter);

        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 0 with isLoadMore false makes the reload a fresh first page
                // instead of an appended one.
                mWzhLoadNetData.setCurrentNetPage(0);
                loadRecommendList(false);
            }
        });
    }

    private void loadRecommendList(final boolean isLoadMore) {
        // Without a model from the intent, no request is sent; the loading state is still ended so
        // the load view does not keep waiting.
        if (mScoreNumModel == null) {
            mWzhLoadUi.loadDataFinish();
            return;
        }
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("scoreProvince", mScoreNumModel.getScore());
        map.put("numLoc", mScoreNumModel.getNum());
        map.put("type", String.valueOf(mScoreNumModel.getType()));
        map.put("typeData", String.valueOf(mScoreNumModel.getRecommendType()));
        // Assumes the model carries a selected city model; its id is sent as the province.
        map.put("provinceId", mScoreNumModel.getSelectCityModel().getId());
        map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
        // Pages are requested 10 schools at a time.
        map.put("pageSize", String.valueOf(10));
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/userApiController/chooseSchoolB", map, new WzhRequestCallback<List<SchoolModel>>() {
            @Override
            public void onResponse(List<SchoolModel> targetSchoolModels) {
                // isLoadMore tells WzhLoadNetData whether these results start a fresh list (first
                // load, refresh) or continue it (end of list).
                mWzhLoadNetData.setRefreshList(targetSchoolModels, srlList, mRecommendAdapter, isLoadMore);
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                // A failed request is also passed on, with the swipe layout and adapter, before
                // the loading state ends.
                mWzhLoadNetData.setRefreshError(srlList, mRecommendAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    private class RecommendAdapterAll extends AllSchoolAdapter {

        public RecommendAdapterAll(List<SchoolModel> listData) {
            super(RecommendListActivity.this, listData, false);
        }

        @Override
        protected void loadMoreData() {
            // The page counter is raised before the request, so the request asks for the next
            // page.
            mWzhLoadNetData.mCurrentNetPage++;
            loadRecommendList(true);
        }

    }
}
