/*
 * Shows the details of one industry job: its intro text, average salary with a chart, and a list
 * of related majors. The job model passed in the intent supplies only the id and the title. The
 * full detail is fetched by id in loadJobDetail. Non-VIP users first see a tip overlaid in flList.
 * The load view is attached only after they choose to look, which uses up a free view if any
 * remain, or after an EventBus UserModel post reports them as VIP. The WzhLoadUi created in
 * setLoadView gets this activity as its listener. Its loadData, loadResult and initSuccess
 * callbacks fetch the data, judge it, then build the list with a header that setJobDetail fills
 * and later refills on pull-to-refresh.
 */
package com.galdedex.selectcollege.activity.home.job;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.IndustryJobModel;
import com.galdedex.selectcollege.domain.ProModel;
import com.galdedex.selectcollege.domain.SalaryModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.other.VipLookTip;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.view.ChartView;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhMoreTextView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class JobDescActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    private LinearLayout mLl_item_hjd_intro;
    private WzhMoreTextView mWmt_item_hjd_content;
    private TextView mTv_item_hjd_salary;
    private LinearLayout mLl_item_hjd_salary2;
    private ChartView mCv_item_hjd_salary;
    private LinearLayout mLl_item_hjd_pro;
    private ProListAdapter mProListAdapter;
    /**
     * Full job detail from the latest successful response. It is null until the first response,
     * and setJobDetail does nothing while it is null.
     */
    private IndustryJobModel mIndustryJobModel;

    /**
     * Id taken from the intent model in initTitleBar and sent as jobId on every detail request.
     */
    private String mIndustryJobModelId;
    private UserModel mUserModel;
    private VipLookTip mVipLookTip;
    private View mVipTipView;
    /**
     * Created once by setLoadView and reused, so repeated calls from the tip listener and from
     * refreshModel never add a second load view to flList.
     */
    private WzhLoadUi mWzhLoadUi;

    public static void start(Context activity, IndustryJobModel industryJobModel) {
        // Stores the model as a Serializable extra under the key that initTitleBar reads back.
        WzhAppUtil.startActivity(activity, JobDescActivity.class, null, null,
                new String[]{"industryJobModel"}, new Serializable[]{industryJobModel});
    }

    @Override
    protected void initTitleBar() {
        IndustryJobModel industryJobModel = (IndustryJobModel) getIntent().getSerializableExtra("industryJobModel");
        // Without the model there is no id to request, so the screen shows a toast and closes.
        if (industryJobModel == null) {
            WzhUiUtil.showToast("无法查看该职位详情");
            finish();
        }else {
            mIndustryJobModelId = industryJobModel.getId();
            tvBaseCenterTitle.setText(industryJobModel.getName());
        }
    }

    @Override
    protected void initData() {
        // Snapshot of the app-wide user. VIP users skip the tip and start loading at once.
        mUserModel = MainApp.getUserModel();
        if (mUserModel.isVip()){
            setLoadView();
        }else {
            // Non-VIP users get the tip added into flList, showing how many free views remain.
            mVipLookTip = new VipLookTip(this);
            mVipTipView = mVipLookTip.getVipTipView(R.mipmap.pic_zhiyejiuye);
            flList.addView(mVipTipView);
            setVipAvailableNum(mUserModel.getFreeLeft());
            mVipLookTip.setIVipTipListener(new VipLookTip.IVipTipListener() {
                @Override
                public void onVipLook() {
                    // A free view is used only while the count is above zero. The lowered count is
                    // written back to the app-wide user and posted on EventBus so other
                    // subscribers can update. This activity also receives the post, but
                    // refreshModel ignores it unless the user is VIP.
                    if (mUserModel.getFreeLeft() > 0){
                        mUserModel.setFreeLeft(mUserModel.getFreeLeft() - 1);
                        MainApp.getUserModel().setFreeLeft(mUserModel.getFreeLeft());
                        EventBus.getDefault().post(mUserModel);
                    }
                    setLoadView();
                }
            });
        }
        // Registered in both branches so refreshModel can react if the user becomes VIP while this
        // screen is open. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void setLoadView(){
        if (mWzhLoadUi == null) {
            mWzhLoadUi = new WzhLoadUi(this);
            mWzhLoadUi.addLoadView(flList, this);
        }
    }
    private void setVipAvailableNum(int availableNum){
        if (mVipLookTip != null){
            mVipLookTip.setAvailableNum(availableNum);
        }
    }

    @Subscribe
    public void refreshModel(UserModel userModel){
        if (userModel.isVip()){
            this.mUserModel = userModel;
            // the tip view only exists for users who were not VIP on entry
            if (mVipTipView != null) {
                mVipTipView.setVisibility(View.GONE);
            }
            setLoadView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int viewId() {
        return R.layout.recycler_list2;
    }

    @Override
    public void loadData() {
        // The initial fetch and pull-to-refresh both go through loadJobDetail.
        loadJobDetail();
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // Passes the current detail model, which is null until a response arrives, to the load
        // UI's check.
        return mWzhLoadUi.checkLoadData(mIndustryJobModel);
    }

    @Override
    public void initSuccess() {
        // Builds the list once data is present, with the majors from the model and the detail
        // header on top. Later responses refill the header and the adapter in place rather than
        // rebuilding them.
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mProListAdapter = new ProListAdapter(mIndustryJobModel.getProModels());
        mProListAdapter.addHeaderView(getJobDetailHeadView());
        rvList.setAdapter(mProListAdapter);
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadJobDetail();
            }
        });
    }

    private View getJobDetailHeadView() {
        // Inflated against flList. The header's child views are kept in fields so setJobDetail can
        // refill them after each refresh.
        View view = WzhUiUtil.getContentView(this, R.layout.item_head_job_detail, flList);
        mLl_item_hjd_intro = (LinearLayout) view.findViewById(R.id.ll_item_hjd_intro);
        mWmt_item_hjd_content = (WzhMoreTextView) view.findViewById(R.id.wmt_item_hjd_content);
        mTv_item_hjd_salary = (TextView) view.findViewById(R.id.tv_item_hjd_salary);
        mLl_item_hjd_salary2 = (LinearLayout) view.findViewById(R.id.ll_item_hjd_salary2);
        mCv_item_hjd_salary = (ChartView) view.findViewById(R.id.cv_item_hjd_salary);
        mLl_item_hjd_pro = (LinearLayout) view.findViewById(R.id.ll_item_hjd_pro);
        // The model is already loaded when initSuccess asks for the header, so it is filled at
        // once.
        setJobDetail();
        return view;
    }

    private void setJobDetail() {
        // The first response arrives before the header exists. In that case only the model is
        // stored, and initSuccess fills the header later through getJobDetailHeadView.
        if (mIndustryJobModel != null && mLl_item_hjd_intro != null) {
            String intro = mIndustryJobModel.getIntro();
            // The intro block is hidden when the intro text is null or empty.
            mLl_item_hjd_intro.setVisibility(TextUtils.isEmpty(intro) ? View.GONE : View.VISIBLE);
            mWmt_item_hjd_content.setText(intro);

            // Prefixes the yuan sign; if getSalaryAvg returns 8000, the text is ¥8000.
            mTv_item_hjd_salary.setText("¥" + mIndustryJobModel.getSalaryAvg());
            List<SalaryModel> salaryList = mIndustryJobModel.getSalaryModels();
            // Visibility depends on the salary list, while the chart is fed from the model's
            // separate year and salary values.
            mLl_item_hjd_salary2.setVisibility(WzhFormatUtil.hasList(salaryList) ? View.VISIBLE : View.GONE);
            mCv_item_hjd_salary.setData(mIndustryJobModel.getYear(), mIndustryJobModel.getSalary(), true);

            List<ProModel> proList = mIndustryJobModel.getProModels();
            mLl_item_hjd_pro.setVisibility(WzhFormatUtil.hasList(proList) ? View.VISIBLE : View.GONE);

            // Null on the first response, because initSuccess later creates the adapter with the
            // same list.
            if (mProListAdapter != null) {
                mProListAdapter.refreshListData(proList);
            }
        }
    }

    private void loadJobDetail() {
        Map<String, String> map = new HashMap<>();
        // The request carries the user id and token added by CommonUtil, plus jobId.
        CommonUtil.putUserIdWithToken(map);
        map.put("jobId", mIndustryJobModelId);
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-host.example:8080/api/jobApiController/getJobDesc", map,
                new WzhRequestCallback<IndustryJobModel>() {
                    @Override
                    public void onResponse(IndustryJobModel industryJobModel) {
                        mIndustryJobModel = industryJobModel;
                        setJobDetail();
                        // Both outcomes end the load UI and stop the refresh spinner so neither
                        // stays in a loading state. On error the previous model is kept.
                        mWzhLoadUi.loadDataFinish();
                        srlList.setRefreshing(false);
                    }

                    @Override
                    public void onError() {
                        mWzhLoadUi.loadDataFinish();
                        srlList.setRefreshing(false);
                    }
                });
    }

    /**
     * Each row shows a related major's name and scale text. Clicks and load-more do nothing.
     */
    private class ProListAdapter extends WzhBaseAdapter<ProModel> {

        public ProListAdapter(List<ProModel> listData) {
            super(listData, R.layout.item_job_desc_prolist);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, ProModel proModel, int position) {
            holder.setText(R.id.tv_item_jdp_name, proModel.getProName());
            holder.setText(R.id.tv_item_jdp_dkcd, proModel.getScaleText());
        }

        @Override
        protected void onItemClick(View view, ProModel proModel, int po) {

        }

        @Override
        protected void loadMoreData() {

        }
    }

}
