/*
 * Lists consultation experts in a two-column grid with paging, pull-to-refresh and an
 * online-status filter. initData sets up the paging holder and the load UI and registers for bus
 * events. loadData, pull-to-refresh, the filter and load-more all funnel into loadExpertList,
 * which posts the page request and hands the outcome to WzhLoadNetData along with the adapter. The
 * filter chosen in the title-bar popup is kept in mExpertStatus, so every later page request
 * carries it. An ExpertOrderModel event updates the matching expert's in-progress flag in place.
 */
package com.galdedex.selectcollege.activity.volunteer;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.ExpertOrderModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.other.ExpertAsk;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.enums.TextIconOrientation;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExpertActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.fl_list)
    FrameLayout flList;

    /**
     * The value sent as isOnline. It is null for all experts, otherwise "1" or "0" as set by
     * selectExpert.
     */
    private String mExpertStatus;
    /**
     * Created lazily on the first tap of the title-bar button and reused afterwards.
     */
    private PopupWindow mExpertPop;
    /**
     * Null until initSuccess runs. refreshExpertOrderModel checks for that before touching it.
     */
    private ExpertAdapter mExpertAdapter;
    private WzhLoadUi mWzhLoadUi;
    /**
     * Holds the current page number and the list returned by getRefreshList, which both the
     * adapter and loadResult read.
     */
    private WzhLoadNetData<UserModel> mWzhLoadNetData;

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("专家咨询");
        tvBaseRight.setText("全部");
        //设置右边的文字内的图标
        WzhUiUtil.drawTextIcon(tvBaseRight, TextIconOrientation.RIGHT, R.mipmap.icon_drow_down);
    }

    @Override
    protected int viewId() {
        return R.layout.activity_expert;
    }

    @Override
    protected void initData() {
        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(this);
        // Attaches the loading pager to flList, with this activity as listener for the load,
        // result and success callbacks.
        mWzhLoadUi.addLoadView(flList, this);
        // Registered here and unregistered in onDestroy, so refreshExpertOrderModel receives
        // ExpertOrderModel posts while the screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {
        // Passes isLoadMore false, the same as a pull-to-refresh or a filter change.
        loadExpertList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // The pager state is derived from the holder's list after loadExpertList has stored the
        // response there.
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void initSuccess() {
        // The filter button is made visible only here, so it is offered once the first list has
        // loaded.
        tvBaseRight.setVisibility(View.VISIBLE);
        // The adapter is built over the holder's list and is then passed to every later
        // setRefreshList and setRefreshError call.
        mExpertAdapter = new ExpertAdapter(mWzhLoadNetData.getRefreshList());
        rvList.setLayoutManager(new GridLayoutManager(this, 2));
        rvList.setAdapter(mExpertAdapter);
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 0 but keeps the current mExpertStatus filter.
                mWzhLoadNetData.setCurrentNetPage(0);
                loadExpertList(false);
            }
        });
    }

    private void loadExpertList(final boolean isLoadMore) {
        // The request form holds the user id and token from CommonUtil, the isOnline filter, the
        // zero-based page and a fixed page size of 10. For example, the third load-more after a
        // refresh sends page "3".
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("isOnline", mExpertStatus);
        map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
        map.put("pageSize", String.valueOf(10));
        WzhOkHttpManager.getInstance().wzhPost("https://api.example:8080/api/expertApiController/getExpertList", map, new WzhRequestCallback<List<UserModel>>() {
            @Override
            public void onResponse(List<UserModel> userModels) {
                mWzhLoadNetData.setRefreshList(userModels, srlList, mExpertAdapter, isLoadMore);
                // Both outcomes end with loadDataFinish, so the load UI leaves its loading state
                // whether the request succeeded or failed.
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                mWzhLoadNetData.setRefreshError(srlList, mExpertAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    /**
     * Called for each ExpertOrderModel posted on the default bus. Only the first expert whose id
     * equals the event's expertId is changed, and the adapter is refreshed even if none matched.
     */
    @Subscribe
    public void refreshExpertOrderModel(ExpertOrderModel expertOrderModel) {
        if (mExpertAdapter != null) {
            List<UserModel> userModels = mExpertAdapter.getListData();
            if (WzhFormatUtil.hasList(userModels)) {
                for (int i = 0; i < userModels.size(); i++) {
                    UserModel userModel = userModels.get(i);
                    if (userModel.getId().equals(expertOrderModel.getExpertId())) {
                        userModel.setExpertIng(expertOrderModel.isExpertIng());
                        // set writes back the same object, since setExpertIng already changed the
                        // flag in place.
                        userModels.set(i, userModel);
                        break;
                    }
                }
                mExpertAdapter.refreshListData(userModels);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus deliveries to a destroyed activity, which would otherwise stay
        // referenced by the bus.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Handles both the title-bar button and the three popup entries, whose listeners are set
        // to this activity in showSelectPop.
        switch (v.getId()) {
            case R.id.tv_base_right:
                showSelectPop();
                break;
            case R.id.tv_pop_ex_all:
                selectExpert(null);
                break;
            case R.id.tv_pop_ex_no_online:
                // Each popup entry maps to the isOnline value it sends: all sends null, the
                // not-online entry sends "1" and the online entry sends "0".
                selectExpert("1");
                break;
            case R.id.tv_pop_ex_online:
                selectExpert("0");
                break;
        }
    }

    private void showSelectPop() {
        // Built only once. Its listeners and background persist, so later taps only show it again.
        if (null == mExpertPop) {
            View view = WzhUiUtil.getContentView(this, R.layout.pop_expert_select);
            mExpertPop = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mExpertPop.setContentView(view);
            mExpertPop.setFocusable(true);
            mExpertPop.setOutsideTouchable(true);
            // An explicit background together with focusable and outside-touchable lets a touch
            // outside the popup or the back key dismiss it.
            mExpertPop.setBackgroundDrawable(new BitmapDrawable());
            TextView tv_pop_ex_all = view.findViewById(R.id.tv_pop_ex_all);
            TextView tv_pop_ex_online = view.findViewById(R.id.tv_pop_ex_online);
            TextView tv_pop_ex_no_online = view.findViewById(R.id.tv_pop_ex_no_online);
            tv_pop_ex_all.setOnClickListener(this);
            tv_pop_ex_online.setOnClickListener(this);
            tv_pop_ex_no_online.setOnClickListener(this);
        }
        // Anchored under the title-bar button, shifted 50 px left and 40 px up.
        mExpertPop.showAsDropDown(tvBaseRight, -50, -40);
    }

    private void selectExpert(String expertStatus) {
        // The filter is stored before the request so that loadExpertList reads it. The page reset
        // makes the new filter start from its first page.
        mExpertStatus = expertStatus;
        mWzhLoadNetData.setCurrentNetPage(0);
        WzhWaitDialog.showDialog(this);
        loadExpertList(false);
        if (mExpertPop != null && mExpertPop.isShowing()) {
            mExpertPop.dismiss();
        }
    }

    /**
     * Binds each UserModel to an expert card. A tap on the card opens the detail screen, and a tap
     * on its consult button starts ExpertAsk. loadMoreData advances the page and requests it as a
     * load-more.
     */
    private class ExpertAdapter extends WzhBaseAdapter<UserModel> {

        public ExpertAdapter(List<UserModel> listData) {
            super(listData, R.layout.item_expert, true);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder helper, final UserModel userModel, int position) {
            ImageView iv_item_expert_img = helper.getView(R.id.iv_item_expert_img);
            WzhUiUtil.loadImage(getAppContext(), userModel.getImage(), iv_item_expert_img, R.drawable.default_bg);
            //姓名
            TextView tv_item_expert_name = helper.getView(R.id.tv_item_expert_name);
            tv_item_expert_name.setText(userModel.getName());
            WzhUiUtil.drawTextIcon(tv_item_expert_name, TextIconOrientation.RIGHT, userModel.getGenderImg2());
            ImageView iv_item_expert_status = helper.getView(R.id.iv_item_expert_status);
            iv_item_expert_status.setImageResource(userModel.getOnLineImg());
            TextView tv_item_expert_intro = helper.getView(R.id.tv_item_expert_intro);
            String intro = userModel.getIntro();
            tv_item_expert_intro.setText("简介：" + intro);
            TextView tv_item_expert = helper.getView(R.id.tv_item_expert);
            boolean expertIng = userModel.isExpertIng();
            // The button text and background reflect isExpertIng, which refreshExpertOrderModel
            // updates from bus events.
            tv_item_expert.setText(expertIng ? "咨询中..." : "咨询");
            tv_item_expert.setBackgroundResource(expertIng ? R.drawable.blue_round_25dp : R.drawable.deep_orange_25);
            // A new listener is set on every bind, so it always captures the userModel currently
            // shown in this recycled row.
            tv_item_expert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToExpert(userModel);
                }
            });
        }

        private void goToExpert(UserModel userModel) {
            ExpertAsk expertAsk = new ExpertAsk();
            expertAsk.ask(ExpertActivity.this, userModel);
        }

        @Override
        protected void onItemClick(View view, UserModel userModel, int position) {
            ExpertDetailActivity.start(getAppContext(), userModel);
        }

        @Override
        protected void loadMoreData() {
            // The counter is bumped directly before requesting, so page numbers run 0, 1, 2 and so
            // on until a refresh or filter change resets them to 0.
            mWzhLoadNetData.mCurrentNetPage++;
            loadExpertList(true);
        }

    }

}
