/*
 * Shows a school's admission score lines: a header with the province and batch and category
 * pickers, a school score-line list filtered by batch and category, and then one row per major.
 * Loading depends on membership. A VIP user gets the load UI at once through setLoadView. Other
 * users first see a VipLookTip over flList and get the load UI from the tip's callback, from
 * becoming visible as VIP, or from a VIP UserModel posted on EventBus. One POST by schoolId fills
 * mSchoolModel, which the header, both adapters and the year labels all read. The picker dialogs
 * change mBatchType and mCategoryType and re-run selectLineModels, which rebuilds the filtered
 * list and redraws the major rows.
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
import android.widget.TextView;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.home.school.TestProbabilityActivity;
import com.galdedex.selectcollege.base.BaseFragment;
import com.galdedex.selectcollege.domain.LineModel;
import com.galdedex.selectcollege.domain.LineProModel;
import com.galdedex.selectcollege.domain.SchoolModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.other.VipLookTip;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.interfaces.IBottomTypeDialogListener;
import com.galdedex.wzh_lib.util.WzhDialogUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SchoolAdmissionFragment extends BaseFragment implements WzhLoadUi.ILoadUiListener {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    private ProLineAdapter mProLineAdapter;
    private UserModel mUserModel;
    private String mSchoolId;
    /**
     * The filtered subset shown by LineAdapter; it is cleared and refilled on each
     * selectLineModels call.
     */
    private List<LineModel> mLineModels = new ArrayList<>();
    private SchoolModel mSchoolModel;
    /**
     * The model passed in the arguments, used only to open TestProbabilityActivity. mSchoolModel
     * holds the server response instead.
     */
    private SchoolModel mArgSchoolModel;
    private TextView mTv_sc_year1;
    private TextView mTv_sc_year2;
    private TextView mTv_sc_year3;
    private LineAdapter mLineAdapter;
    /**
     * Filters matched against LineModel level and type. The dialogs store the picked index plus 1,
     * so these defaults match the first batch entry and the second category entry.
     */
    private int mBatchType = 1;
    private int mCategoryType = 2;
    private TextView mTv_sa_batch;
    private TextView mTv_sa_category;
    private List<LineProModel> mLineProModels = new ArrayList<>();
    private LinearLayout mLl_sa_pro;
    private VipLookTip mVipLookTip;
    /**
     * Set only for non-VIP users in initData and null otherwise.
     */
    private View mVipTipView;
    private WzhLoadUi mWzhLoadUi;

    @Override
    protected int viewIds() {
        return R.layout.recycler_list2;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The user is re-read from the arguments every time the fragment is shown, which
            // replaces any model stored by refreshModel.
            mUserModel = (UserModel) getArguments().getSerializable("userModel");
            if (mUserModel != null) {
                // This needs the tip view. Before initData, or for a user who was VIP at initData,
                // the tip view is null and the else branch runs. There setVipAvailableNum does
                // nothing, because mVipLookTip is null too.
                boolean vip = mUserModel.isVip() && mVipTipView != null;
                if (vip) {
                    //说明是vip账号
                    mVipTipView.setVisibility(View.GONE);
                    // setLoadView creates the load UI only once, so repeated shows do not add
                    // another.
                    setLoadView();
                } else {
                    //非vip账号
                    setVipAvailableNum(mUserModel.getFreeLeft());
                }
            }
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        mSchoolId = bundle.getString("schoolId");
        mUserModel = (UserModel) bundle.getSerializable("userModel");
        mArgSchoolModel = (SchoolModel) bundle.getSerializable("schoolModel");
        // Without a user model, no tip, no load UI and no EventBus subscription are set up.
        if (mUserModel != null) {
            if (mUserModel.isVip()) {
                setLoadView();
            } else {
                //非vip账号
                mVipLookTip = new VipLookTip(getActivity());
                mVipTipView=mVipLookTip.getVipTipView();
                // The tip view is added to the same container that the load UI later uses.
                flList.addView(mVipTipView);
                setVipAvailableNum(mUserModel.getFreeLeft());
                mVipLookTip.setIVipTipListener(new VipLookTip.IVipTipListener() {
                    @Override
                    public void onVipLook() {
                        // The free count is lowered only while it is above zero, and the new value
                        // is posted for other subscribers. This fragment's own refreshModel
                        // ignores it unless the user is VIP.
                        if (mUserModel.getFreeLeft() > 0) {
                            mUserModel.setFreeLeft(mUserModel.getFreeLeft() - 1);
                            EventBus.getDefault().post(mUserModel);
                        }
                        setLoadView();
                    }
                });
            }
            // The fragment registers only when a user model exists, which is why onDestroyView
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

    /**
     * With no thread mode given, EventBus runs this on the posting thread.
     */
    @Subscribe
    public void refreshModel(UserModel userModel) {
        // Non-VIP models are ignored, including the one posted from the tip callback.
        if (userModel.isVip()) {
            this.mUserModel = userModel;
            if (mVipTipView != null) {
                mVipTipView.setVisibility(View.GONE);
            }
            setLoadView();
        }
    }

    private void setLoadView() {
        if (mWzhLoadUi == null) {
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
        loadSchoolAdmission();
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // SUCCESS is returned only once a response has been stored, and initSuccess relies on
        // mSchoolModel being non-null.
        return mSchoolModel == null ?
                WzhLoadPagerView.LoadTaskResult.ERROR : WzhLoadPagerView.LoadTaskResult.SUCCESS;
    }

    @Override
    public void initSuccess() {
        //院校招生就业的数据需要加到adapter中
        List<LineProModel> lineProModels = mSchoolModel.getLineProList();
        // The major adapter must exist before the header is built, because getLineHeadView ends in
        // setAdmissionDetail, which refreshes this adapter.
        mProLineAdapter = new ProLineAdapter(lineProModels);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mProLineAdapter.addHeaderView(getLineHeadView());
        rvList.setAdapter(mProLineAdapter);
        //设置下拉刷新监听
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh re-posts the same schoolId; there is no paging here.
                loadSchoolAdmission();
            }
        });
    }

    private View getLineHeadView() {
        View view = WzhUiUtil.getContentView(getContext(), R.layout.item_head_school_admission, flList);
        TextView tv_hsa_test = (TextView) view.findViewById(R.id.tv_hsa_test);
        TextView tv_item_hsa_address = (TextView) view.findViewById(R.id.tv_item_hsa_address);
        TextView tv_item_hsa_address2 = (TextView) view.findViewById(R.id.tv_item_hsa_address2);

        LinearLayout ll_sa_batch = (LinearLayout) view.findViewById(R.id.ll_sa_batch);
        LinearLayout ll_sa_category = (LinearLayout) view.findViewById(R.id.ll_sa_category);
        mTv_sa_batch = (TextView) view.findViewById(R.id.tv_sa_batch);
        mTv_sa_category = (TextView) view.findViewById(R.id.tv_sa_category);
        mLl_sa_pro = (LinearLayout) view.findViewById(R.id.ll_sa_pro);

        RecyclerView rv_line_list = (RecyclerView) view.findViewById(R.id.rv_line_list);
        mTv_sc_year1 = (TextView) view.findViewById(R.id.tv_sc_year1);
        mTv_sc_year2 = (TextView) view.findViewById(R.id.tv_sc_year2);
        mTv_sc_year3 = (TextView) view.findViewById(R.id.tv_sc_year3);
        //设置监听
        tv_hsa_test.setOnClickListener(this);
        ll_sa_batch.setOnClickListener(this);
        ll_sa_category.setOnClickListener(this);
        //设置视图显示
        String provinceName = mUserModel.getProvinceName();
        tv_item_hsa_address.setVisibility(TextUtils.isEmpty(provinceName) ? View.GONE : View.VISIBLE);
        // The province is shown in brackets in two places, and both views hide when the province
        // is empty.
        tv_item_hsa_address.setText("(" + provinceName + ")");
        tv_item_hsa_address2.setVisibility(TextUtils.isEmpty(provinceName) ? View.GONE : View.VISIBLE);
        tv_item_hsa_address2.setText("(" + provinceName + ")");
        //设置院校分数线的adapter
        List<LineModel> lineModels = mSchoolModel.getLineList();
        // Built from the full line list; selectLineModels then narrows it to the current batch and
        // category.
        mLineAdapter = new LineAdapter(lineModels);
        rv_line_list.setFocusableInTouchMode(false);
        rv_line_list.requestFocus();
        rv_line_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_line_list.setAdapter(mLineAdapter);

        //设置招生就业的adapter
        setAdmissionDetail();
        return view;
    }

    private void setAdmissionDetail() {
        // Before the header is built, mLineAdapter is null, so a response arriving then only
        // stores mSchoolModel and initSuccess shows it later.
        if (mSchoolModel == null || mLineAdapter == null) {
            return;
        }
        //设置专业的adapter
        List<LineProModel> lineProModels = mSchoolModel.getLineProList();
        mProLineAdapter.refreshListData(lineProModels);

        //填入数据到院校招生就业分数线中
        selectLineModels();

        // The same year labels are passed to LineProModel.getScore for the major rows.
        mTv_sc_year1.setText(mSchoolModel.getYear1());
        mTv_sc_year2.setText(mSchoolModel.getYear2());
        mTv_sc_year3.setText(mSchoolModel.getYear3());
    }

    private void selectLineModels() {
        if (mLineAdapter == null) return;
        List<LineModel> lineModels = mSchoolModel.getLineList();
        // Only entries whose level and type equal the current batch and category are kept. For
        // example, with batch 1 and category 2, a line with level "1" and type "2" is kept and a
        // line with type "1" is dropped.
        if (WzhFormatUtil.hasList(lineModels)) {
            mLineModels.clear();
            for (LineModel lineModel :
                    lineModels) {
                // Level and type are strings that must parse as integers, otherwise
                // Integer.parseInt throws NumberFormatException.
                int level = Integer.parseInt(lineModel.getLevel());
                int type = Integer.parseInt(lineModel.getType());
                if (level == mBatchType && type == mCategoryType) {
                    mLineModels.add(lineModel);
                }
            }
        } else {
            mLineModels.clear();
            // With no lines, a single empty LineModel is shown as a placeholder row. LineAdapter
            // prints "-" for any model without an id.
            mLineModels.add(new LineModel());
        }
        // The major rows depend on mCategoryType, so they are redrawn on every filter change.
        mProLineAdapter.notifyDataSetChanged();
        mLineAdapter.refreshListData(mLineModels);
    }

    //从服务器加载院校招生就业信息，调用接口
    private void loadSchoolAdmission() {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("schoolId", mSchoolId);
        WzhOkHttpManager.getInstance().wzhPost("https://www.campusguide.example:8080/api/schoolApiController/getLineList", map,
                new WzhRequestCallback<SchoolModel>() {
                    @Override
                    public void onResponse(SchoolModel schoolModel) {
                        mSchoolModel = schoolModel;
                        // The stored model is replaced first, and setAdmissionDetail then redraws
                        // if the views exist.
                        setAdmissionDetail();

                        mWzhLoadUi.loadDataFinish();
                        srlList.setRefreshing(false);
                    }

                    @Override
                    public void onError() {
                        // On error mSchoolModel keeps its previous value, so a failed refresh
                        // leaves the shown data in place.
                        mWzhLoadUi.loadDataFinish();
                        srlList.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_hsa_test:
                //跳转到模拟测试
                TestProbabilityActivity.start(getContext(), mArgSchoolModel);
                break;
            case R.id.ll_sa_category:
                showCategoryDialog();
                break;
            case R.id.ll_sa_batch:
                showBatchDialog();
                break;
        }
    }

    //弹出科目选择dialog
    private void showCategoryDialog() {
        final String[] batchSubjectTab = getResources().getStringArray(R.array.batch_subject_tab2);
        WzhDialogUtil.showBottomTypeDialog(getActivity(), Arrays.asList(batchSubjectTab),
                new IBottomTypeDialogListener() {
                    @Override
                    public void onTypeItemClick(int position) {
                        mTv_sa_category.setText(batchSubjectTab[position]);
                        // Index 0 becomes category 1; for example, picking the third entry sets
                        // mCategoryType to 3.
                        mCategoryType = position + 1;
                        selectLineModels();
                    }
                });
    }

    //弹出批次选择dialog
    private void showBatchDialog() {
        final String[] schoolLevel2 = getResources().getStringArray(R.array.school_level2);
        WzhDialogUtil.showBottomTypeDialog(getActivity(), Arrays.asList(schoolLevel2),
                new IBottomTypeDialogListener() {
                    @Override
                    public void onTypeItemClick(int position) {
                        mTv_sa_batch.setText(schoolLevel2[position]);
                        mBatchType = position + 1;
                        selectLineModels();
                    }
                });
    }

    //院校分数线的adapter
    private class LineAdapter extends WzhBaseAdapter<LineModel> {

        public LineAdapter(List<LineModel> listData) {
            super(listData, R.layout.item_line);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, LineModel lineModel, int position) {
            // Models without an id, such as the placeholder, show "-" in every score column but
            // still show the year name.
            boolean noId = TextUtils.isEmpty(lineModel.getId());
            holder.setText(R.id.tv_item_line_year, lineModel.getYearName());
            TextView tv_item_line_avg = (TextView) holder.getView(R.id.tv_item_line_avg);
            // Shown as average/numLoc; for example, 600 and 12 give "600/12".
            tv_item_line_avg.setText(noId ? "-" : lineModel.getScoreAvg() + "/" + lineModel.getNumLoc());
            TextView tv_item_line_score =
                    (TextView) holder.getView(R.id.tv_item_line_score);
            // Appending "" turns the value into a string for setText.
            tv_item_line_score.setText(noId ? "-" : lineModel.getScoreTop() + "");
            TextView tv_item_line_skx = (TextView) holder.getView(R.id.tv_item_line_skx);
            tv_item_line_skx.setText(noId ? "-" : lineModel.getScoreProvince() + "");
            TextView tv_item_line_person = (TextView) holder.getView(R.id.tv_item_line_person);
            tv_item_line_person.setText(noId ? "-" : lineModel.getNumStudent() + "");
        }

        @Override
        protected void onItemClick(View view, LineModel lineModel, int position) {
        }

        @Override
        protected void loadMoreData() {
        }
    }


    //专业分数线的adapter
    private class ProLineAdapter extends WzhBaseAdapter<LineProModel> {

        public ProLineAdapter(List<LineProModel> listData) {
            super(listData, R.layout.item_pro_line);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, LineProModel lineProModel, int position) {
            holder.setText(R.id.tv_item_pro_name, lineProModel.getProName());

            TextView tv_item_pro_year1 = (TextView) holder.getView(R.id.tv_item_pro_year1);
            TextView tv_item_pro_year2 = (TextView) holder.getView(R.id.tv_item_pro_year2);
            TextView tv_item_pro_year3 = (TextView) holder.getView(R.id.tv_item_pro_year3);
            // Whether the category is 2 decides which score LineProModel returns for each year
            // label. That is why a category change needs the notifyDataSetChanged in
            // selectLineModels.
            boolean isCategoryTwo = mCategoryType == 2;
            tv_item_pro_year1.setText(lineProModel.getScore(isCategoryTwo, mSchoolModel.getYear1()));
            tv_item_pro_year2.setText(lineProModel.getScore(isCategoryTwo, mSchoolModel.getYear2()));
            tv_item_pro_year3.setText(lineProModel.getScore(isCategoryTwo, mSchoolModel.getYear3()));
        }

        @Override
        protected void onItemClick(View view, LineProModel lineProModel, int position) {

        }

        @Override
        protected void loadMoreData() {

        }
    }
}
