/*
 * Shows a school's scholarship and grant list, and gates it on the user's VIP status. The
 * arguments supply the school id and a serialized UserModel. A VIP user gets the loading view at
 * once. Others first see a VipLookTip with their free views left, and the list loads only after
 * they tap through it. setLoadView creates the WzhLoadNetData/WzhLoadUi pair, and the listener
 * callbacks then fetch the list, judge the result and bind the adapter, while UserModel changes
 * travel over EventBus in both directions.
 */
package com.galdedex.selectcollege.fragment.school;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseFragment;
import com.galdedex.selectcollege.domain.AwardModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.other.VipLookTip;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 学校奖助学金列表
 */
public class SchoolAwardFragment extends BaseFragment implements WzhLoadUi.ILoadUiListener {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.fl_list)
    FrameLayout flList;

    /**
     * Sent as schoolId with every award request.
     */
    private String mSchoolId;
    /**
     * Replaced from the arguments each time the page becomes visible, and by VIP events in
     * refreshModel.
     */
    private UserModel mUserModel;
    /**
     * Stays null until setLoadView runs, and that null check is what stops the load view from
     * being added to flList twice.
     */
    private WzhLoadNetData<AwardModel> mWzhLoadNetData;
    private WzhLoadUi mWzhLoadUi;
    private SchoolAwardAdapter mSchoolAwardAdapter;
    /**
     * Created only for non-VIP users, so this field and mVipTipView stay null when the user starts
     * out as VIP.
     */
    private VipLookTip mVipLookTip;
    private View mVipTipView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            mUserModel = (UserModel) getArguments().getSerializable("userModel");

            if (mUserModel != null) {
                // vip is true only when the tip view exists, so a user who was VIP from the start
                // falls into the else branch, where setVipAvailableNum does nothing because
                // mVipLookTip is null.
                boolean vip = mUserModel.isVip() && mVipTipView != null;
                if (vip) {
                    // Hides the tip and starts loading for a user who became VIP after the tip was
                    // shown.
                    mVipTipView.setVisibility(View.GONE);
                    setLoadView();
                } else {
                    setVipAvailableNum(mUserModel.getFreeLeft());
                }
            }
        }
    }

    @Override
    protected int viewIds() {
        return R.layout.recycler_list2;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        mSchoolId = bundle.getString("schoolId");
        mUserModel = (UserModel) bundle.getSerializable("userModel");

        if (mUserModel != null) {
            if (mUserModel.isVip()) {
                setLoadView();
            } else {
                mVipLookTip = new VipLookTip(getActivity());
                mVipTipView = mVipLookTip.getVipTipView();
                // The tip is laid over the list inside flList, and nothing is fetched until
                // onVipLook fires.
                flList.addView(mVipTipView);
                setVipAvailableNum(mUserModel.getFreeLeft());

                mVipLookTip.setIVipTipListener(new VipLookTip.IVipTipListener() {
                    @Override
                    public void onVipLook() {
                        // Use up one free view and tell the other pages
                        if (mUserModel.getFreeLeft() > 0) {
                            mUserModel.setFreeLeft(mUserModel.getFreeLeft() - 1);
                            EventBus.getDefault().post(mUserModel);
                        }

                        setLoadView();
                    }
                });
            }

            // Registration happens only when a user model is present, which is why onDestroyView
            // checks isRegistered before unregistering.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Subscribe
    public void refreshModel(UserModel userModel) {
        // The fragment also receives its own post from onVipLook, and for a non-VIP model that
        // post is ignored here.
        if (userModel.isVip()) {
            mUserModel = userModel;
            if (mVipTipView != null) {
                mVipTipView.setVisibility(View.GONE);
            }
            setLoadView();
        }
    }

    /**
     * Safe to call from visibility changes, the tip tap and VIP events alike, because the loader
     * is built only on the first call.
     */
    private void setLoadView() {
        if (mWzhLoadNetData == null) {
            mWzhLoadNetData = new WzhLoadNetData<>();
            mWzhLoadUi = new WzhLoadUi(getContext());
            mWzhLoadUi.addLoadView(flList, this);
        }
    }

    private void setVipAvailableNum(int num) {
        if (mVipLookTip != null) {
            mVipLookTip.setAvailableNum(num);
        }
    }

    @Override
    public void loadData() {
        loadAwardList();
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // Judges the load from the list held in mWzhLoadNetData, which the request callbacks fill.
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void initSuccess() {
        // The adapter is given the same list object that mWzhLoadNetData refreshes, and a pull to
        // refresh simply repeats the request.
        mSchoolAwardAdapter = new SchoolAwardAdapter(mWzhLoadNetData.getRefreshList());
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(mSchoolAwardAdapter);
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAwardList();
            }
        });
    }

    /**
     * Sends the user id/token pair and schoolId. The list has no paging, so isLoadMore is always
     * false and loadMoreData stays empty.
     */
    private void loadAwardList() {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("schoolId", mSchoolId);

        WzhOkHttpManager.getInstance().wzhPost("https://www.schoolpick.example:8080/api/schoolApiController/getAwardList", map, new WzhRequestCallback<List<AwardModel>>() {
            @Override
            public void onResponse(List<AwardModel> awardModels) {
                mWzhLoadNetData.setRefreshList(awardModels, srlList, mSchoolAwardAdapter, false);
                // Both callbacks end with loadDataFinish, so success and failure close the load
                // cycle the same way.
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                mWzhLoadNetData.setRefreshError(srlList, mSchoolAwardAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    private class SchoolAwardAdapter extends WzhBaseAdapter<AwardModel> {

        public SchoolAwardAdapter(List<AwardModel> listData) {
            super(listData, R.layout.item_school_award);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, AwardModel awardModel, int position) {
            // Builds labelled lines, for example a moneyDesc of "5000" is shown as "金额：5000元/年".
            holder.setText(R.id.tv_item_sa_name, "名称：" + awardModel.getName());
            holder.setText(R.id.tv_item_sa_money, "金额：" + awardModel.getMoneyDesc() + "元/年");

            TextView tv_item_sa_award = (TextView) holder.getView(R.id.tv_item_sa_award);
            tv_item_sa_award.setText(awardModel.getContent());
        }

        @Override
        protected void onItemClick(View view, AwardModel awardModel, int position) {

        }

        @Override
        protected void loadMoreData() {

        }
    }
}
