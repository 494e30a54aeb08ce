/*
 * Shows a paged list of schools that can be narrowed by four filters (region, category, level and
 * a 985/211 key), plus a separate name search with its own pager. The filter path runs from a row
 * click through a loader that builds the option list once, then through showSelectPop and the
 * popup's callback into loadSelectConditionList. That method writes the choice into
 * mSelectConditionModel and reloads page 0 through loadSchoolList. Search keeps its own page
 * counter, name and result list, and showSearchUi swaps which list is visible. Both lists page
 * forward through their adapter's loadMoreData, which bumps the matching counter before
 * requesting.
 */
package com.galdedex.selectcollege.activity.home.school;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.adapter.AllSchoolAdapter;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.ClassifyModel;
import com.galdedex.selectcollege.domain.SchoolModel;
import com.galdedex.selectcollege.domain.SelectConditionModel;
import com.galdedex.selectcollege.domain.citySchool.SelectProvinceModel;
import com.galdedex.selectcollege.other.LoadList2Db;
import com.galdedex.selectcollege.other.SelectConditionPop;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhGson;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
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

public class AllSchoolActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {

    // 选择条件的适配器
    private class SchoolAdapter extends AllSchoolAdapter {

        /**
         * The trailing false is passed straight to AllSchoolAdapter, as in the search adapter.
         */
        public SchoolAdapter(List<SchoolModel> listData) {
            super(AllSchoolActivity.this, listData, false);
        }

        /**
         * Raises the filter list's page before the request, so loadSchoolList reads the new page
         * from mWzhLoadNetData.
         */
        @Override
        protected void loadMoreData() {
            mWzhLoadNetData.mCurrentNetPage++;
            loadSchoolList(true);
        }
    }

    // 搜索学校的适配器
    private class SchoolSearchAdapter extends AllSchoolAdapter {

        public SchoolSearchAdapter(List<SchoolModel> listData) {
            super(AllSchoolActivity.this, listData, false);
        }

        /**
         * Advances the search page first; if the request fails, loadSchoolSearchList's onError
         * steps it back.
         */
        @Override
        protected void loadMoreData() {
            mSearchPage++;
            loadSchoolSearchList(true);
        }

    }

    @BindView(R.id.rl_as_address)
    RelativeLayout rlAsAddress;
    @BindView(R.id.rl_as_category)
    RelativeLayout rlAsCategory;
    @BindView(R.id.rl_as_level)
    RelativeLayout rlAsLevel;
    @BindView(R.id.rl_as_key)
    RelativeLayout rlAsKey;

    @BindView(R.id.fl_as_content)
    FrameLayout flAsContent;
    @BindView(R.id.ll_as_select)
    LinearLayout llAsSelect;
    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    /**
     * Created only in initSuccess, after the first filtered load succeeds.
     */
    private SchoolAdapter mSchoolAdapter;

    @BindView(R.id.srl_list2)
    WzhSwipeRefreshLayout srlList2;
    @BindView(R.id.rv_list2)
    RecyclerView rvList2;
    @BindView(R.id.tv_as_address)
    TextView tvAsAddress;

    @BindView(R.id.iv_as_1)
    ImageView ivAs1;
    @BindView(R.id.tv_as_category)
    TextView tvAsCategory;
    @BindView(R.id.iv_as_2)
    ImageView ivAs2;
    @BindView(R.id.tv_as_level)
    TextView tvAsLevel;
    @BindView(R.id.iv_as_3)
    ImageView ivAs3;
    @BindView(R.id.tv_as_key)
    TextView tvAsKey;
    @BindView(R.id.iv_as_4)
    ImageView ivAs4;
    @BindView(R.id.et_as_search)
    EditText etAsSearch;

    @BindView(R.id.tv_as_cancel)
    TextView tvAsCancel;
    @BindView(R.id.iv_as_back)
    ImageView ivAsBack;


    /**
     * Set together in showSelectPop, and exactly one is true there, matching the arrow icon of the
     * popup that was opened. They tell loadSelectConditionList which filter a selection belongs
     * to.
     */
    private boolean mIsSelectAddress;
    private boolean mIsSelectCategory;
    private boolean mIsSelectLevel;
    private boolean mIsSelectKey;

    private SelectConditionModel mSelectConditionModel; // 选择的条件

    private SchoolSearchAdapter mSchoolSearchAdapter; // 搜索的适配器
    /**
     * True while the search list replaces the filter content; onBackPressed reads it to close
     * search instead of leaving.
     */
    private boolean mIsShowSearch;
    private String mSearchName; // 搜索的学校名字
    /**
     * Zero-based, like the filter pager; it resets to 0 on each new search and each
     * pull-to-refresh.
     */
    private int mSearchPage = 0; // 搜索的页码
    /**
     * Holds the filter list's current page and refreshed data; loadResult and initSuccess read its
     * refresh list.
     */
    private WzhLoadNetData<SchoolModel> mWzhLoadNetData;
    private List<SchoolModel> mSearchSchoolModels = new ArrayList<>(); // 搜索的数据集
    /**
     * Non-null together with a filled city list means the provinces are already loaded, so later
     * clicks skip the loader.
     */
    private LoadList2Db mLoadList2Db;

    // 选择条件的view
    private List<SelectConditionModel> mCityConditionModels = new ArrayList<>();
    /**
     * Each list is built on first use and kept, so reopening a filter reuses it without
     * rebuilding.
     */
    private List<SelectConditionModel> mClassifyConditionModels = new ArrayList<>();
    private List<SelectConditionModel> mLevelConditionModels = new ArrayList<>();
    private List<SelectConditionModel> mKeyConditionModels = new ArrayList<>();
    /**
     * Wraps flList with load-state views and calls back through ILoadUiListener.
     */
    private WzhLoadUi mWzhLoadUi;
    /**
     * Created once and reused for all four filters, anchored to llAsSelect.
     */
    private SelectConditionPop mSelectConditionPop;

    @Override
    protected void initTitleBar() {
        // The layout carries its own back button and search bar, so the base title bar is hidden.
        rlBaseTitle.setVisibility(View.GONE);
    }

    @Override
    protected int viewId() {
        return R.layout.activity_all_school;
    }

    @Override
    protected void initData() {
        // Filter rows stay disabled until initSuccess, so no filter can trigger a load before the
        // first list exists.
        rlAsAddress.setEnabled(false);
        rlAsCategory.setEnabled(false);
        rlAsLevel.setEnabled(false);
        rlAsKey.setEnabled(false);

        // Starts with no filters chosen, so the first request sends empty or default filter
        // values.
        mSelectConditionModel = new SelectConditionModel();
        mWzhLoadNetData = new WzhLoadNetData<>();

        mWzhLoadUi = new WzhLoadUi(this);
        // Registers this activity as the listener for the loading pager over flList.
        mWzhLoadUi.addLoadView(flList, this);
    }

    @Override
    public void loadData() {
        // The first load is a fresh page, not load-more.
        loadSchoolList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // A null list means the request failed. An empty list still counts as success.
        List<SchoolModel> schoolModels = mWzhLoadNetData.getRefreshList();
        return schoolModels == null ? WzhLoadPagerView.LoadTaskResult.ERROR : WzhLoadPagerView.LoadTaskResult.SUCCESS;
    }

    @Override
    public void initSuccess() {
        // Runs after the first load succeeds: it enables the controls and binds the adapter to the
        // refresh list held by mWzhLoadNetData.
        etAsSearch.setEnabled(true);
        rlAsAddress.setEnabled(true);
        rlAsCategory.setEnabled(true);
        rlAsLevel.setEnabled(true);
        rlAsKey.setEnabled(true);

        // The adapter is built here, so loadSchoolList callbacks that run before this point get a
        // null mSchoolAdapter.
        mSchoolAdapter = new SchoolAdapter(mWzhLoadNetData.getRefreshList());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mSchoolAdapter);
        // Pulling the filter list restarts from page 0 with the current filters.
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling the search list repeats the stored mSearchName from page 0, not the text
                // currently in the field.
                mWzhLoadNetData.setCurrentNetPage(0);
                loadSchoolList(false);
            }
        });
        srlList2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSearchPage = 0;
                loadSchoolSearchList(false);
            }
        });
        // Only the keyboard's search action starts a search; other editor actions are ignored.
        etAsSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchSchool();
                }
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * 搜索学校名字
     */
    private void searchSchool() {
        //搜索功能
        String content = WzhAppUtil.getTextTrimContent(etAsSearch);
        // Blank or whitespace-only input stops any refresh spinner and shows a toast without
        // querying.
        if (TextUtils.isEmpty(content)) {
            srlList2.setRefreshing(false);
            WzhUiUtil.showToast("请输入搜索的院校");
        } else {
            // Stores the trimmed query so later refreshes and load-more requests reuse it.
            mSearchName = content;
            WzhWaitDialog.showDialog(this);
            // A new query always starts from the first page.
            mSearchPage = 0;
            loadSchoolSearchList(false);
        }
    }

    /**
     * 搜索学校名字
     *
     * @param isLoadMore
     */
    private void loadSchoolSearchList(final boolean isLoadMore) {
        // Guards refresh and load-more calls made before any name has been searched, or after
        // showSearchUi cleared it.
        if (TextUtils.isEmpty(mSearchName)) {
            srlList2.setRefreshing(false);
            WzhUiUtil.showToast("请输入搜索院校");
        } else {
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("name", mSearchName);
            // Sends the same ten-per-page query as the filter list, but filtered by name only.
            map.put("page", String.valueOf(mSearchPage));
            map.put("pageSize", String.valueOf(10));
            WzhOkHttpManager.getInstance().wzhPost("https://api.example:8080/api/schoolApiController/getSchoolList", map, new WzhRequestCallback<List<SchoolModel>>() {
                @Override
                public void onResponse(List<SchoolModel> schoolModels) {
                    // A fresh search or refresh empties the list and redraws it first, so old
                    // results disappear even when the new query finds nothing.
                    if (!isLoadMore) {
                        mSearchSchoolModels.clear();
                        if (mSchoolSearchAdapter != null) {
                            mSchoolSearchAdapter.refreshListData(mSearchSchoolModels);
                        }
                    }
                    // No results shows a toast. On load-more this also marks the end of the pages,
                    // and the page counter keeps its raised value.
                    if (!WzhFormatUtil.hasList(schoolModels)) {
                        WzhUiUtil.showToast("无法搜索该院校");
                    } else {
                        mSearchSchoolModels.addAll(schoolModels);
                        // The search adapter is created lazily on the first non-empty result and
                        // shares mSearchSchoolModels, so later pages only add to that list.
                        if (mSchoolSearchAdapter == null) {
                            mSchoolSearchAdapter = new SchoolSearchAdapter(mSearchSchoolModels);
                            rvList2.setLayoutManager(new LinearLayoutManager(AllSchoolActivity.this));
                            rvList2.setAdapter(mSchoolSearchAdapter);
                        } else {
                            mSchoolSearchAdapter.refreshListData(mSearchSchoolModels);
                        }
                    }
                    srlList2.setRefreshing(false);
                }

                @Override
                public void onError() {
                    // Undoes the increment from loadMoreData. For example, a failed request for
                    // page 2 sets the page back to 1, so the next scroll asks for page 2 again.
                    if (isLoadMore && mSearchPage > 0) {
                        mSearchPage--;
                    }
                    srlList2.setRefreshing(false);
                }
            });
        }
    }


    /**
     * 获取学校列表
     *
     * @param isLoadMore
     */
    private void loadSchoolList(final boolean isLoadMore) {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        // Filters are read at call time from mSelectConditionModel, so every page uses the current
        // selection.
        SelectProvinceModel selectProvinceModel = mSelectConditionModel.getSelectProvinceModel();
        ClassifyModel classifyModel = mSelectConditionModel.getClassifyModel();
        // A missing province or category is sent as an empty string.
        map.put("provinceId", selectProvinceModel != null ? selectProvinceModel.getId() : "");
        map.put("classifyId", classifyModel != null ? classifyModel.getId() : "");
        // Level and the 211/985 flags are passed exactly as loadSelectConditionList stored them.
        map.put("level", mSelectConditionModel.getLevelIndex());
        map.put("is211", mSelectConditionModel.getIs211());
        map.put("is985", mSelectConditionModel.getIs985());
        map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
        map.put("pageSize", String.valueOf(10));
        // Both outcomes call loadDataFinish, so the load UI leaves its loading state whether the
        // request succeeds or fails.
        WzhOkHttpManager.getInstance().wzhPost("https://api.example:8080/api/schoolApiController/getSchoolList", map, new WzhRequestCallback<List<SchoolModel>>() {
            @Override
            public void onResponse(List<SchoolModel> schoolModels) {
                // Passes the isLoadMore flag on, so mWzhLoadNetData can tell a fresh page from an
                // added one.
                mWzhLoadNetData.setRefreshList(schoolModels, srlList, mSchoolAdapter, isLoadMore);
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                mWzhLoadNetData.setRefreshError(srlList, mSchoolAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    /**
     * 加载省市数据
     */
    private void loadCityList() {
        // Reuses the built list only when both the loader and the list exist; otherwise it shows a
        // wait dialog and loads provinces.
        if (mLoadList2Db != null && WzhFormatUtil.hasList(mCityConditionModels)) {
            showSelectPop(mCityConditionModels, ivAs1);
        } else {
            mLoadList2Db = new LoadList2Db();
            WzhWaitDialog.showDialog(this);
            mLoadList2Db.loadProvinceList(false, new LoadList2Db.ILoadProvinceListener() {
                @Override
                public void onLoadProvince(List<SelectProvinceModel> selectProvinceModels) {
                    WzhWaitDialog.hideDialog();
                    // Wraps each province in a condition model so the shared popup can show it.
                    for (SelectProvinceModel s : selectProvinceModels) {
                        SelectConditionModel selectConditionModel = new SelectConditionModel();
                        selectConditionModel.setSelectProvinceModel(s);
                        mCityConditionModels.add(selectConditionModel);
                    }
                    // Puts the placeholder entry at index 0; it has no province set, so picking it
                    // clears the region filter.
                    SelectConditionModel allCityModel = new SelectConditionModel();
                    allCityModel.setName("地区");
                    mCityConditionModels.add(0, allCityModel);
                    showSelectPop(mCityConditionModels, ivAs1);
                }

                @Override
                public void onLoadProvinceFail() {
                    WzhWaitDialog.hideDialog();
                }
            });
        }
    }

    /**
     * 加载类别的数据
     */
    private void loadClassifyList() {
        // Category data is cached in shared preferences as JSON, so the network is used only until
        // one response has been stored.
        String selectClassifyJson = WzhSpUtil.getSp().getString("selectClassifyJson", "");
        // Clears first so a network response cannot add to entries left from an earlier pass.
        if (TextUtils.isEmpty(selectClassifyJson)) {
            mClassifyConditionModels.clear();
            WzhWaitDialog.showDialog(this);
            WzhOkHttpManager.getInstance().wzhPost("https://api.example:8080/api/schoolApiController/getClassifyList", null, new WzhRequestCallback<List<ClassifyModel>>() {
                @Override
                public void onResponse(List<ClassifyModel> classifyModels) {
                    // Wraps the list in one ClassifyModel so it can be stored as a single JSON
                    // string and read back in the else branch.
                    ClassifyModel classifyModel = new ClassifyModel();
                    classifyModel.setClassifyModels(classifyModels);
                    String selectClassifyJson = WzhGson.toJson(classifyModel);
                    WzhSpUtil.putSp("selectClassifyJson", selectClassifyJson);
                    for (ClassifyModel c : classifyModels) {
                        SelectConditionModel selectConditionModel = new SelectConditionModel();
                        selectConditionModel.setClassifyModel(c);
                        mClassifyConditionModels.add(selectConditionModel);
                    }
                    SelectConditionModel allClassifyModel = new SelectConditionModel();
                    allClassifyModel.setName("类别");
                    mClassifyConditionModels.add(0, allClassifyModel);
                    showSelectPop(mClassifyConditionModels, ivAs2);
                }

                @Override
                public void onError() {
                }
            });
        } else {
            // If the cached JSON does not parse to a model, nothing is shown.
            ClassifyModel classifyModel = WzhGson.fromJson(selectClassifyJson, ClassifyModel.class);
            if (classifyModel != null) {
                // Builds the options from the cache only once; later clicks reuse the list.
                if (!WzhFormatUtil.hasList(mClassifyConditionModels)) {
                    List<ClassifyModel> classifyModels = classifyModel.getClassifyModels();
                    for (ClassifyModel c : classifyModels) {
                        SelectConditionModel selectConditionModel = new SelectConditionModel();
                        selectConditionModel.setClassifyModel(c);
                        mClassifyConditionModels.add(selectConditionModel);
                    }
                    SelectConditionModel allClassifyModel = new SelectConditionModel();
                    allClassifyModel.setName("类别");
                    mClassifyConditionModels.add(0, allClassifyModel);
                }
                showSelectPop(mClassifyConditionModels, ivAs2);
            }
        }
    }

    /**
     * 加载学校层次
     */
    private void loadSchoolLevel() {
        // Level options come from a string array with no leading placeholder, so the chosen
        // position is sent as the level directly.
        if (!WzhFormatUtil.hasList(mLevelConditionModels)) {
            String[] schoolLevel = getResources().getStringArray(R.array.school_level);
            for (String name : schoolLevel) {
                SelectConditionModel selectConditionModel = new SelectConditionModel();
                selectConditionModel.setName(name);
                mLevelConditionModels.add(selectConditionModel);
            }
        }
        showSelectPop(mLevelConditionModels, ivAs3);
    }

    /**
     * 加载985、211
     */
    private void loadSchoolKey() {
        // Key options come from a string array, and loadSelectConditionList maps their positions
        // to the 211/985 flags.
        if (!WzhFormatUtil.hasList(mKeyConditionModels)) {
            String[] school985211 = getResources().getStringArray(R.array.school_985_211);
            for (String name : school985211) {
                SelectConditionModel selectConditionModel = new SelectConditionModel();
                selectConditionModel.setName(name);
                mKeyConditionModels.add(selectConditionModel);
            }
        }
        showSelectPop(mKeyConditionModels, ivAs4);
    }

    @Override
    @OnClick({R.id.rl_as_address, R.id.rl_as_category, R.id.rl_as_level, R.id.rl_as_key, R.id.iv_as_back, R.id.tv_as_cancel, R.id.et_as_search})
    public void onClick(View view) {
        // Tapping the search field opens search mode. The back icon and cancel text share
        // onBackPressed, so they close search first.
        switch (view.getId()) {
            case R.id.et_as_search:
                showSearchUi(true);
                break;
            case R.id.iv_as_back:
            case R.id.tv_as_cancel:
                onBackPressed();
                break;
            case R.id.rl_as_address:
                loadCityList();
                break;
            case R.id.rl_as_category:
                loadClassifyList();
                break;
            case R.id.rl_as_level:
                loadSchoolLevel();
                break;
            case R.id.rl_as_key:
                loadSchoolKey();
                break;
        }
    }

    /**
     * 显示搜索页面
     *
     * @param isShow
     */
    private void showSearchUi(boolean isShow) {
        // Showing search hides the filter content and shows the search list, and hiding it does
        // the reverse.
        mIsShowSearch = isShow;
        tvAsCancel.setVisibility(isShow ? View.VISIBLE : View.GONE);
        srlList2.setVisibility(isShow ? View.VISIBLE : View.GONE);
        flAsContent.setVisibility(!isShow ? View.VISIBLE : View.GONE);
        // Leaving search clears the keyboard, the stored name, the field and the results, so
        // reopening starts empty.
        if (!isShow) {
            WzhUiUtil.closeKeyboard(this);
            mSearchName = "";
            etAsSearch.setText("");
            mSearchSchoolModels.clear();
            if (mSchoolSearchAdapter != null) {
                mSchoolSearchAdapter.refreshListData(mSearchSchoolModels);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes search mode; only a second press reaches the default behaviour.
        if (mIsShowSearch) {
            showSearchUi(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 显示选择的条件
     *
     * @param selectConditionModels
     * @param imageView
     */
    private void showSelectPop(List<SelectConditionModel> selectConditionModels, ImageView imageView) {
        // Comparing with each arrow icon records which filter is open, for use when the popup's
        // callback fires.
        mIsSelectAddress = imageView == ivAs1;
        mIsSelectCategory = imageView == ivAs2;
        mIsSelectLevel = imageView == ivAs3;
        mIsSelectKey = imageView == ivAs4;
        // The popup is built lazily and kept for later filters.
        if (mSelectConditionPop == null) {
            mSelectConditionPop = new SelectConditionPop(this, llAsSelect);
        }
        // The listener runs when the user picks an option and gets the option and its index in the
        // list.
        mSelectConditionPop.show(selectConditionModels, imageView, new SelectConditionPop.ISelectConditionListener() {
            @Override
            public void onSelectCondition(SelectConditionModel selectConditionModel, int position) {
                loadSelectConditionList(selectConditionModel, position);
            }
        });
    }

    /**
     * 加载选择的条件
     *
     * @param selectConditionModel
     * @param position
     */
    private void loadSelectConditionList(SelectConditionModel selectConditionModel, int position) {
        // Reads every field up front; only the one for the open filter is used.
        String name = selectConditionModel.getName();
        SelectProvinceModel selectProvinceModel = selectConditionModel.getSelectProvinceModel();
        ClassifyModel classifyModel = selectConditionModel.getClassifyModel();
        // For region and category, the chosen entry's model replaces the current one, so the
        // placeholder's empty model clears that filter.
        if (mIsSelectAddress) {
            tvAsAddress.setText(name);
            mSelectConditionModel.setSelectProvinceModel(selectProvinceModel);
        } else if (mIsSelectCategory) {
            tvAsCategory.setText(name);
            mSelectConditionModel.setClassifyModel(classifyModel);
        } else if (mIsSelectLevel) {
            tvAsLevel.setText(name);
            // Stores the zero-based index as text; for example, the third entry sends level "2".
            mSelectConditionModel.setLevelIndex(String.valueOf(position));
        } else if (mIsSelectKey) {
            tvAsKey.setText(name);
            // Position 0 clears both flags, so the request sends empty strings for is211 and
            // is985.
            if (position == 0) {
                mSelectConditionModel.setIs211("");
                mSelectConditionModel.setIs985("");
            } else {
                // Positions map to flags as follows: 1 gives is985 "1" and is211 "0", 2 gives
                // is985 "0" and is211 "1", and 3 sets both to "1".
                mSelectConditionModel.setIs985(position == 1 || position == 3 ? "1" : "0");
                mSelectConditionModel.setIs211(position == 2 || position == 3 ? "1" : "0");
            }
        }
        // Any selection restarts the filter list at page 0 with the updated conditions.
        WzhWaitDialog.showDialog(this);
        mWzhLoadNetData.setCurrentNetPage(0);
        loadSchoolList(false);
    }
}
