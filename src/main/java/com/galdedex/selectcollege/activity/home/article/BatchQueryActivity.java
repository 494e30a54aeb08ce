/*
 * Shows a paged list of batch records (year, name and score) fetched by POST and filtered by a
 * province and a level index chosen from popups. initData disables the two filter rows and
 * registers flList with WzhLoadUi; loadData starts the first request, loadResult reports ERROR
 * only when the refresh list is null, and initSuccess builds the adapter, enables the filters and
 * wires pull-to-refresh. Choosing a condition updates mSelectConditionModel, resets the page to 0
 * and reloads, while the adapter's loadMoreData advances the page. mIsSelectAddress and
 * mIsSelectLevel record which popup is open, so the shared selection callback knows which filter
 * to change.
 */
package com.galdedex.selectcollege.activity.home.article;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.BatchModel;
import com.galdedex.selectcollege.domain.SelectConditionModel;
import com.galdedex.selectcollege.domain.citySchool.SelectProvinceModel;
import com.galdedex.selectcollege.other.LoadList2Db;
import com.galdedex.selectcollege.other.SelectConditionPop;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.galdedex.wzh_lib.view.WzhWaitDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BatchQueryActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {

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
    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.fl_as_content)
    FrameLayout flAsContent;
    @BindView(R.id.ll_as_select)
    LinearLayout llAsSelect;
    @BindView(R.id.fl_list)
    FrameLayout flList;
    private BatchQueryAdapter mBatchQueryAdapter;
    private SelectConditionModel mSelectConditionModel;
    /**
     * Exactly one of these flags is set by showSelectPop, telling loadSelectConditionList whether
     * the chosen row is a province or a level.
     */
    private boolean mIsSelectAddress;
    private boolean mIsSelectLevel;
    private WzhLoadNetData<BatchModel> mWzhLoadNetData;
    private WzhLoadUi                  mWzhLoadUi;
    private SelectConditionPop mSelectConditionPop;
    private LoadList2Db        mLoadList2Db;
    /**
     * Cached popup rows. Each list is filled once and reused on later taps.
     */
    private List<SelectConditionModel> mCityConditionModels  = new ArrayList<>();
    private List<SelectConditionModel> mLevelConditionModels = new ArrayList<>();

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("批次查询");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_batch_query;
    }

    @Override
    protected void initData() {
        // Filter rows stay disabled until initSuccess, because a selection triggers loadBatchList,
        // whose callbacks pass mBatchQueryAdapter, and that adapter only exists after initSuccess.
        rlAsAddress.setEnabled(false);
        rlAsLevel.setEnabled(false);
        mSelectConditionModel = new SelectConditionModel();
        mWzhLoadNetData = new WzhLoadNetData<>();
        // load UI
        mWzhLoadUi = new WzhLoadUi(this);
        // Registers this activity as the ILoadUiListener for flList. Each request callback later
        // calls loadDataFinish to tell WzhLoadUi that the load is over.
        mWzhLoadUi.addLoadView(flList, this);
    }

    @Override
    public void loadData() {
        loadBatchList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // Only a null list counts as failure; an empty list is still SUCCESS.
        List<BatchModel> batchModels = mWzhLoadNetData.getRefreshList();
        return batchModels == null ?
                WzhLoadPagerView.LoadTaskResult.ERROR :
                WzhLoadPagerView.LoadTaskResult.SUCCESS;
    }

    @Override
    public void initSuccess() {
        rlAsAddress.setEnabled(true);
        rlAsLevel.setEnabled(true);
        // The adapter is built from the list returned by getRefreshList after the first successful
        // load.
        mBatchQueryAdapter = new BatchQueryAdapter(mWzhLoadNetData.getRefreshList());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mBatchQueryAdapter);
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes back to page 0 and passes isLoadMore false, so
                // setRefreshList treats the result as a fresh load rather than an extra page.
                mWzhLoadNetData.setCurrentNetPage(0);
                loadBatchList(false);
            }
        });
    }

    private class BatchQueryAdapter extends WzhBaseAdapter<BatchModel> {

        public BatchQueryAdapter(List<BatchModel> listData) {
            super(listData, R.layout.item_batch_rv, true);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, BatchModel batchModel, int position) {
            holder.setText(R.id.tv_item_batch_year, batchModel.getYear());
            holder.setText(R.id.tv_item_batch_batch, batchModel.getName());
            holder.setText(R.id.tv_item_batch_score, String.valueOf(batchModel.getScore()));
        }

        @Override
        protected void onItemClick(View view, BatchModel batchModel, int position) {

        }

        @Override
        protected void loadMoreData() {
            // The page field is advanced before the request. After a refresh sets page 0, the
            // first load-more sends page 1.
            mWzhLoadNetData.mCurrentNetPage++;
            loadBatchList(true);
        }
    }

    private void loadBatchList(final boolean isLoadMore) {
        // Builds the POST parameters. provinceId is omitted when no province is selected, for
        // example after choosing the name-only first row of the city popup. The page size is fixed
        // at 20.
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        SelectProvinceModel selectProvinceModel = mSelectConditionModel.getSelectProvinceModel();
        if (selectProvinceModel != null) {
            map.put("provinceId", selectProvinceModel.getId());
        }
        map.put("type", mSelectConditionModel.getLevelIndex());
        map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
        map.put("pageSize", "20");
        // Both callbacks end with loadDataFinish, so WzhLoadUi is notified whether the request
        // succeeds or fails.
        WzhOkHttpManager.getInstance().wzhPost("https://api.example:8080/api/batchApiController/getBatchList", map, new WzhRequestCallback<List<BatchModel>>() {
            @Override
            public void onResponse(List<BatchModel> mBatchModel) {
                // isLoadMore is captured from the call, so setRefreshList learns whether this
                // response is the next page or a fresh load.
                mWzhLoadNetData.setRefreshList(mBatchModel, srlList, mBatchQueryAdapter, isLoadMore);
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                mWzhLoadNetData.setRefreshError(srlList, mBatchQueryAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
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
     * 加载 选科 和 层次
     */
    private void loadSubjectLevel() {
        // Level rows are built once from the string array and carry only a name. The row's
        // position later becomes the level index.
        if (!WzhFormatUtil.hasList(mLevelConditionModels)) {
            String[] subjectLevel = getResources().getStringArray(R.array.batch_subject_tab);
            for (String name : subjectLevel) {
                SelectConditionModel selectConditionModel = new SelectConditionModel();
                selectConditionModel.setName(name);
                mLevelConditionModels.add(selectConditionModel);
            }
        }
        showSelectPop(mLevelConditionModels, ivBq2);
    }

    private void loadCityList() {
        // The cache is reused only when a loader exists and the list is non-empty. After
        // onLoadProvinceFail the list stays empty, so the next tap creates a new loader and
        // retries.
        if (mLoadList2Db != null && WzhFormatUtil.hasList(mCityConditionModels)) {
            showSelectPop(mCityConditionModels, ivBq1);
        } else {
            mLoadList2Db = new LoadList2Db();
            WzhWaitDialog.showDialog(this);
            mLoadList2Db.loadProvinceList(false, new LoadList2Db.ILoadProvinceListener() {
                @Override
                public void onLoadProvince(List<SelectProvinceModel> selectProvinceModels) {
                    WzhWaitDialog.hideDialog();
                    for (SelectProvinceModel s : selectProvinceModels) {
                        SelectConditionModel selectConditionModel = new SelectConditionModel();
                        selectConditionModel.setSelectProvinceModel(s);
                        mCityConditionModels.add(selectConditionModel);
                    }
                    // A name-only row with no province is placed at index 0. Selecting it sets the
                    // province to null, which drops provinceId from the request.
                    SelectConditionModel allCityModel = new SelectConditionModel();
                    allCityModel.setName("地区");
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

    private void showSelectPop(List<SelectConditionModel> selectConditionModels, ImageView imageView) {
        // The arrow image passed in decides which flag is set; ivBq1 marks the address popup and
        // ivBq2 the level popup.
        mIsSelectAddress = imageView == ivBq1;
        mIsSelectLevel = imageView == ivBq2;
        if (mSelectConditionPop == null) {
            // The popup is created once, anchored to llAsSelect, and reused for both condition
            // lists.
            mSelectConditionPop = new SelectConditionPop(this, llAsSelect);
        }
        mSelectConditionPop.show(selectConditionModels, imageView, new SelectConditionPop.ISelectConditionListener() {
            @Override
            public void onSelectCondition(SelectConditionModel selectConditionModel, int position) {
                loadSelectConditionList(selectConditionModel, position);
            }
        });
    }

    private void loadSelectConditionList(SelectConditionModel selectConditionModel, int position) {
        String name = selectConditionModel.getName();
        SelectProvinceModel selectProvinceModel = selectConditionModel.getSelectProvinceModel();
        // For an address the row's province is stored, possibly null. For a level the position is
        // stored as text; for example, the third row gives "2".
        if (mIsSelectAddress) {
            tvBqAddress.setText(name);
            mSelectConditionModel.setSelectProvinceModel(selectProvinceModel);
        } else if (mIsSelectLevel) {
            tvBqSubject.setText(name);
            mSelectConditionModel.setLevelIndex(String.valueOf(position));
        }
        WzhWaitDialog.showDialog(this);
        // A new filter always restarts paging from page 0 with isLoadMore false, so results from
        // the previous filter are not mixed in.
        mWzhLoadNetData.setCurrentNetPage(0);
        loadBatchList(false);
    }
}
