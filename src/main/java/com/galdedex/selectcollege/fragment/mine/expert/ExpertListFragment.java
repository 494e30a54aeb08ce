/*
 * Shows one tab of paged consultation orders. It fetches from the expert or the user endpoint
 * depending on CommonUtil.isExpertType(), filtered by the tab's status. WzhLoadUi drives the
 * ILoadUiListener callbacks: loadData starts the first request, loadResult reports the load state
 * from the fetched list, and initSuccess builds the adapter and pull-to-refresh. WzhLoadNetData
 * holds the fetched list and the page counter. Refresh, load-more and the network callbacks all
 * share that state.
 */
package com.galdedex.selectcollege.fragment.mine.expert;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseFragment;
import com.galdedex.selectcollege.domain.ExpertOrderModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专家(或用户)的订单列表，一个页签一页
 */
public class ExpertListFragment extends BaseFragment implements WzhLoadUi.ILoadUiListener {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.fl_list)
    FrameLayout flList;

    //页签(expert_status: 全部、咨询中、待评价、已结束)对应的订单状态，全部不限状态
    private static final String[] ORDER_STATUS = {"", "0", "2", "3"};
    /**
     * Status filter sent with every request, fixed once in initData from the tab position.
     */
    private String mStatus;
    /**
     * Holds the fetched orders and the current page number. Pull-to-refresh resets that number,
     * loadMoreData increments it, and loadOrderList reads it.
     */
    private WzhLoadNetData<ExpertOrderModel> mWzhLoadNetData;
    private WzhLoadUi mWzhLoadUi;
    private ExpertOrderAdapter mExpertOrderAdapter;

    @Override
    protected int viewIds() {
        return R.layout.fragment_expert_list;
    }

    @Override
    protected void initData() {
        // The "position" argument indexes ORDER_STATUS, so it must be 0 to 3. For example,
        // position 2 gives status "2", and position 0 gives the empty status for all orders.
        mStatus = ORDER_STATUS[getArguments().getInt("position")];
        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(getContext());
        // Registers this fragment as the listener whose loadData, loadResult and initSuccess
        // WzhLoadUi calls for the flList area.
        mWzhLoadUi.addLoadView(flList, this);
    }

    @Override
    public void loadData() {
        loadOrderList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // The load state is decided by checkLoadData from the list gathered so far.
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void initSuccess() {
        // The adapter is built from the list held by mWzhLoadNetData, and the RecyclerView gets a
        // vertical LinearLayoutManager.
        mExpertOrderAdapter = new ExpertOrderAdapter(mWzhLoadNetData.getRefreshList());
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(mExpertOrderAdapter);
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts at page 0 and loads with isLoadMore false, the same
                // flag the first load uses.
                mWzhLoadNetData.setCurrentNetPage(0);
                loadOrderList(false);
            }
        });
    }

    /**
     * Posts user id and token, status, page and a fixed pageSize of 10. For example, tab 1 on page
     * 2 sends status "0", page "2", pageSize "10".
     */
    private void loadOrderList(final boolean isLoadMore) {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("status", mStatus);
        map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
        map.put("pageSize", String.valueOf(10));
        // Experts fetch the orders placed with them, and other users fetch the orders they placed,
        // using the same parameters.
        WzhOkHttpManager.getInstance().wzhPost(CommonUtil.isExpertType()
                ? "https://www.app.example:8080/api/expertApiController/getOrderListByExpert"
                : "https://www.app.example:8080/api/userApiController/getOrderListByUser", map, new WzhRequestCallback<List<ExpertOrderModel>>() {
            @Override
            public void onResponse(List<ExpertOrderModel> expertOrderModels) {
                // The isLoadMore flag captured at call time tells setRefreshList whether this
                // response belongs to a refresh or to a further page.
                mWzhLoadNetData.setRefreshList(expertOrderModels, srlList, mExpertOrderAdapter, isLoadMore);
                // Both the success and the error path call loadDataFinish, so the load UI leaves
                // its loading state either way.
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                mWzhLoadNetData.setRefreshError(srlList, mExpertOrderAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    private class ExpertOrderAdapter extends WzhBaseAdapter<ExpertOrderModel> {

        public ExpertOrderAdapter(List<ExpertOrderModel> listData) {
            // Each row uses the item_expert_order layout.
            super(listData, R.layout.item_expert_order, true);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, ExpertOrderModel expertOrderModel, int position) {
            // Fills one order row with avatar, name, status name, creation date and total. The
            // total gets a "元" suffix, so a total of 50 shows as "50元".
            CommonUtil.loadAvatarImage(getContext(), expertOrderModel.getAvatar(), (WzhCircleImageView) holder.getView(R.id.civ_item_eo_avatar));
            holder.setText(R.id.tv_item_eo_name, expertOrderModel.getName());
            holder.setText(R.id.tv_item_eo_status, expertOrderModel.getOrderStatusName());
            holder.setText(R.id.tv_item_eo_time, expertOrderModel.getCreateDate());
            holder.setText(R.id.tv_item_eo_total, expertOrderModel.getTotal() + "元");
        }

        /**
         * Tapping an order row does nothing.
         */
        @Override
        protected void onItemClick(View view, ExpertOrderModel expertOrderModel, int position) {
        }

        @Override
        protected void loadMoreData() {
            // Advances the page counter before requesting, so a list on page 0 asks for page 1
            // with isLoadMore true.
            mWzhLoadNetData.mCurrentNetPage++;
            loadOrderList(true);
        }
    }
}
