/*
 * Shows a paged list of articles, filtered by a chosen school once one is picked. WzhLoadUi runs
 * the first load; pull-to-refresh resets the page to 0 and reloads. The adapter's loadMoreData
 * advances the page and requests the next batch. Tapping the title opens city selection, and a
 * chosen school comes back through onNewIntent, which resets the page and reloads. WzhLoadNetData
 * holds the shared page counter and list that every path reads and updates.
 */
package com.galdedex.selectcollege.activity.home.school;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.address.SelectCityActivity;
import com.galdedex.selectcollege.activity.address.SelectSchoolActivity;
import com.galdedex.selectcollege.adapter.AllArticleAdapter;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.ArticleModel;
import com.galdedex.selectcollege.domain.SelectSchoolModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐专栏
 */
public class SchoolNewsActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.fl_list)
    FrameLayout flList;
    private WzhLoadUi mWzhLoadUi;
    /**
     * Shared state: the current request page and the list that the adapter and loadResult use.
     */
    private WzhLoadNetData<ArticleModel> mWzhLoadNetData;
    private SchoolArticleAdapter mSchoolArticleAdapter;
    /**
     * Null until a school is chosen; while set, its id is sent as schoolId to filter the articles.
     */
    private SelectSchoolModel mSelectSchoolModel;

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("推荐专栏");
        // Makes the title clickable; onClick opens the city and school selection.
        tvBaseCenterTitle.setOnClickListener(this);
    }

    @Override
    protected int viewId() {
        return R.layout.activity_school_news;
    }

    @Override
    protected void initData() {
        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(this);
        mWzhLoadUi.addLoadView(flList, this);
    }

    @Override
    public void loadData() {
        // The first load is not a load-more request.
        loadArticleList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // The load view decides its result from the list held in mWzhLoadNetData.
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void initSuccess() {
        // The adapter is built on the list from getRefreshList, the same call loadResult checks.
        mSchoolArticleAdapter = new SchoolArticleAdapter(mWzhLoadNetData.getRefreshList());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mSchoolArticleAdapter);
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from page 0 before requesting.
                mWzhLoadNetData.setCurrentNetPage(0);
                loadArticleList(false);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent without selectSchoolModel sets the filter to null without reloading, so later
        // loads go out unfiltered.
        mSelectSchoolModel = (SelectSchoolModel) intent.getSerializableExtra("selectSchoolModel");
        if (mSelectSchoolModel != null) {
            tvBaseCenterTitle.setText(mSelectSchoolModel.getName());
            mWzhLoadNetData.setCurrentNetPage(0);
            loadArticleList(false);
        }
    }

    private void loadArticleList(final boolean isLoadMore) {
        Map<String, String> map = new HashMap<>();
        // The user id and token are added only when a user id is present, so anonymous requests
        // still go out without them.
        if (!TextUtils.isEmpty(MainApp.getUserId_2())) {
            CommonUtil.putUserIdWithToken(map);
        }
        if (mSelectSchoolModel != null) {
            map.put("schoolId", mSelectSchoolModel.getId());
        }
        // Page number from the shared counter, with a fixed page size of 10.
        map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
        map.put("pageSize", String.valueOf(10));
        WzhOkHttpManager.getInstance().wzhPost("https://api.school-app.example:8080/api/articleApiController/findArticleList", map, new WzhRequestCallback<List<ArticleModel>>() {
            @Override
            public void onResponse(List<ArticleModel> articleModels) {
                // isLoadMore is passed on so setRefreshList knows whether this response is a
                // next-page request or a first or refreshed one.
                mWzhLoadNetData.setRefreshList(articleModels, srlList, mSchoolArticleAdapter, isLoadMore);
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                // Errors also end the load, so the refresh and load views are not left waiting.
                mWzhLoadNetData.setRefreshError(srlList, mSchoolArticleAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_base_center_title:
                // Opens city selection with true and SCHOOL_NEWS_TYPE; a chosen school comes back
                // through onNewIntent.
                SelectCityActivity.start(this, true, SelectSchoolActivity.SCHOOL_NEWS_TYPE);
                break;
        }
    }

    private class SchoolArticleAdapter extends AllArticleAdapter {
        public SchoolArticleAdapter(List<ArticleModel> listData) {
            super(SchoolNewsActivity.this, listData, false);
        }

        @Override
        protected void loadMoreData() {
            // The counter is advanced before the request, so the call asks for the next page:
            // after page 0 this sends page 1.
            mWzhLoadNetData.mCurrentNetPage++;
            loadArticleList(true);
        }
    }
}
