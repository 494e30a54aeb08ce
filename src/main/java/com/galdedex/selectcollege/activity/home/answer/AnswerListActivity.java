/*
 * Shows a paged list of answer rounds fetched from the getRedList endpoint, with pull-to-refresh,
 * load-more and a live countdown on each row. initData creates the page/list holder and the
 * loading UI and registers with EventBus. Each load goes through loadAnswerList, whose callbacks
 * feed the shared WzhLoadNetData and then end the loading state. initSuccess builds the adapter on
 * that shared list and starts a one-second Handler tick that rebinds all rows so their countdown
 * text is recomputed. Lifecycle methods start and stop the tick, and refreshAnswerModel patches
 * one row when another screen posts an updated AnswerModel.
 */
package com.galdedex.selectcollege.activity.home.answer;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.AnswerModel;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the loading UI's listener: loadData starts a request, loadResult judges the list it
 * produced, and initSuccess wires the list into the RecyclerView.
 */
public class AnswerListActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener{
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    /**
     * Shared by first load, refresh and load-more; it owns both the page counter sent to the
     * server and the list the adapter shows.
     */
    private WzhLoadNetData<AnswerModel> mWzhLoadNetData;
    private WzhLoadUi mWzhLoadUi;
    private AnswerListAdapter mAnswerListAdapter;
    /**
     * Message code for the countdown tick; handleMessage ignores any other code.
     */
    private final int TIME_DOWN = 1;

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("答题抢红包");
    }

    @Override
    protected int viewId() {
        return R.layout.recycler_list2;
    }

    @Override
    protected void initData() {
        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(this);
        // Puts the loading view over flList and registers this activity to receive the load
        // callbacks.
        mWzhLoadUi.addLoadView(flList,this);
        // Needed so refreshAnswerModel receives posts; onDestroy unregisters to balance it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {
        // The first load passes false, so the response is handled as a fresh list rather than an
        // extra page.
        loadAnswerList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // The load state comes only from the list the loader currently holds.
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void initSuccess() {
        // The adapter wraps the loader's list object, so later setRefreshList calls and the
        // adapter operate on the same data.
        mAnswerListAdapter = new AnswerListAdapter(mWzhLoadNetData.getRefreshList());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAnswerListAdapter);
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets the page to 0 before reloading, so the next response replaces the
                // list instead of being treated as a further page.
                mWzhLoadNetData.setCurrentNetPage(0);
                loadAnswerList(false);
            }
        });
        // mHandler is null after onDestroy; removing pending messages first keeps a single tick
        // chain instead of two ticking every second.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(TIME_DOWN,1000);
        }
    }

    @Subscribe
    public void refreshAnswerModel(AnswerModel answerModel) {
        if (mAnswerListAdapter != null) {
            List<AnswerModel> answerModels = mAnswerListAdapter.getListData();
            if (WzhFormatUtil.hasList(answerModels)) {
                for (int i=0;i<answerModels.size();i++){
                    AnswerModel item = answerModels.get(i);
                    if (item.getId().equals(answerModel.getId())) {
                        answerModels.set(i,answerModel);
                        break;
                    }
                }
                // Runs after the loop whether or not a row matched, so the adapter always rebinds
                // from the current list.
                mAnswerListAdapter.refreshListData(answerModels);
            }
        }
    }

    private class AnswerListAdapter extends WzhBaseAdapter<AnswerModel> {

        public AnswerListAdapter(List<AnswerModel> listData) {
            super(listData, R.layout.item_answer_list,true);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, AnswerModel answerModel, int position) {
            holder.setText(R.id.tv_item_al_title,answerModel.getTitle());
            holder.setText(R.id.tv_item_al_money,"抢" + WzhFormatUtil.get2DecimalPoint(answerModel.getTotal()) +"元");
            holder.setText(R.id.tv_item_al_num,answerModel.getNumGet() +"人抢到");
            holder.setText(R.id.tv_item_al_date,answerModel.getCreateDate());
            // Finished rounds are drawn at half opacity, show a fixed status label and hide the
            // countdown.
            boolean over = answerModel.isOver();
            LinearLayout ll_item_al_view = (LinearLayout) holder.getView(R.id.ll_item_al_view);
            ll_item_al_view.setAlpha(over ? 0.5f : 1.0f);
            TextView tv_item_al_status = (TextView) holder.getView(R.id.tv_item_al_status);
            TextView tv_item_al_down_time = (TextView) holder.getView(R.id.tv_item_al_down_time);
            tv_item_al_status.setText(over ? "已结束" : "本轮剩余时间:");
            tv_item_al_down_time.setVisibility(over ? View.GONE : View.VISIBLE);
            // The countdown text is read fresh on every bind, which is why the one-second tick
            // calls notifyDataSetChanged.
            tv_item_al_down_time.setText(answerModel.getCountDownTime());
        }

        @Override
        protected void onItemClick(View view, AnswerModel answerModel, int position) {
            if (!answerModel.isOver()) { //如果未结束，去答题
                AnswerCashActivity.start(getAppContext(),answerModel);
            }
        }

        @Override
        protected void loadMoreData() {
            // The page field is incremented before the request, so after page 0 has loaded,
            // load-more asks for page 1.
            mWzhLoadNetData.mCurrentNetPage ++;
            loadAnswerList(true);
        }
    }
    private void loadAnswerList(final boolean isLoadMore) {
        Map<String, String > map = new HashMap<>();
        // The server receives the current page index and a fixed page size of 10.
        map.put("page",String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
        map.put("pageSize",String.valueOf(10));
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-host.example:8080/api/redApiController/getRedList", map, new WzhRequestCallback<List<AnswerModel>>() {
            @Override
            public void onResponse(List<AnswerModel> answerModels) {
                // isLoadMore is passed through so the loader can tell appending a page apart from
                // replacing the list.
                mWzhLoadNetData.setRefreshList(answerModels,srlList,mAnswerListAdapter,isLoadMore);
                // Both success and error end the loading state, so the loading view never stays
                // stuck waiting.
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                // On failure the loader is given the refresh layout and adapter so it can reset
                // their in-progress state.
                mWzhLoadNetData.setRefreshError(srlList,mAnswerListAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    /**
     * Drives the countdown: each TIME_DOWN message rebinds all rows and queues the next message
     * one second later.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // With no adapter yet, the message is not re-sent, so the chain stops until
            // initSuccess or onResume starts it again.
            if (mAnswerListAdapter != null && msg.what == TIME_DOWN) {
                mAnswerListAdapter.notifyDataSetChanged();
                mHandler.sendEmptyMessageDelayed(TIME_DOWN,1000);
            }
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before posting keeps repeated resumes from stacking several tick chains.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(TIME_DOWN,1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The tick is stopped whenever the screen is not in the foreground.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        // Nulling the handler makes the check in initSuccess skip restarting the tick after
        // destruction.
        mHandler = null;
        EventBus.getDefault().unregister(this);
    }
}
