/*
 * Shows a school's employment data: a header with a per-year job-scale rank and job description,
 * followed by a list of per-profession job rates and salaries. Non-VIP users first see a tip view,
 * and tapping it uses up one free view, posts the updated user over EventBus and starts loading.
 * Loading is chained: the school description request runs first, and its success triggers the
 * job-list request. loadResult then judges success only when both results are present, and
 * initSuccess builds the adapter and header. EventBus user events that carry VIP status hide the
 * tip and start loading.
 */
package com.galdedex.selectcollege.fragment.school;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseFragment;
import com.galdedex.selectcollege.domain.SchoolJobModel;
import com.galdedex.selectcollege.domain.SchoolModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.domain.YearScoreScaleModel;
import com.galdedex.selectcollege.other.VipLookTip;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.interfaces.IBottomTypeDialogListener;
import com.galdedex.wzh_lib.util.WzhDialogUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhMoreTextView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *  高校就业的实现fragment
 */

public class SchoolJobFragment extends BaseFragment implements WzhLoadUi.ILoadUiListener {
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Container that holds both the VIP tip view and the loading pager that setLoadView adds.
     */
    @BindView(R.id.fl_list)
    FrameLayout flList;
    //接收的参数
    private String mSchoolId;
    /**
     * Replaced from the arguments whenever the page becomes visible, and by VIP events received in
     * refreshModel.
     */
    private UserModel mUserModel;
    /**
     * Stays null until the first successful description response; loadResult treats null as an
     * error.
     */
    private SchoolModel mSchoolModel;
    private WzhLoadUi mWzhLoadUi;
    /**
     * Created only by setLoadView, and its non-null state is the guard that keeps the load UI from
     * being added twice.
     */
    private WzhLoadNetData<SchoolJobModel> mWzhLoadNetData;
    /**
     * Created only for users who are not VIP at initData time; otherwise this and mVipTipView stay
     * null.
     */
    private VipLookTip mVipLookTip;
    private View mVipTipView;
    private SchoolJobAdapter mSchoolJobAdapter;
    private LinearLayout mLl_hsj_year;
    private TextView mTv_hsj_year;
    private TextView mTv_hsj_rank;
    private WzhMoreTextView mWmt_hsj_content;
    private LinearLayout mLl_item_hsj_profession;
    /**
     * Year labels for both the header text and the bottom dialog; a label's index here is the
     * position passed to getJobScaleRank.
     */
    private List<String> mYearList;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Re-reads the user from the arguments each time the page becomes visible, so the VIP
            // check uses whatever the bundle holds now.
            mUserModel = (UserModel) getArguments().getSerializable("userModel");
            if (mUserModel != null) {
                // For a user who was already VIP in initData, no tip view exists, so canLook is
                // false. The else branch then does nothing because mVipLookTip is null.
                boolean canLook = mUserModel.isVip() && mVipTipView != null;
                if (canLook) {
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
        // With no user model, nothing is loaded and the fragment is not registered for EventBus
        // events.
        if (mUserModel != null) {
            if (mUserModel.isVip()) {
                setLoadView();
            } else {
                mVipLookTip = new VipLookTip(getActivity());
                mVipTipView = mVipLookTip.getVipTipView();
                flList.addView(mVipTipView);
                setVipAvailableNum(mUserModel.getFreeLeft());
                mVipLookTip.setIVipTipListener(new VipLookTip.IVipTipListener() {
                    @Override
                    public void onVipLook() {
                        // With freeLeft 3, tapping stores 2 and posts the same model. refreshModel
                        // ignores it unless it is VIP. setLoadView below runs whether or not a
                        // free view was left.
                        if (mUserModel.getFreeLeft() > 0) {
                            mUserModel.setFreeLeft(mUserModel.getFreeLeft() - 1);
                            //发送数据
                            EventBus.getDefault().post(mUserModel);
                        }
                        setLoadView();
                    }
                });
            }
            // Pairs with the unregister in onDestroyView.
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 更新UserModel
     */
    @Subscribe
    public void refreshModel(UserModel userModel) {
        // Non-VIP events, such as the free-view decrement posted above, are ignored here.
        if (userModel.isVip()) {
            mUserModel = userModel;
            if (mVipTipView != null) mVipTipView.setVisibility(View.GONE);
            setLoadView();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void setLoadView() {
        // setLoadView is idempotent: later calls from visibility changes, events or tip taps reuse
        // the existing loader. The fragment itself is passed as the ILoadUiListener.
        if (null == mWzhLoadNetData) {
            mWzhLoadNetData = new WzhLoadNetData<>();
            mWzhLoadUi = new WzhLoadUi(getContext());
            mWzhLoadUi.addLoadView(flList, this);
        }
    }

    /**
     * Does nothing for users who never got a tip view.
     */
    private void setVipAvailableNum(int freeLeft) {
        if (mVipLookTip != null) {
            mVipLookTip.setAvailableNum(freeLeft);
        }
    }

    @Override
    public void loadData() {
        // The initial load and pull-to-refresh share the same description-then-job-list chain.
        loadSchoolDetail();
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        WzhLoadPagerView.LoadTaskResult result;
        // SUCCESS needs both the description and a non-null job list. If either request failed,
        // the result is ERROR.
        if (mSchoolModel == null) {
            result = WzhLoadPagerView.LoadTaskResult.ERROR;
        } else {
            List<SchoolJobModel> schoolJobModels = mWzhLoadNetData.getRefreshList();
            if (schoolJobModels == null) {
                result = WzhLoadPagerView.LoadTaskResult.ERROR;
            } else {
                result = WzhLoadPagerView.LoadTaskResult.SUCCESS;
            }
        }
        return result;
    }

    @Override
    public void initSuccess() {
        // The header is built after the adapter so that setSchoolDetail, run inside
        // getSchoolJobHeadView, can fill it now that mSchoolModel is set.
        mSchoolJobAdapter = new SchoolJobAdapter(mWzhLoadNetData.getRefreshList());
        mSchoolJobAdapter.addHeaderView(getSchoolJobHeadView());
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(mSchoolJobAdapter);
        //刷新
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //加载数据
                loadSchoolDetail();
            }
        });
    }

    /**
     * 获取高校就业的头部view内容
     */
    private View getSchoolJobHeadView() {
        //设置头部内容
        View view = WzhUiUtil.getContentView(getContext(), R.layout.item_head_school_job, flList);
        // The header widgets are kept in fields so that later refresh responses can update them in
        // place.
        mLl_hsj_year = (LinearLayout) view.findViewById(R.id.ll_hsj_year);
        mTv_hsj_year = (TextView) view.findViewById(R.id.tv_hsj_year);
        mTv_hsj_rank = (TextView) view.findViewById(R.id.tv_hsj_rank);
        mWmt_hsj_content = (WzhMoreTextView) view.findViewById(R.id.wmt_hsj_content);
        mLl_item_hsj_profession = (LinearLayout) view.findViewById(R.id.ll_item_hsj_profession);
        //点击事件
        mLl_hsj_year.setOnClickListener(this);
        //显示view
        setSchoolDetail();
        return view;
    }

    private void loadSchoolDetail() {
        Map<String, String> map = new HashMap<>();
        //添加tokenId
        CommonUtil.putUserIdWithToken(map);
        // mSchoolId comes from the arguments read in initData.
        map.put("schoolId", mSchoolId);
        WzhOkHttpManager.getInstance().wzhPost("https://www.college-app.example:8080/api/schoolApiController/getSchoolDesc",
                map, new WzhRequestCallback<SchoolModel>() {
            @Override
            public void onResponse(SchoolModel schoolModel) {
                // On the first load the header does not exist yet, so setSchoolDetail returns
                // early. On refresh it updates the header before the job list is requested.
                mSchoolModel = schoolModel;
                setSchoolDetail();
                //加载就业列表
                loadSchoolJobList();
            }

            @Override
            public void onError() {
                // A failed description stops the chain, so the job list is not requested. On the
                // first load mSchoolModel stays null and loadResult reports ERROR.
                mWzhLoadUi.loadDataFinish();
                srlList.setRefreshing(false);
            }
        });
    }

    /**
     * 加载专业就业列表
     */
    private void loadSchoolJobList() {
        Map<String, String> map = new HashMap<>();
        //添加tokenId
        CommonUtil.putUserIdWithToken(map);
        map.put("schoolId", mSchoolId);
        WzhOkHttpManager.getInstance().wzhPost("https://www.college-app.example:8080/api/schoolApiController/getJobList", map,
                new WzhRequestCallback<List<SchoolJobModel>>() {
                    @Override
                    public void onResponse(List<SchoolJobModel> schoolJobModels) {
                        //显示职业信息
                        mWzhLoadNetData.setRefreshList(schoolJobModels, srlList, mSchoolJobAdapter, false);
                        // Still null on the first load, because the header is only inflated later
                        // in initSuccess.
                        if (mLl_item_hsj_profession != null) {
                            // Hides the profession section of the header when the job list is
                            // empty.
                            mLl_item_hsj_profession.setVisibility(!WzhFormatUtil.hasList(mWzhLoadNetData.getRefreshList()) ? View.GONE : View.VISIBLE);
                        }
                        mWzhLoadUi.loadDataFinish();
                    }

                    @Override
                    public void onError() {
                        // The error path also ends the loading state, so the pager can show its
                        // result.
                        mWzhLoadNetData.setRefreshError(srlList, mSchoolJobAdapter);
                        mWzhLoadUi.loadDataFinish();
                    }
                });
    }

    private void setSchoolDetail() {
        // Skips the update until both the model exists and the header has been inflated.
        if (mSchoolModel == null || null == mTv_hsj_year) return;
        // Index 0 matches mYearList.get(0), which is shown as the selected year a few lines below.
        mTv_hsj_rank.setText(mSchoolModel.getJobScaleRank(0)+ "%");
        List<YearScoreScaleModel> yearScoreScaleModels = mSchoolModel.getYearScoreScaleModels();
        if (mYearList == null) mYearList = new ArrayList<>();
        // When the model has no years, the two default labels stand in, so index 0 and 1 are still
        // selectable.
        if (WzhFormatUtil.hasList(yearScoreScaleModels)) {
            mYearList.clear();
            for (YearScoreScaleModel yearScoreScaleModel : yearScoreScaleModels) {
                mYearList.add(yearScoreScaleModel.getYear());
            }
        } else {
            //默认有2017 2018
            mYearList.clear();
            mYearList.add("2017");
            mYearList.add("2018");
        }
        // Each rebuild resets the header to the first year, even if another year was picked
        // earlier.
        mTv_hsj_year.setText(mYearList.get(0));
        //就业信息
        String jobInfo = mSchoolModel.getJobInfo();
        mWmt_hsj_content.setVisibility(TextUtils.isEmpty(jobInfo) ? View.GONE : View.VISIBLE);
        mWmt_hsj_content.setText(jobInfo);
        //专业就业列表
        List<SchoolJobModel> schoolJobModels = mWzhLoadNetData.getRefreshList();
        // Reads the list held by mWzhLoadNetData at this moment; on refresh that is the previous
        // response until the new job list arrives.
        mLl_item_hsj_profession.setVisibility(!WzhFormatUtil.hasList(schoolJobModels) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the year row is handled here; every other click is left to the superclass call
        // above.
        switch (v.getId()) {
            case R.id.ll_hsj_year:
                //选择年份
                showYearDialog();
                break;
        }
    }

    private void showYearDialog() {
        // Guards against showing the dialog once the fragment is detached from its activity.
        if (getActivity() == null) return;
        WzhDialogUtil.showBottomTypeDialog(getActivity(), mYearList, new IBottomTypeDialogListener() {
            @Override
            public void onTypeItemClick(int position) {
                // The same position selects both the label and the rank. Picking the second year
                // (position 1) shows getJobScaleRank(1) with a percent sign.
                mTv_hsj_year.setText(mYearList.get(position));
                mTv_hsj_rank.setText(mSchoolModel.getJobScaleRank(position) + "%");
            }
        });
    }

    /**
     * 专业就业适配器
     */
    private class SchoolJobAdapter extends WzhBaseAdapter<SchoolJobModel> {

        /**
         * Each row is inflated from item_school_job.
         */
        public SchoolJobAdapter(List<SchoolJobModel> listData) {
            super(listData, R.layout.item_school_job);
        }

        /**
         * Does nothing, so no further pages are requested after the single job-list response.
         */
        @Override
        protected void loadMoreData() {

        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, SchoolJobModel schoolJobModel, int position) {
            holder.setText(R.id.tv_item_sj_name, schoolJobModel.getProName());
            float jobScale = schoolJobModel.getJobScale();
            ProgressBar pb_item_progress = (ProgressBar) holder.getView(R.id.pb_item_progress);
            // The cast truncates the value: a jobScale of 87.6 fills the bar to 87 while the text
            // shows 87.6%.
            pb_item_progress.setProgress((int) jobScale);
            holder.setText(R.id.tv_item_sj_num, jobScale + "%");
            holder.setText(R.id.tv_item_sj_money, "￥" + schoolJobModel.getSalary());
        }

        /**
         * Row taps have no effect.
         */
        @Override
        protected void onItemClick(View view, SchoolJobModel schoolJobModel, int position) {

        }
    }
}
