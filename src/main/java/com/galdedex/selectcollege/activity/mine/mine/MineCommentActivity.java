/*
 * Lists the current user's comments in a paged RecyclerView with pull-to-refresh. WzhLoadUi runs
 * the first load through the listener callbacks: loadData fetches a page, loadResult judges the
 * fetched list, and initSuccess builds the adapter and the refresh listener. Every fetch goes
 * through loadCommentList, which posts the user credentials, the page number and a page size of
 * 10, passes the result or the error to WzhLoadNetData, and then tells the load UI it has
 * finished. Pull-to-refresh resets the page to 0 and reloads, while the adapter's load-more hook
 * moves to the next page and requests with isLoadMore set to true.
 */
package com.galdedex.selectcollege.activity.mine.mine;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.adapter.AllSchoolCommentAdapter;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.SchoolCommentModel;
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

public class MineCommentActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {

    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Holds the fetched list and the current page number, shared by the first load, refresh and
     * load-more paths.
     */
    private WzhLoadNetData<SchoolCommentModel> mWzhLoadNetData;
    private WzhLoadUi mWzhLoadUi;
    private MineCommentAdapter mMineCommentAdapter;

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("我的评价");
    }

    @Override
    protected int viewId() {
        return R.layout.recycler_list2;
    }

    @Override
    protected void initData() {
        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(this);
        // 把加载UI添加到容器中，并设置加载数据监听
        mWzhLoadUi.addLoadView(flList, this);
    }

    @Override
    public void loadData() {
        loadCommentList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // Judged from the list the first request stored in mWzhLoadNetData.
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void initSuccess() {
        mMineCommentAdapter = new MineCommentAdapter(mWzhLoadNetData.getRefreshList());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mMineCommentAdapter);
        //下拉刷新监听
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新，要从0开始
                mWzhLoadNetData.setCurrentNetPage(0);
                loadCommentList(false);
            }
        });
    }

    private void loadCommentList(final boolean isLoadMore) {
        //使用OkHttp请求网络post()
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("toId", MainApp.getUserId_2());//用户id
        map.put("type", "6");
        map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));//页数
        // Example: after a refresh followed by two load-more calls, mCurrentNetPage goes 0, 1, 2,
        // so the third request sends page=2 with pageSize=10.
        map.put("pageSize", String.valueOf(10));//每页几条
        WzhOkHttpManager.getInstance().wzhPost("https://api.school-app.example:8080/api/commentApiController/getCommentList", map, new WzhRequestCallback<List<SchoolCommentModel>>() {
            @Override
            public void onResponse(List<SchoolCommentModel> schoolCommentModels) {
                //请求成功
                mWzhLoadNetData.setRefreshList(schoolCommentModels, srlList, mMineCommentAdapter, isLoadMore);
                // Called in both the success and the error callback, so the load UI leaves its
                // loading state whichever way the request ends.
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                //请求失败
                mWzhLoadNetData.setRefreshError(srlList, mMineCommentAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    private class MineCommentAdapter extends AllSchoolCommentAdapter {
        public MineCommentAdapter(List<SchoolCommentModel> listData) {
            super(MineCommentActivity.this, listData, true);
        }

        @Override
        protected void loadMoreData() {
            //请求网络，加载更多
            mWzhLoadNetData.mCurrentNetPage++;
            loadCommentList(true);
        }
    }
}
