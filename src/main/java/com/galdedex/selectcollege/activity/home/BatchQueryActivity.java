/*
 * Shows a paged list of batch records (year, batch name, score) fetched from the server, filtered
 * by a province and a level chosen from a drop-down popup. WzhLoadUi drives the first load through
 * loadData, loadResult and initSuccess. initSuccess sets up the list adapter and pull-to-refresh,
 * and every later fetch goes through load, which reads the shared filter in mSelectConditionModel
 * and the page counter in mWzhLoadNetData. Tapping a filter bar fills that bar's option list and
 * opens one shared PopupWindow. Picking an option updates the filter, resets to page 0 and
 * reloads. mIsSelectAddress and mIsSelectLevel record which bar opened the popup, so the item
 * click knows which filter to set.
 */
package com.galdedex.selectcollege.activity.home;

import android.graphics.drawable.PaintDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.BatchModel;
import com.galdedex.selectcollege.domain.SelectCityModel;
import com.galdedex.selectcollege.domain.SelectConditionModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhGson;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.interfaces.IMeasuredViewListener;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhSpUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.galdedex.wzh_lib.view.WzhWaitDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 批次查询
 */

public class BatchQueryActivity extends BaseActivity implements WzhLoadUi
        .ILoadUiListener {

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

    /**
     * Loading pager placed over flList; it calls back loadData, loadResult and initSuccess on this
     * activity.
     */
    private WzhLoadUi mWzhLoadUi;
    /**
     * Holds the list of loaded rows and the current page number, shared by load, pull-to-refresh,
     * filter changes and load-more.
     */
    private WzhLoadNetData<BatchModel> mWzhLoadNetData;
    private BatchQueryAdapter mBatchQueryAdapter;

    /**
     * Province options for the popup, built once and reused while non-empty; index 0 is a "地区"
     * entry that carries no city.
     */
    private List<SelectConditionModel> mCityConditionModels = new
            ArrayList<>();
    /**
     * Level options built from the batch_subject_tab array; the position of the picked entry is
     * what load later sends as type.
     */
    private List<SelectConditionModel> mLevelConditionModels = new
            ArrayList<>();

    @Override
    protected void initData() {
        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(this);
        // Registers this activity as the listener, so the first request starts from loadData
        // rather than from initData.
        mWzhLoadUi.addLoadView(flList, this);
    }

    @Override
    protected void initTitleBar() {
        ivBaseBack.setImageResource(R.mipmap.icon_back_black);
        ivBaseRight.setVisibility(View.GONE);
        tvBaseCenterTitle.setText("批次查询");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_batch_query;
    }

    @Override
    public void loadData() {
        load(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // The pager state is decided by checkLoadData from the accumulated row list, not from a
        // single response.
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void initSuccess() {
        // Created only after the first load succeeds; until then mBatchQueryAdapter is null when
        // load passes it to setRefreshList.
        mBatchQueryAdapter = new BatchQueryAdapter(mWzhLoadNetData
                .getRefreshList());
        rvList.setLayoutManager(new LinearLayoutManager(getAppContext()));
        rvList.setAdapter(mBatchQueryAdapter);
        srlList.setOnRefreshListener(new SwipeRefreshLayout
                .OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again at page 0, and isLoadMore false marks the response as a
                // refresh rather than a following page.
                mWzhLoadNetData.setCurrentNetPage(0);
                load(false);
            }
        });
    }

    /**
     * Builds the POST parameters from the current filter and page, then posts them; isLoadMore is
     * passed through to setRefreshList. Both callbacks end with loadDataFinish, so the pager
     * leaves its loading state on success and on error.
     */
    private void load(final boolean isLoadMore) {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        // With no filter picked yet, all three filter keys are sent empty. Once a filter exists,
        // provinceId is sent only when a city is set: picking the "地区" entry stores a null city,
        // so the key is left out.
        if (mSelectConditionModel != null) {
            SelectCityModel selectCityModel = mSelectConditionModel
                    .getSelectCityModel();
            if (selectCityModel != null) {
                map.put("provinceId", selectCityModel.getId());
            }
            map.put("name", "");
            map.put("type", mSelectConditionModel.getLevelIndex());
        } else {
            map.put("provinceId", "");
            map.put("name", "");
            map.put("type", "");
        }
        // The page comes from the shared counter, which refreshes and filter picks reset to 0 and
        // loadMoreData increments; the page size is fixed at 10.
        map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
        map.put("pageSize", String.valueOf(10));

        WzhOkHttpManager.getInstance().wzhPost("https://www.campus-portal.example:8080/api/batchApiController/getBatchList",
                map, new WzhRequestCallback<List<BatchModel>>() {
                    @Override
                    public void onResponse(List<BatchModel> mBatchModel) {
                        mWzhLoadNetData.setRefreshList(mBatchModel, srlList,
                                mBatchQueryAdapter, isLoadMore);
                        mWzhLoadUi.loadDataFinish();
                    }

                    @Override
                    public void onError() {
                        mWzhLoadNetData.setRefreshError(srlList,
                                mBatchQueryAdapter);
                        mWzhLoadUi.loadDataFinish();
                    }
                });
    }

    /**
     * Both bars open the same popup; the bar that was tapped decides which option list is filled
     * and shown.
     */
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

    private void loadSubjectLevel() {
        // The level models are created on the first tap only, so their selected flags carry over
        // when the popup is opened again.
        if (!WzhFormatUtil.hasList(mLevelConditionModels)) {
            String[] subjectLevel = getResources().getStringArray(R.array
                    .batch_subject_tab);
            for (String name : subjectLevel) {
                SelectConditionModel selectConditionModel = new
                        SelectConditionModel();
                selectConditionModel.setName(name);
                mLevelConditionModels.add(selectConditionModel);
            }
        }
        // ivBq2 tells showSelectPop that the level bar opened the popup, and it is the arrow that
        // rotates while the popup is open.
        showSelectPop(mLevelConditionModels, ivBq2);
    }

    /**
     * 获取城市列表
     */
    private void loadCityList() {
        // The cache holds JSON of a wrapper SelectCityModel whose child list contains every
        // province; an empty string means it was never fetched.
        String selectCityJson = WzhSpUtil.getSp().getString("selectCityJson",
                "");
        if (TextUtils.isEmpty(selectCityJson)) {
            // Cleared before the request, so the response builds the list from scratch.
            mCityConditionModels.clear();
            WzhWaitDialog.showDialog(this);
            WzhOkHttpManager.getInstance().wzhPost("https://www.campus-portal.example:8080/api/sysAreaApiController/findProvinceList", null,
                    new WzhRequestCallback<List<SelectCityModel>>() {
                        @Override
                        public void onResponse(List<SelectCityModel>
                                                       selectCityModels) {
                            SelectCityModel selectCityModel = new
                                    SelectCityModel();
                            selectCityModel.setSelectCityModels
                                    (selectCityModels);
                            // Storing the wrapper means later taps, even in a new instance of this
                            // screen, read the cache and skip the request.
                            String json = WzhGson.toJson(selectCityModel);
                            WzhSpUtil.putSp("selectCityJson", json);

                            for (SelectCityModel s : selectCityModels) {
                                SelectConditionModel model = new
                                        SelectConditionModel();
                                model.setSelectCityModel(s);
                                mCityConditionModels.add(model);
                            }
                            SelectConditionModel model = new
                                    SelectConditionModel();
                            model.setName("地区");
                            // The "地区" entry is inserted after the loop, so 5 provinces become 6
                            // entries, and position 0 means "no province".
                            mCityConditionModels.add(0, model);

                            showSelectPop(mCityConditionModels, ivBq1);
                        }

                        @Override
                        public void onError() {

                        }
                    });
        } else {
            SelectCityModel selectCityModel = WzhGson.fromJson(selectCityJson,
                    SelectCityModel.class);
            if (selectCityModel != null) {
                // The list is rebuilt only when it is empty, so reopening the popup keeps the
                // previously selected entry highlighted.
                if (!WzhFormatUtil.hasList(mCityConditionModels)) {
                    List<SelectCityModel> selectCityModels =
                            selectCityModel.getSelectCityModels();
                    for (SelectCityModel s : selectCityModels) {
                        SelectConditionModel model = new
                                SelectConditionModel();
                        model.setSelectCityModel(s);
                        mCityConditionModels.add(model);
                    }
                    SelectConditionModel model = new SelectConditionModel();
                    model.setName("地区");
                    mCityConditionModels.add(0, model);
                }
                showSelectPop(mCityConditionModels, ivBq1);
            }
        }

    }

    /**
     * The popup and its list view are created on the first call and then reused for both filter
     * lists.
     */
    private PopupWindow mSelectConditionPop;
    private RecyclerView mRv_dialog_type;
    private SelectConditionAdapter mSelectConditionAdapter;
    private LinearLayout.LayoutParams mSelectConditionLp;
    private boolean mIsSelectLevel, mIsSelectAddress;

    private void showSelectPop(List<SelectConditionModel>
                                       selectConditionModels, final
                               ImageView imageView) {
        // Exactly one flag is true for the two callers; loadSelectConditionList reads them to
        // decide which filter the tapped entry sets.
        mIsSelectAddress = imageView == ivBq1;
        mIsSelectLevel = imageView == ivBq2;
        if (mSelectConditionPop == null) {
            mSelectConditionPop = new PopupWindow(WindowManager.LayoutParams
                    .MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            mSelectConditionPop.setBackgroundDrawable(new PaintDrawable());
            mSelectConditionPop.setOutsideTouchable(false);
            mSelectConditionPop.setFocusable(true);

            View view = WzhUiUtil.getContentView(this, R.layout.dialog_list2);
            mRv_dialog_type = (RecyclerView) view.findViewById(R.id
                    .rv_dialog_type);
            mRv_dialog_type.setLayoutManager(new LinearLayoutManager(this));
            mSelectConditionAdapter = new SelectConditionAdapter
                    (selectConditionModels);
            mRv_dialog_type.setAdapter(mSelectConditionAdapter);
            mSelectConditionPop.setContentView(view);
        } else {
            // Later calls swap the data on the existing adapter instead of inflating the popup
            // again.
            mSelectConditionAdapter.refreshListData(selectConditionModels);
        }

        WzhAppUtil.getViewWidthHeight(mRv_dialog_type, new
                IMeasuredViewListener() {
                    @Override
                    public void onMeasureWH(int w, int h) {
                        if (mSelectConditionLp == null) {
                            mSelectConditionLp = new LinearLayout
                                    .LayoutParams(WindowManager.LayoutParams
                                    .MATCH_PARENT, WindowManager.LayoutParams
                                    .WRAP_CONTENT);
                        }
                        // The height is reset on each measure, so a short list shown after a long
                        // one does not keep the capped height.
                        mSelectConditionLp.height = WindowManager
                                .LayoutParams.WRAP_CONTENT;
                        // Cap the list at half the screen height
                        if (h - (WzhUiUtil.getScreenHeight() / 2) >= 0) {
                            // Example: on a 1920 px screen a 1200 px list gives 1200 - 960 >= 0,
                            // so the height becomes 960 px plus 15 dp in pixels; a 600 px list
                            // keeps WRAP_CONTENT.
                            mSelectConditionLp.height = WzhUiUtil
                                    .getScreenHeight() / 2 + WzhUiUtil.dip2px
                                    (getAppContext(), 15);
                        }
                        mRv_dialog_type.setLayoutParams(mSelectConditionLp);
                        mRv_dialog_type.requestLayout();
                    }
                });

        // The popup drops below the whole filter bar llAsSelect with a 1 px vertical offset, and
        // the tapped bar's arrow turns 180 degrees.
        mSelectConditionPop.showAsDropDown(llAsSelect, 0, 1);
        WzhAppUtil.startRotate180(imageView);

        // The listener is replaced on every show, so it turns back the arrow of the bar that
        // opened this popup and resets the stored height.
        mSelectConditionPop.setOnDismissListener(new PopupWindow
                .OnDismissListener() {
            @Override
            public void onDismiss() {
                WzhAppUtil.endRotate180(imageView);
                mSelectConditionLp.height = WindowManager.LayoutParams
                        .WRAP_CONTENT;
            }
        });
    }

    /**
     * Current filter read by load. It is null until the first pick, and then holds the province
     * and the level index together, so changing one keeps the other.
     */
    private SelectConditionModel mSelectConditionModel;

    /**
     * List adapter for the popup; each row is highlighted through setSelected from the model's
     * selected flag.
     */
    private class SelectConditionAdapter extends WzhBaseAdapter<SelectConditionModel> {

        public SelectConditionAdapter(List<SelectConditionModel> listData) {
            super(listData, R.layout.item_pop_text);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, SelectConditionModel data, int position) {
            TextView tv_item_pop_select = (TextView) holder.getView(R.id
                    .tv_item_pop_select);
            tv_item_pop_select.setText(data.getName());
            tv_item_pop_select.setSelected(data.isSelected());
        }

        @Override
        protected void onItemClick(View view, final SelectConditionModel
                selectConditionModel, int position) {
            // Single selection: every entry in the current list is cleared before the tapped one
            // is marked.
            List<SelectConditionModel> conditionModels = getListData();
            for (SelectConditionModel model : conditionModels) {
                model.setSelected(false);
            }
            selectConditionModel.setSelected(true);
            notifyDataSetChanged();
            // The popup is dismissed before the filter is applied, so its dismiss listener turns
            // the arrow back first.
            if (mSelectConditionPop != null) {
                mSelectConditionPop.dismiss();
                loadSelectConditionList(selectConditionModel, position);
            }
        }

        /**
         * Applies the tapped entry to whichever filter opened the popup, shows the wait dialog and
         * reloads from page 0.
         */
        private void loadSelectConditionList(SelectConditionModel
                                                     selectConditionModel,
                                             int position) {
            String name = selectConditionModel.getName();
            SelectCityModel selectCityModel = selectConditionModel
                    .getSelectCityModel();
            if (mSelectConditionModel == null) {
                mSelectConditionModel = new SelectConditionModel();
            }
            if (mIsSelectAddress) {
                tvBqAddress.setText(name);
                mSelectConditionModel.setSelectCityModel(selectCityModel);
            } else if (mIsSelectLevel) {
                tvBqSubject.setText(name);
                // The level is stored as the entry's position, so tapping the third entry sends
                // type "2".
                mSelectConditionModel.setLevelIndex(String.valueOf
                        (position));
            }
            WzhWaitDialog.showDialog(BatchQueryActivity.this);
            mWzhLoadNetData.setCurrentNetPage(0);
            load(false);
        }

        /**
         * The popup list is not paged, so reaching its end fetches nothing.
         */
        @Override
        protected void loadMoreData() {

        }
    }

    /**
     * Adapter for the batch rows; it wraps the list from getRefreshList and is fed new pages
     * through setRefreshList.
     */
    private class BatchQueryAdapter extends WzhBaseAdapter<BatchModel> {

        public BatchQueryAdapter(List<BatchModel> listData) {
            super(listData, R.layout.item_batch_rv);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, BatchModel
                data, int position) {
            holder.setText(R.id.tv_item_batch_year, data.getYear());
            holder.setText(R.id.tv_item_batch_batch, data.getName());
            // Concatenating with an empty string turns the score into text before it is set.
            holder.setText(R.id.tv_item_batch_score, data.getScore() + "");
        }

        /**
         * Tapping a batch row does nothing.
         */
        @Override
        protected void onItemClick(View view, BatchModel data, int position) {

        }

        @Override
        protected void loadMoreData() {
            // Advances the shared page counter before loading, and isLoadMore true tells
            // setRefreshList that this response is a following page.
            mWzhLoadNetData.mCurrentNetPage++;
            load(true);
        }
    }
}
