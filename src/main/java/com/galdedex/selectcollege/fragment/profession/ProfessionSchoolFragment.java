/*
 * Shows the list of schools for one profession, fetched by a POST that carries the profession id
 * plus an optional province filter and a level filter. A non-VIP user first sees a paid-view tip
 * over the content. Three paths call setLoadView, which creates the loader once and attaches the
 * load UI to flList: the tip's unlock callback, a VIP UserModel arriving over EventBus, and the
 * fragment becoming visible to a VIP. Through the WzhLoadUi callbacks the list is fetched, a
 * missing list is reported as ERROR, and on success the filter headers are enabled and the adapter
 * and pull-to-refresh are bound. Picking an option in a filter popup updates
 * mSelectConditionModel, resets the page to 0 and reloads.
 */
package com.galdedex.selectcollege.fragment.profession;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.adapter.AllProfessionSchoolAdapter;
import com.galdedex.selectcollege.base.BaseFragment;
import com.galdedex.selectcollege.domain.ProfessionSchoolModel;
import com.galdedex.selectcollege.domain.SelectConditionModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.domain.citySchool.SelectProvinceModel;
import com.galdedex.selectcollege.other.LoadList2Db;
import com.galdedex.selectcollege.other.SelectConditionPop;
import com.galdedex.selectcollege.other.VipLookTip;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 专业对应的所有大学
 * <br/>
 * 可按大学的地区和等级筛选
 */
public class ProfessionSchoolFragment extends BaseFragment implements WzhLoadUi.ILoadUiListener {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.iv_bq_1)
    ImageView ivBq1;
    @BindView(R.id.tv_bq_address)
    TextView tvBqAddress;
    @BindView(R.id.rl_as_address)
    RelativeLayout rlAsAddress;
    @BindView(R.id.iv_bq_2)
    ImageView ivBq2;
    @BindView(R.id.tv_bq_subject)
    TextView tvBqSubject;
    @BindView(R.id.rl_as_level)
    RelativeLayout rlAsLevel;
    @BindView(R.id.ll_as_select)
    LinearLayout llAsSelect;
    @BindView(R.id.fl_ps_content)
    FrameLayout flPsContent;
    @BindView(R.id.ll_ps_content)
    LinearLayout llPsContent;

    private String mProfessionId = "";
    private VipLookTip mVipLookTip;
    private UserModel mUserModel;

    private WzhLoadUi mWzhLoadUi;
    private WzhLoadNetData<ProfessionSchoolModel> mWzhLoadNetData;
    private AllProfessionSchoolAdapter mAllSchoolAdapter;
    private LoadList2Db mLoadList2Db;
    /**
     * Only showSelectPop sets these two flags, to record which popup is open.
     * loadSelectConditionList reads them to decide which filter the picked item changes.
     */
    private boolean mIsSelectAddress, mIsSelectLevel;
    /**
     * Filled once with provinces and then reused. Index 0 is the "地区" entry, which has no
     * province.
     */
    private List<SelectConditionModel> mCityConditionModels = new ArrayList<>();
    private List<SelectConditionModel> mLevelConditionModels = new ArrayList<>();
    /**
     * Holds the filters sent with every request. A null province means no provinceId parameter is
     * sent.
     */
    private SelectConditionModel mSelectConditionModel;
    /**
     * Created only in the non-VIP branch of initData, so it stays null for a user who was already
     * VIP at start.
     */
    private View mVipTipView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The user is re-read from the arguments each time the page becomes visible.
            mUserModel = (UserModel) getArguments().getSerializable("userModel");
            if (mUserModel != null) {
                // This is true only when the tip view exists. A user who was VIP from the start
                // falls to the else branch, where setVipAvailableNum does nothing because
                // mVipLookTip is null.
                boolean isVip = mUserModel.isVip() && mVipTipView != null;
                if (isVip) {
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
        return R.layout.fragment_pro_school;
    }

    @Override
    protected void initData() {
        // Both filter headers stay disabled until initSuccess, because a filter choice uses
        // mWzhLoadNetData and the adapter to reload.
        rlAsAddress.setEnabled(false);
        rlAsLevel.setEnabled(false);
        llPsContent.setVisibility(View.VISIBLE);
        //筛选条件的model
        mSelectConditionModel = new SelectConditionModel();

        Bundle bundle = getArguments();
        // getArguments() must not be null here. The id is sent unchanged as professionId.
        mProfessionId = bundle.getString("professionId");
        mUserModel = (UserModel) bundle.getSerializable("userModel");

        // Without a user model nothing is loaded and the fragment never registers with EventBus.
        if (mUserModel != null) {
            if (mUserModel.isVip()) {
                setLoadView();
            } else {
                //本页面需要付费查看
                mVipLookTip = new VipLookTip(getActivity());
                mVipTipView = mVipLookTip.getVipTipView();
                flPsContent.addView(mVipTipView);
                setVipAvailableNum(mUserModel.getFreeLeft());

                mVipLookTip.setIVipTipListener(new VipLookTip.IVipTipListener() {
                    @Override
                    public void onVipLook() {
                        // The free count is only decremented while it is above zero, but the list
                        // is unlocked either way. For example, a count of 3 becomes 2 and the
                        // updated model is posted. refreshModel here ignores that post because the
                        // model is not VIP.
                        if (mUserModel.getFreeLeft() > 0) {
                            mUserModel.setFreeLeft(mUserModel.getFreeLeft()-1);
                            EventBus.getDefault().post(mUserModel);
                        }
                        setLoadView();
                    }
                });
            }
            // Registration happens only when a user model exists, which is why onDestroyView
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

    /*
     * 刷新user model对象，此人已成为vip
     */
    @Subscribe
    public void refreshModel(UserModel userModel) {
        // Non-VIP models are ignored, such as the free-count update posted from onVipLook.
        if (userModel.isVip()) {
            this.mUserModel = userModel;
            if (mVipTipView != null) {
                mVipTipView.setVisibility(View.GONE);
            }

            setLoadView();
        }
    }

    private void setLoadView() {
        // This guard makes setLoadView idempotent. Visibility, unlock and the VIP event can each
        // call it, but the load view is attached to flList only once.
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
        loadSchoolList();
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // Only a null list counts as ERROR. An empty list still gives SUCCESS.
        List<ProfessionSchoolModel> professionSchoolModels = mWzhLoadNetData.getRefreshList();

        return professionSchoolModels == null ? WzhLoadPagerView.LoadTaskResult.ERROR : WzhLoadPagerView.LoadTaskResult.SUCCESS;
    }

    @Override
    public void initSuccess() {
        rlAsAddress.setEnabled(true);
        rlAsLevel.setEnabled(true);
        // The private subclass is used so that scrolling never asks for more pages.
        mAllSchoolAdapter = new ProfessionSchoolAdapter(getContext(), mWzhLoadNetData.getRefreshList());
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(mAllSchoolAdapter);

        // Pull-to-refresh reloads with whatever filters are currently set.
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadSchoolList();
            }
        });
    }

    private void loadSchoolList() {
        Map<String, String> map = new HashMap<>();
        // The request map holds the user id and token, an optional provinceId, the level, and
        // professionId.
        CommonUtil.putUserIdWithToken(map);
        SelectProvinceModel selectProvinceModel = mSelectConditionModel.getSelectProvinceModel();
        // The province is left out at start and after choosing the "地区" entry.
        if ( selectProvinceModel != null) {
            map.put("provinceId", selectProvinceModel.getId());
        }
        map.put("level", mSelectConditionModel.getLevelIndex());
        map.put("professionId", mProfessionId);

        WzhOkHttpManager.getInstance().wzhPost("https://app.example:8080/api/professionApiController/getProfessionSchoolList", map, new WzhRequestCallback<List<ProfessionSchoolModel>>() {
            @Override
            public void onResponse(List<ProfessionSchoolModel> response) {
                // The response replaces the list shown through the adapter and the swipe layout.
                mWzhLoadNetData.setRefreshList(response, srlList, mAllSchoolAdapter, false);
                // Both the success and error paths call loadDataFinish, so the load UI leaves its
                // loading state whatever the outcome.
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                mWzhLoadNetData.setRefreshError(srlList, mAllSchoolAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    //加载省列表，点击地区显示的内容
    private void loadCityList() {
        // The cached province options are reused only if a loader exists and the list is
        // non-empty. After a failed load the list stays empty, so the next click retries.
        if (mLoadList2Db != null && WzhFormatUtil.hasList(mCityConditionModels)) {
            showSelectPop(mCityConditionModels, ivBq1);
        } else {
            mLoadList2Db = new LoadList2Db();
            // The wait dialog is shown only while the fragment is attached to an activity.
            if (getActivity() != null) {
                WzhWaitDialog.showDialog(getActivity());
            }
            mLoadList2Db.loadProvinceList(false, new LoadList2Db.ILoadProvinceListener() {
                @Override
                public void onLoadProvince(List<SelectProvinceModel> selectProvinceModels) {
                    WzhWaitDialog.hideDialog();
                    for (SelectProvinceModel s : selectProvinceModels) {
                        SelectConditionModel selectConditionModel = new SelectConditionModel();
                        selectConditionModel.setSelectProvinceModel(s);
                        mCityConditionModels.add(selectConditionModel);
                    }
                    SelectConditionModel allCityModel = new SelectConditionModel();
                    allCityModel.setName("地区");
                    // An entry with no province is inserted at position 0. With n provinces the
                    // popup shows n+1 rows, and row 0 clears the province filter.
                    mCityConditionModels.add(0, allCityModel);
                    showSelectPop(mCityConditionModels, ivBq1);
                }

                @Override
                public void onLoadProvinceFail() {
                    WzhWaitDialog.hideDialog();
                }
            });
        }
    }

    private void loadSubjectLevel() {
        // The level options are built once from R.array.school_level. Each item's position in that
        // array later becomes the level index sent to the server.
        if (!WzhFormatUtil.hasList(mLevelConditionModels)) {
            String[] subjectLevel = getResources().getStringArray(R.array.school_level);
            for (String name : subjectLevel) {
                SelectConditionModel selectConditionModel = new SelectConditionModel();
                selectConditionModel.setName(name);
                mLevelConditionModels.add(selectConditionModel);
            }
        }

        showSelectPop(mLevelConditionModels, ivBq2);
    }

    private void showSelectPop(List<SelectConditionModel> selectConditionModels, ImageView imageView) {
        // The image view is compared by identity to tell which filter popup is opening. The flags
        // keep their values until the next popup opens.
        mIsSelectAddress = (imageView == ivBq1);
        mIsSelectLevel = (imageView == ivBq2);
        SelectConditionPop selectConditionPop = new SelectConditionPop(getContext(), llAsSelect);
        selectConditionPop.show(selectConditionModels, imageView, new SelectConditionPop.ISelectConditionListener() {
            @Override
            public void onSelectCondition(SelectConditionModel selectConditionModel, int position) {
                loadSelectConditionList(selectConditionModel, position);
            }
        });
    }

    /**
     * 加载选择条件的回调：地区、等级
     *
     * @param selectConditionModel
     * @param position
     */
    private void loadSelectConditionList(SelectConditionModel selectConditionModel, int position) {
        // This is the popup's callback. position is the index of the picked row in the list that
        // was shown.
        String name = selectConditionModel.getName();
        SelectProvinceModel selectProvinceModel = selectConditionModel.getSelectProvinceModel();
        if (mIsSelectAddress) {
            tvBqAddress.setText(name);
            // The "地区" row carries no province, so picking it sets the filter's province back to
            // null.
            if (selectProvinceModel != null) {
                mSelectConditionModel.setSelectProvinceModel(selectProvinceModel);
            } else {
                mSelectConditionModel.setSelectProvinceModel(null);
            }
        } else if (mIsSelectLevel) {
            tvBqSubject.setText(name);
            // The row position is stored as the level string. For example, the third row becomes
            // "2".
            mSelectConditionModel.setLevelIndex(String.valueOf(position));
        }

        WzhWaitDialog.showDialog(getActivity());
        // The page is reset to 0 so the filtered response starts from the first page again.
        mWzhLoadNetData.setCurrentNetPage(0);
        loadSchoolList();
    }

    @OnClick({R.id.rl_as_address, R.id.rl_as_level})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_as_address:
                loadCityList();
                break;
            case R.id.rl_as_level:
                loadSubjectLevel();
                break;
        }
    }

    /**
     * Because loadMoreData is empty, the list never loads pages past the first response.
     */
    private class ProfessionSchoolAdapter extends AllProfessionSchoolAdapter {
        public ProfessionSchoolAdapter(Context context, List<ProfessionSchoolModel> listData) {
            super(context, listData);
        }

        @Override
        protected void loadMoreData() {

        }
    }
}
