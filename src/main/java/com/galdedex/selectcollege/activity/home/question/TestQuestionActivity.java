/*
 * Shows a paged list of exam papers filtered by one province and one year, with two header rows
 * that each open a selection popup to change a filter. initData seeds the filter from the stored
 * user's province and the current year. The WzhLoadUi callbacks loadData, loadResult and
 * initSuccess then drive the first load and wire up the list, its adapter and pull-to-refresh.
 * Every fetch goes through loadTestQuestionList, which reads the shared filter in
 * mSelectConditionModel and the page counter in mWzhLoadNetData. Refreshing or changing a filter
 * resets that page to 0, while the adapter's load-more raises it by one.
 */
package com.galdedex.selectcollege.activity.home.question;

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

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.adapter.AllTestQuestionAdapter;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.ClassifyModel;
import com.galdedex.selectcollege.domain.SelectConditionModel;
import com.galdedex.selectcollege.domain.TestQuestionModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.domain.citySchool.SelectProvinceModel;
import com.galdedex.selectcollege.other.LoadList2Db;
import com.galdedex.selectcollege.other.SelectConditionPop;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhTimeUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TestQuestionActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener{
    @BindView(R.id.iv_bq_1)
    ImageView ivBq1;
    @BindView(R.id.tv_bq_address)
    TextView tvBqAddress;
    @BindView(R.id.rl_tq_address)
    RelativeLayout rlTqAddress;
    @BindView(R.id.iv_bq_2)
    ImageView ivBq2;
    @BindView(R.id.tv_bq_year)
    TextView tvBqYear;
    @BindView(R.id.rl_tq_year)
    RelativeLayout rlTqYear;
    /**
     * Anchor view handed to SelectConditionPop when the popup is first created.
     */
    @BindView(R.id.ll_as_select)
    LinearLayout llAsSelect;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    /**
     * Container into which WzhLoadUi adds its load view in initData.
     */
    @BindView(R.id.fl_list)
    FrameLayout flList;

    /**
     * Created in initSuccess, so it is null before the first load result and is passed as is to
     * the request callbacks.
     */
    private TestQuestionAdapter mTestQuestionAdapter;

    /**
     * Holds the loaded list and the current page number; the adapter is built on this same list.
     */
    private WzhLoadNetData<TestQuestionModel> mWzhLoadNetData;
    private WzhLoadUi mWzhLoadUi;
    /**
     * Created on the first address click; together with a non-empty city list it marks the
     * province options as already cached.
     */
    private LoadList2Db mLoadList2Db;
    private SelectConditionPop mSelectConditionPop;
    /**
     * Set in showSelectPop from which arrow image opened the popup, so loadSelectConditionList
     * knows which filter the picked item replaces; at most one of the two is true.
     */
    private boolean mIsSelectAddress;
    private boolean mIsSelectYear;

    /**
     * Popup options cached after first use and reused on later clicks.
     */
    private List<SelectConditionModel> mCityConditionModels = new ArrayList<>();
    private List<SelectConditionModel> mYearConditionModels = new ArrayList<>();
    /**
     * The active filter (province plus year) read by every request.
     */
    private SelectConditionModel mSelectConditionModel = new SelectConditionModel();

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("高考试题库");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_test_question_two;
    }

    @Override
    protected void initData() {
        // The province comes from the stored user, and the year is the name of the current year,
        // which is sent as the year parameter.
        mSelectConditionModel = new SelectConditionModel();
        SelectProvinceModel selectProvinceModel = new SelectProvinceModel();
        selectProvinceModel.setName(MainApp.getUserModel().getProvinceName());
        selectProvinceModel.setId(MainApp.getUserModel().getProvinceId());
        ClassifyModel classifyModel = new ClassifyModel();
        classifyModel.setName(WzhTimeUtil.getCurrentYear());
        mSelectConditionModel.setClassifyModel(classifyModel);
        mSelectConditionModel.setSelectProvinceModel(selectProvinceModel);
        tvBqAddress.setText(selectProvinceModel.getName());
        tvBqYear.setText(classifyModel.getName());

        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(getAppContext());
        mWzhLoadUi.addLoadView(flList, this);

        // Lets refreshUserModel receive posted UserModel events until onDestroy unregisters this
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {
        loadTestQuestionList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // Whether the load counts as having data is decided from the refresh list alone.
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void initSuccess() {
        // The adapter is given the list held by mWzhLoadNetData, so later setRefreshList calls act
        // on the list it shows.
        mTestQuestionAdapter = new TestQuestionAdapter(mWzhLoadNetData.getRefreshList());
        rvList.setLayoutManager(new LinearLayoutManager(getAppContext()));
        rvList.setAdapter(mTestQuestionAdapter);
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts at page 0 and passes isLoadMore false, the same as a
                // first load.
                mWzhLoadNetData.setCurrentNetPage(0);
                loadTestQuestionList(false);
            }
        });
    }

    private void loadTestQuestionList(final boolean isLoadMore) {
        SelectProvinceModel selectProvinceModel = mSelectConditionModel.getSelectProvinceModel();
        ClassifyModel classifyModel = mSelectConditionModel.getClassifyModel();

        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("provinceId", selectProvinceModel.getId());
        map.put("year", classifyModel.getName());
        // Page starts at 0 after a reset and rises by one per load-more; for example, two
        // load-more calls after a refresh send page=2 with pageSize 10.
        map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
        map.put("pageSize", String.valueOf(10));
        WzhOkHttpManager.getInstance().wzhPost("https://www.service.example:8080/api/examApiController/findPaperList", map, new WzhRequestCallback<List<TestQuestionModel>>() {
            @Override
            public void onResponse(List<TestQuestionModel> response) {
                // isLoadMore tells setRefreshList whether this page came from load-more;
                // loadDataFinish runs on both success and error so the load view always completes.
                mWzhLoadNetData.setRefreshList(response, srlList, mTestQuestionAdapter, isLoadMore);
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                mWzhLoadNetData.setRefreshError(srlList, mTestQuestionAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    /**
     * Copies only the VIP flag from the event into the stored user model and saves it; all other
     * fields of the event are ignored, and nothing happens when no user is stored.
     */
    @Subscribe
    public void refreshUserModel(UserModel userModel) {
        UserModel u = MainApp.getUserModel();
        if (u != null) {
            u.setIsVip(userModel.getIsVip());
            MainApp.saveUserModel(u);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    @OnClick({R.id.rl_tq_address, R.id.rl_tq_year})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_tq_address:
                loadCityList();
                break;
            case R.id.rl_tq_year:
                showYears();
                break;
            default: break;
        }
    }

    private void showYears() {
        // The year options are built once; if get5Year returns nothing, nothing is cached and no
        // popup is shown, so the next click tries again.
        if (!WzhFormatUtil.hasList(mYearConditionModels)) {
            List<String> years = CommonUtil.get5Year();
            if (!WzhFormatUtil.hasList(years)) {
                return;
            }
            for (String year : years) {
                SelectConditionModel selectConditionModel = new SelectConditionModel();
                ClassifyModel classifyModel = new ClassifyModel();
                classifyModel.setName(year);

                selectConditionModel.setClassifyModel(classifyModel);
                this.mYearConditionModels.add(selectConditionModel);
            }
        }

        this.showSelectPop(mYearConditionModels, ivBq2);
    }

    private void loadCityList() {
        // The cached city list is reused only when a loader exists and the list is non-empty;
        // otherwise a new loader fetches provinces behind a wait dialog.
        if (mLoadList2Db != null && WzhFormatUtil.hasList(this.mCityConditionModels)) {
            showSelectPop(this.mCityConditionModels, ivBq1);
        } else {
            mLoadList2Db = new LoadList2Db();
            WzhWaitDialog.showDialog(this);
            mLoadList2Db.loadProvinceList(false, new LoadList2Db.ILoadProvinceListener() {
                @Override
                public void onLoadProvince(List<SelectProvinceModel> selectProvinceModels) {
                    WzhWaitDialog.hideDialog();
                    // Each province is wrapped in a SelectConditionModel that carries only the
                    // province, appended to the cache, and then shown.
                    for(SelectProvinceModel s : selectProvinceModels) {
                        SelectConditionModel selectConditionModel = new SelectConditionModel();
                        selectConditionModel.setSelectProvinceModel(s);
                        mCityConditionModels.add(selectConditionModel);
                    }
                    showSelectPop(mCityConditionModels, ivBq1);
                }

                @Override
                public void onLoadProvinceFail() {
                    // On failure only the dialog is hidden; no popup appears and the next click
                    // retries the load.
                    WzhWaitDialog.hideDialog();
                }
            });
        }
    }

    private void showSelectPop(final List<SelectConditionModel> selectConditionModels, ImageView imageView) {
        // Compares the image reference itself: ivBq1 marks an address pick, ivBq2 a year pick.
        mIsSelectAddress = imageView == this.ivBq1;
        mIsSelectYear = imageView == this.ivBq2;
        // One popup, anchored on llAsSelect, is created lazily and shared by the address and year
        // lists.
        if (mSelectConditionPop == null) {
            mSelectConditionPop = new SelectConditionPop(TestQuestionActivity.this, llAsSelect);
        }
        mSelectConditionPop.show(selectConditionModels, imageView, new SelectConditionPop.ISelectConditionListener() {
            @Override
            public void onSelectCondition(SelectConditionModel selectConditionModel, int position) {
                loadSelectConditionList(selectConditionModel);
            }
        });
    }

    /**
     * Routes the base adapter's load-more hook into the activity's paging.
     */
    private class TestQuestionAdapter extends AllTestQuestionAdapter {

        private TestQuestionAdapter(List<TestQuestionModel> listData) {
            super(TestQuestionActivity.this, listData);
        }

        @Override
        protected void loadMoreData() {
            // The page is advanced before the request so it asks for the next page, and isLoadMore
            // true is passed on to setRefreshList.
            TestQuestionActivity.this.mWzhLoadNetData.mCurrentNetPage++;
            loadTestQuestionList(true);
        }
    }

    private void loadSelectConditionList(SelectConditionModel selectConditionModel) {
        // The label uses the picked model's name, while only the province or the classify part is
        // copied into the filter, depending on the flag.
        String name = selectConditionModel.getName();
        SelectProvinceModel selectProvinceModel = selectConditionModel.getSelectProvinceModel();
        ClassifyModel classifyModel = selectConditionModel.getClassifyModel();
        // Only the filter matching the opened popup is replaced and the other is kept; if neither
        // flag is set, the filter stays unchanged but the reload below still runs.
        if (mIsSelectAddress) {
            tvBqAddress.setText(name);
            mSelectConditionModel.setSelectProvinceModel(selectProvinceModel);
        } else if (mIsSelectYear) {
            tvBqYear.setText(name);
            mSelectConditionModel.setClassifyModel(classifyModel);
        }

        // Any pick restarts the list from page 0 with the updated filter.
        WzhWaitDialog.showDialog(this);
        mWzhLoadNetData.setCurrentNetPage(0);
        loadTestQuestionList(false);
    }
}
