/*
 * Shows one profession's job description: an intro text, a hiring ranking by city, a salary chart
 * and an industry trend list. Users who are not VIP see a tip view with a free-view counter, and
 * only after they use a free view is the loading view attached. Loading chains two POST requests:
 * the detail result fills mProfessionModel and the header, and only then is the trend list
 * requested, whose result goes into mWzhLoadNetData before the loading UI is told to finish.
 * loadResult classifies the outcome and initSuccess builds the list with the header on top.
 * UserModel events posted over EventBus lift the gate when a VIP model arrives.
 */
package com.galdedex.selectcollege.fragment.profession;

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
import com.galdedex.selectcollege.domain.ProfessionModel;
import com.galdedex.selectcollege.domain.RankJobModel;
import com.galdedex.selectcollege.domain.SalaryModel;
import com.galdedex.selectcollege.domain.TraceInduModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.other.VipLookTip;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.view.ChartView;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhMoreTextView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 专业查询->职业介绍
 */
public class ProfessionJobDescFragment extends BaseFragment implements WzhLoadUi.ILoadUiListener {

    /**
     * Hosts both the VIP tip view and the loading view, so the two are stacked in the same
     * container.
     */
    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Created once, in setLoadView; a non-null value means the loading view is already attached.
     */
    private WzhLoadUi mWzhLoadUi;
    private UserModel mUserModel;
    /**
     * Set only when the user was not VIP at initData, so it stays null for users who start as VIP.
     */
    private VipLookTip mVipLookTip;
    private View mVipTipView;
    /**
     * Holds the trend list from the second request and is created together with mWzhLoadUi.
     */
    private WzhLoadNetData<TraceInduModel> mWzhLoadNetData;
    /**
     * Read from the arguments and sent with both requests.
     */
    private String mProfessionId = "";
    /**
     * Replaced only by a successful detail response, so it stays null until the first one arrives.
     */
    private ProfessionModel mProfessionModel;//职业介绍详情
    private LinearLayout mLl_pd_intro;//职业简介
    private WzhMoreTextView mWmt_pd_content;
    private LinearLayout mLl_pd_class;//各地区招聘热度
    private RecyclerView mRv_pd_pro_rank;
    private LinearLayout mLl_pd_salary;//薪资
    private ChartView mCv_pd_salary;
    private LinearLayout mLl_pd_trance;//行业发展趋势

    /**
     * Built on the first setJobDetail call that reaches it and refilled through refreshListData
     * afterwards.
     */
    private PlaceNumAdapter mPlaceNumAdapter;//招聘热度
    /**
     * Built in initSuccess and also passed to the trend callbacks, so on the first load it may
     * still be null when those callbacks run.
     */
    TranceInduAdapter mTranceInduAdapter;//行业发展趋势

    @Override
    protected int viewIds() {
        return R.layout.recycler_list2;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Assumes arguments were supplied; if the key is absent the id is null and goes into the
        // requests as is.
        mProfessionId = bundle.getString("professionId");
        mUserModel = (UserModel) bundle.getSerializable("userModel");
        // Without a user model, no tip or loading view is added and EventBus is not registered, so
        // the container stays empty.
        if (mUserModel != null) {
            if (mUserModel.isVip()) {//用户是vip 直接显示
                setLoadView();
            } else {//非vip
                mVipLookTip = new VipLookTip(getActivity());
                mVipTipView = mVipLookTip.getVipTipView();
                flList.addView(mVipTipView);
                setVipAvailableNum(mUserModel.getFreeLeft());
                mVipLookTip.setIVipTipListener(new VipLookTip.IVipTipListener() {
                    @Override
                    public void onVipLook() {//点击免费查看
                        // The counter is lowered only while positive, but setLoadView runs either
                        // way, so a click at zero still opens the content.
                        if (mUserModel.getFreeLeft() > 0) {
                            mUserModel.setFreeLeft(mUserModel.getFreeLeft() - 1);
                            // This fragment is already registered, so refreshModel also receives
                            // this post, but it ignores it because the model is not VIP.
                            EventBus.getDefault().post(mUserModel);
                        }
                        setLoadView();
                    }
                });
            }
            // Registration happens only inside this branch, which is why onDestroyView checks
            // isRegistered first.
            EventBus.getDefault().register(this);//注册eventBus
        }
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * Receives every posted UserModel; only VIP models change state, and setLoadView's guard keeps
     * repeated events from adding a second loading view.
     */
    @Subscribe
    public void refreshModel(UserModel userModel) {
        if (userModel.isVip()) {
            mUserModel = userModel;
            if (mVipTipView != null) {
                mVipTipView.setVisibility(View.GONE);
            }
            setLoadView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Re-reads the model from the arguments, replacing any instance kept earlier.
            mUserModel = (UserModel) getArguments().getSerializable("userModel");
            if (mUserModel != null) {
                // Needs the tip view to exist, so a user who was VIP from the start takes the else
                // branch, where setVipAvailableNum does nothing because mVipLookTip is null.
                boolean vip = mUserModel.isVip() && mVipTipView != null;
                if (vip) {
                    mVipTipView.setVisibility(View.GONE);
                    setLoadView();
                } else {
                    setVipAvailableNum(mUserModel.getFreeLeft());
                }
            }
        }
    }

    /**
     * 设置加载视图
     */
    private void setLoadView() {
        // setLoadView is reached from initData, the free-view click, events and visibility
        // changes; this guard attaches the loading view only once.
        if (mWzhLoadUi == null) {
            mWzhLoadNetData = new WzhLoadNetData<>();
            mWzhLoadUi = new WzhLoadUi(getContext());
            mWzhLoadUi.addLoadView(flList, this);
        }
    }

    /**
     * 设置vip可访问次数
     */
    private void setVipAvailableNum(int num) {
        if (mVipLookTip != null) {
            mVipLookTip.setAvailableNum(num);
        }
    }

    @Override
    public void loadData() {
        // The swipe refresh listener calls the same method, so a refresh reruns the whole
        // two-request chain.
        loadProfessionDetail();//加载职业介绍 包括 职业简介 招聘热度 薪资
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        WzhLoadPagerView.LoadTaskResult result;
        // The result is ERROR when either the trend list or the detail model is absent. EMPTY
        // depends only on the detail parts: with no intro, rankings or salaries it is EMPTY even
        // if trend rows exist.
        List<TraceInduModel> traceInduModels = mWzhLoadNetData.getRefreshList();
        if (traceInduModels != null && mProfessionModel != null) {
            String jobIntro = mProfessionModel.getJobIntro();
            List<RankJobModel> rankJobModels = mProfessionModel.getRankJobModel();
            List<SalaryModel> salaryModels = mProfessionModel.getSalaryModels();
            if (TextUtils.isEmpty(jobIntro)
                    && !WzhFormatUtil.hasList(rankJobModels)
                    && !WzhFormatUtil.hasList(salaryModels)) {
                result = WzhLoadPagerView.LoadTaskResult.EMPTY;
            } else {
                result = WzhLoadPagerView.LoadTaskResult.SUCCESS;
            }
        } else {
            result = WzhLoadPagerView.LoadTaskResult.ERROR;
        }
        return result;
    }

    @Override
    public void initSuccess() {
        // The adapter is given the same list object that mWzhLoadNetData currently holds.
        mTranceInduAdapter = new TranceInduAdapter(mWzhLoadNetData.getRefreshList());
        if (getContext() != null) {
            // The header and layout manager are set only while a context is available.
            mTranceInduAdapter.addHeaderView(getJobHeadView());
            rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        rvList.setAdapter(mTranceInduAdapter);
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadProfessionDetail();
            }
        });
    }

    //招聘热度adapter
    private class PlaceNumAdapter extends WzhBaseAdapter<RankJobModel> {

        public PlaceNumAdapter(List<RankJobModel> listData) {
            super(listData, R.layout.item_pro_place_num);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, RankJobModel rankJobModel, int position) {
            ProgressBar progressBar = (ProgressBar) holder.getView(R.id.progress_item_pd);
            progressBar.setProgress(rankJobModel.getRankRatio());
            TextView tv_item_pd_num = (TextView) holder.getView(R.id.tv_item_pd_num);
            tv_item_pd_num.setText(String.valueOf(position + 1));
            // The shown rank is position+1; positions 0 to 2 (ranks 1 to 3) get the orange badge,
            // and all later rows get the gray one.
            tv_item_pd_num.setBackgroundResource(position > 2 ? R.drawable.gray_circle_9 : R.drawable.orange_circle_9);
            holder.setText(R.id.tv_item_pd_place, rankJobModel.getCityName());
            holder.setText(R.id.tv_item_pd_job_num, rankJobModel.getNum() + "个职位");
        }

        @Override
        protected void onItemClick(View view, RankJobModel rankJobModel, int position) {

        }

        @Override
        protected void loadMoreData() {

        }
    }

    //行业发展趋势adapter
    private class TranceInduAdapter extends WzhBaseAdapter<TraceInduModel> {

        public TranceInduAdapter(List<TraceInduModel> listData) {
            super(listData, R.layout.item_pro_tranceindu);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, TraceInduModel traceInduModel, int position) {
            // Truncates toward zero, so a scale of 37.8 shows "37%" and fills the bar to 37.
            int scale = (int) traceInduModel.getScale();
            holder.setText(R.id.tv_item_pd_insdutry, traceInduModel.getInduName());
            holder.setText(R.id.tv_item_pd_proportion, scale + "%");
            ProgressBar progressBar = (ProgressBar) holder.getView(R.id.progress_item_pd);
            progressBar.setProgress(scale);
        }

        @Override
        protected void onItemClick(View view, TraceInduModel traceInduModel, int position) {

        }

        @Override
        protected void loadMoreData() {

        }
    }

    /**
     * 获取职业简介head视图
     */
    private View getJobHeadView() {
        // Keeps references to the header's sections in fields so that setJobDetail can update them
        // in place after a refresh.
        View view = WzhUiUtil.getContentView(getContext(), R.layout.item_head_profession_job, flList);
        mLl_pd_intro = (LinearLayout) view.findViewById(R.id.ll_pd_intro);
        mWmt_pd_content = (WzhMoreTextView) view.findViewById(R.id.wmt_pd_content);
        mLl_pd_class = (LinearLayout) view.findViewById(R.id.ll_pd_class);
        mRv_pd_pro_rank = (RecyclerView) view.findViewById(R.id.rv_pd_pro_rank);
        mLl_pd_salary = (LinearLayout) view.findViewById(R.id.ll_pd_salary);
        mCv_pd_salary = (ChartView) view.findViewById(R.id.cv_pd_salary);
        mLl_pd_trance = (LinearLayout) view.findViewById(R.id.ll_pd_trance);
        // When the header is first built, mProfessionModel is already set, so the header is filled
        // straight away.
        setJobDetail();
        return view;
    }

    private void setJobDetail() {
        // On the first load the detail response arrives before the header exists, so this returns
        // and getJobHeadView fills the header later.
        if (mProfessionModel == null || mLl_pd_intro == null) {
            return;
        }
        String jobIntro = mProfessionModel.getJobIntro();
        mLl_pd_intro.setVisibility(TextUtils.isEmpty(jobIntro) ? View.GONE : View.VISIBLE);
        // The text is set even when the section is hidden.
        mWmt_pd_content.setText(jobIntro);

        //各地招聘热度
        List<RankJobModel> rankJobModels = mProfessionModel.getRankJobModel();
        mLl_pd_class.setVisibility(WzhFormatUtil.hasList(rankJobModels) ? View.VISIBLE : View.GONE);
        // The first call wires up the ranking list; later calls only swap its data.
        if (mPlaceNumAdapter == null) {
            mPlaceNumAdapter = new PlaceNumAdapter(rankJobModels);
            mRv_pd_pro_rank.setLayoutManager(new LinearLayoutManager(getContext()));
            mRv_pd_pro_rank.setFocusableInTouchMode(false);
            mRv_pd_pro_rank.requestFocus();
            mRv_pd_pro_rank.setAdapter(mPlaceNumAdapter);
        } else {
            mPlaceNumAdapter.refreshListData(rankJobModels);
        }

        //薪资
        List<SalaryModel> salaryModels = mProfessionModel.getSalaryModels();
        boolean hasSalary = WzhFormatUtil.hasList(salaryModels);
        mLl_pd_salary.setVisibility(hasSalary ? View.VISIBLE : View.GONE);
        if (hasSalary) {
            int size = salaryModels.size();
            String[] year = new String[size];
            float[] salary = new float[size];
            for (int i = 0; i < size; i++) {
                SalaryModel salaryModel = salaryModels.get(i);
                year[i] = salaryModel.getYear();
                String salaryStr = salaryModel.getSalary();

                // Salaries are either plain numbers or end in a unit letter. "8000" parses to
                // 8000; "12.5k" drops its last character and gives 12.5 × 1000 = 12500.
                if (!salaryStr.contains("k")) {
                    salary[i] = Float.parseFloat(salaryStr);
                } else {
                    salary[i] = Float.parseFloat(salaryStr.substring(0, salaryStr.length() - 1)) * 1000;
                }
            }
            // The year and salary arrays run in the same order as the model's list.
            mCv_pd_salary.setData(year, salary, false);
        }

        //行业发展趋势
        List<TraceInduModel> traceInduModels = mWzhLoadNetData.getRefreshList();
        // On a refresh this runs before the new trend list arrives, so the section's visibility
        // follows the previous trend data.
        mLl_pd_trance.setVisibility(WzhFormatUtil.hasList(traceInduModels) ? View.VISIBLE : View.GONE);

    }

    /**
     * 加载职业介绍 包括 职业简介 招聘热度 薪资
     */
    private void loadProfessionDetail() {
        Map<String, String> map = new HashMap<>();
        // The user id and token go only with this request; the trend request sends just the
        // profession id.
        CommonUtil.putUserIdWithToken(map);
        map.put("professionId", mProfessionId);
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-host.example:8080/api/professionApiController/getProfessionJobDesc", map, new WzhRequestCallback<ProfessionModel>() {
            @Override
            public void onResponse(ProfessionModel professionModel) {
                // Stamps each city with the largest count and the total. For counts 5, 3 and 2,
                // every item gets max 5 and total 10; getMaxNum is evaluated once per item and
                // gives the same value each time.
                List<RankJobModel> rankJobModels = professionModel.getRankJobModel();
                if (WzhFormatUtil.hasList(rankJobModels)) {
                    int allNum = 0;
                    for (RankJobModel rankJobModel : rankJobModels) {
                        allNum += rankJobModel.getNum();
                        rankJobModel.setMaxNum(getMaxNum(rankJobModels));
                    }
                    for (RankJobModel rankJobModel : rankJobModels) {
                        rankJobModel.setAllNum(allNum);
                    }
                    professionModel.setRankJobModels(rankJobModels);
                }
                // The trend request starts only after the detail is stored, so mProfessionModel is
                // non-null inside the trend callbacks.
                mProfessionModel = professionModel;
                setJobDetail();
                loadTraceIndusList();
            }

            @Override
            public void onError() {
                // A detail failure leaves mProfessionModel unchanged, which on a first load is
                // still null, so loadResult will return ERROR.
                srlList.setRefreshing(false);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    //加载行业发展趋势表
    private void loadTraceIndusList() {
        Map<String, String> map = new HashMap<>();
        map.put("professionId", mProfessionId);
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-host.example:8080/api/professionApiController/getTraceIndu", map, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String response) {
                // Hands the raw response string to the model, and the parsed list is read back on
                // the next line.
                mProfessionModel.setTraceIndu(response);
                List<TraceInduModel> traceInduModels = mProfessionModel.getTraceInduModel();
                mWzhLoadNetData.setRefreshList(traceInduModels, srlList, mTranceInduAdapter, false);
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                // Both outcomes finish the loading UI, so the loading state ends whether the trend
                // request succeeds or fails.
                mWzhLoadNetData.setRefreshError(srlList, mTranceInduAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    /**
     * Returns 1 for a null or empty list; otherwise it returns the largest count, so [5, 3, 9]
     * gives 9 and all-zero counts give 0.
     */
    private int getMaxNum(List<RankJobModel> list) {
        int max = 1;
        if (list != null && list.size() > 0) {
            max = list.get(0).getNum();
            for (int i = 1; i < list.size(); i++) {
                if (list.get(i).getNum() > max) {
                    max = list.get(i).getNum();
                }
            }
        }
        return max;

    }

}
