/*
 * Shows a list of balance entries in one of two modes, chosen by the "position" extra. Position 0
 * builds a local list that splits the user's locked total into equal entries of the configured
 * per-entry price. Any other position fetches reward log entries page by page from the server.
 * Registering with WzhLoadUi makes this activity its listener: loadData fetches, loadResult judges
 * the shared refresh list, and initSuccess binds the adapter and pull-to-refresh. Both load paths
 * write into mWzhLoadNetData's refresh list, then call loadDataFinish. mIsDjd is read by both
 * loading and row binding.
 */
package com.galdedex.selectcollege.activity.mine.wallet;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.BalanceModel;
import com.galdedex.selectcollege.domain.ConfigModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoneyMsgListActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {

    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.fl_list)
    FrameLayout flList;

    private WzhLoadUi mWzhLoadUi;
    private WzhLoadNetData<BalanceModel> mWzhLoadNetData;
    private MoneyMsgAdapter mMoneyMsgAdapter;
    /**
     * True for the pending-unfreeze mode, false for reward messages; it picks the load path, the
     * title and each row's title and time visibility.
     */
    private boolean mIsDjd;

    public static void start(Context context, int position) {
        WzhAppUtil.startActivity(context, MoneyMsgListActivity.class,
                new String[]{"position"},
                new Object[]{position}, null, null);
    }

    @Override
    protected void initTitleBar() {
        // A missing extra defaults to 0, so the activity opens in pending-unfreeze mode.
        int position = getIntent().getIntExtra("position", 0);
        mIsDjd = position == 0;
        tvBaseCenterTitle.setText(mIsDjd ? "待解冻金额" : "奖励消息");
    }

    @Override
    protected int viewId() {
        return R.layout.recycler_list2;
    }

    @Override
    protected void initData() {
        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(this);
        mWzhLoadUi.addLoadView(flList, this);
    }

    @Override
    public void loadData() {
        if (mIsDjd) {
            loadMoneyMsg();
        } else {
            // Resets to page 0 so a first load or a pull-to-refresh always asks for the first page
            // of reward logs.
            mWzhLoadNetData.setCurrentNetPage(0);
            loadAwardMsg(false);
        }
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // The pager state comes from the shared refresh list, so what the load callbacks leave in
        // it decides what the frame shows.
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void initSuccess() {
        // The adapter is built on the list from getRefreshList, the same holder that later loads
        // update through setRefreshList.
        mMoneyMsgAdapter = new MoneyMsgAdapter(mWzhLoadNetData.getRefreshList());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mMoneyMsgAdapter);
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns the mode-specific load; in reward mode that also resets
                // the page to 0.
                loadData();
            }
        });
    }

    private void loadMoneyMsg() {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        WzhOkHttpManager.getInstance().wzhPost("https://www.campus-app.example:8080/api/publicApiController/getConfig", map, new WzhRequestCallback<ConfigModel>() {
            @Override
            public void onResponse(ConfigModel configModel) {
                srlList.setRefreshing(false);
                UserModel userModel = MainApp.getUserModel();
                // With no logged-in user there is no locked total to split, so the load finishes
                // and the list is left unchanged.
                if (userModel == null) {
                    mWzhLoadUi.loadDataFinish();
                    return;
                }
                List<BalanceModel> balanceModels = new ArrayList<>();
                float priceRec = configModel.getPriceRec();//单条金额
                float lockedTotalData = userModel.getLockedTotal();//待解冻金额
                // The count is how many whole entries fit in the locked total. With priceRec 2.5
                // and lockedTotal 10 it makes 4 entries; with 9 it makes 3, because the cast drops
                // the remainder. A price of 0 or less gives 0 entries rather than dividing by
                // zero, which would yield infinity and cast to Integer.MAX_VALUE.
                int num = priceRec > 0 ? (int) (lockedTotalData / priceRec) : 0;//条数
                for (int i = 0; i < num; i++) {
                    BalanceModel balanceModel = new BalanceModel();
                    balanceModel.setTotal(priceRec);
                    balanceModels.add(balanceModel);
                }
                // Passes false so the new entries are treated as a fresh first load, not as an
                // extra page.
                mWzhLoadNetData.setRefreshList(balanceModels, srlList, mMoneyMsgAdapter, false);
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                srlList.setRefreshing(false);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    private void loadAwardMsg(final boolean isLoadMore) {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("actionType", "5");
        // Sends the page kept in mWzhLoadNetData, with a fixed size of 10 per page.
        map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
        map.put("pageSize", String.valueOf(10));
        WzhOkHttpManager.getInstance().wzhPost("https://www.campus-app.example:8080/api/userApiController/findLogList", map, new WzhRequestCallback<List<BalanceModel>>() {
            @Override
            public void onResponse(List<BalanceModel> balanceModels) {
                // Hands isLoadMore through, so setRefreshList can tell a first page from a later
                // one.
                mWzhLoadNetData.setRefreshList(balanceModels, srlList, mMoneyMsgAdapter, isLoadMore);
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                mWzhLoadNetData.setRefreshError(srlList, mMoneyMsgAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    /**
     * 消息列表适配器
     */
    private class MoneyMsgAdapter extends WzhBaseAdapter<BalanceModel> {

        public MoneyMsgAdapter(List<BalanceModel> listData) {
            super(listData, R.layout.item_money_msg);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, BalanceModel balanceModel, int position) {
            // Local pending entries only set a total and no creation date, so the time row is
            // hidden in that mode.
            holder.setText(R.id.tv_item_mm_title, mIsDjd ? "待解冻" : "奖励");
            holder.setText(R.id.tv_item_mm_money, "￥" + WzhFormatUtil.get2DecimalPoint(balanceModel.getTotal()));
            LinearLayout ll_item_mm_award_time = (LinearLayout) holder.getView(R.id.ll_item_mm_award_time);
            ll_item_mm_award_time.setVisibility(mIsDjd ? View.GONE : View.VISIBLE);
            holder.setText(R.id.tv_item_mm_time, balanceModel.getCreateDate2());
        }

        @Override
        protected void loadMoreData() {

        }

        @Override
        protected void onItemClick(View view, BalanceModel balanceModel, int position) {

        }
    }

}
