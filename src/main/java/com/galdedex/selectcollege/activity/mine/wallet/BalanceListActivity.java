/*
 * Lists the saved user's income and spending records page by page, and uses a different endpoint
 * when that user is an expert. mWzhLoadNetData holds both the item list and the current page
 * number. The adapter is built on that list, swipe refresh resets the page to zero and the
 * adapter's load-more hook advances it, and both paths go through loadBalanceList. Each response
 * or error is handed to mWzhLoadNetData together with the refresh view and the adapter, and then
 * mWzhLoadUi is told that the load has finished.
 */
package com.galdedex.selectcollege.activity.mine.wallet;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.BalanceModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收支明细(专家获取的也放这里)
 */
public class BalanceListActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {
    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.fl_list)
    FrameLayout flList;
    private WzhLoadNetData<BalanceModel> mWzhLoadNetData;
    private BalanceAdapter mBalanceAdapter;
    private WzhLoadUi mWzhLoadUi;

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("收支明细");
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
        loadBalanceList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // The load state is judged from the list held by mWzhLoadNetData, the same list the
        // adapter is built on in initSuccess.
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void initSuccess() {
        // The adapter is created only here, after the first load, and wraps the list held by
        // mWzhLoadNetData.
        mBalanceAdapter = new BalanceAdapter(mWzhLoadNetData.getRefreshList());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mBalanceAdapter);
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 0 before the request makes a refresh start again from the
                // first page.
                mWzhLoadNetData.setCurrentNetPage(0);
                loadBalanceList(false);
            }
        });
    }

    private void loadBalanceList(final boolean isLoadMore) {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        // Page and size are sent as strings; after two load-more calls from page 0, for example,
        // this sends page "2" with pageSize "10".
        map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
        map.put("pageSize", String.valueOf(10));
        //专家的接口不同
        final boolean isExpertType = MainApp.getUserModel().isExpertType();
        final String url = isExpertType
                ? "https://api.server.example:8080/api/expertApiController/getLogExpert"
                : "https://api.server.example:8080/api/userApiController/findLogList";
        WzhOkHttpManager.getInstance().wzhPost(url, map, new WzhRequestCallback<List<BalanceModel>>() {
            @Override
            public void onResponse(List<BalanceModel> balanceModels) {
                // The isLoadMore flag is passed on so that mWzhLoadNetData knows whether this page
                // came from a refresh or from the adapter's load-more hook.
                mWzhLoadNetData.setRefreshList(balanceModels, srlList, mBalanceAdapter, isLoadMore);
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                // Errors also go through mWzhLoadNetData with the refresh view and the adapter,
                // and the loading view is finished in both outcomes.
                mWzhLoadNetData.setRefreshError(srlList, mBalanceAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    private class BalanceAdapter extends WzhBaseAdapter<BalanceModel> {

        public BalanceAdapter(List<BalanceModel> listData) {
            super(listData, R.layout.item_banlance, true);
        }

        /**
         * Each row shows the record's content, creation date and money as text in the
         * item_banlance layout.
         */
        @Override
        protected void updateItemView(WzhBaseViewHolder holder, BalanceModel balanceModel, int position) {
            holder.setText(R.id.tv_item_b_title, balanceModel.getContent());
            holder.setText(R.id.tv_item_b_date, balanceModel.getCreateDate());
            holder.setText(R.id.tv_item_b_money, balanceModel.getMoney());
        }

        @Override
        protected void onItemClick(View view, BalanceModel balanceModel, int position) {

        }

        @Override
        protected void loadMoreData() {
            // Increments the page field directly and then loads with isLoadMore true, so the
            // request asks for the next page.
            mWzhLoadNetData.mCurrentNetPage++;
            loadBalanceList(true);
        }
    }
}
