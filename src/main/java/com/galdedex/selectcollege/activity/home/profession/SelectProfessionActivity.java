/*
 * Shows industries in a two-level expandable list fetched page by page from the server, and loads
 * each industry's jobs only when its row is first opened. A search mode can replace that list with
 * a flat list of jobs found by name. The page number in mWzhLoadNetData is shared by refresh, load
 * more and the rollback paths. mMultiItemEntities backs both the load-state check and the
 * expandable adapter. mIsShowSearch records which mode is visible so that back presses leave
 * search mode before closing the screen.
 */
package com.galdedex.selectcollege.activity.home.profession;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.home.job.JobDescActivity;
import com.galdedex.selectcollege.adapter.ExpandableItemAdapter;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.IndustryJobModel;
import com.galdedex.selectcollege.domain.IndustryModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectProfessionActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.iv_sp_back)
    ImageView ivSpBack;
    @BindView(R.id.tv_sp_title)
    TextView tvSpTitle;
    @BindView(R.id.iv_sp_search)
    ImageView ivSpSearch;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.ll_sp_search)
    LinearLayout llSpSearch;
    @BindView(R.id.et_city_search)
    EditText etCitySearch;
    @BindView(R.id.tv_fi_cancel)
    TextView tvFiCancel;
    @BindView(R.id.rv_sp_search)
    RecyclerView rvSpSearch;
    private WzhLoadUi mWzhLoadUi;
    /**
     * Holds the current server page. A refresh resets it to 0, load more raises it before the
     * request, and an empty or failed load-more page lowers it again.
     */
    private WzhLoadNetData<IndustryModel> mWzhLoadNetData;
    /**
     * Top-level rows for the expandable adapter. A non-load-more response clears it and a
     * load-more response appends to it; loadResult also reads it to decide the load state.
     */
    private ArrayList<MultiItemEntity> mMultiItemEntities = new ArrayList<>();
    private AllIndustryAdapter mAllIndustryAdapter;
    private SearchIndustryAdapter mSearchIndustryAdapter;
    /**
     * Last search results. A non-empty response replaces the reference; an empty response or
     * leaving search mode clears it.
     */
    private List<IndustryJobModel> mSearchIndustryJobModels = new ArrayList<>();
    /**
     * Set only by showSearchUi, so it always matches the visibility of the search views.
     */
    private boolean mIsShowSearch;

    @Override
    protected void initTitleBar() {
        // The layout has its own back button, title and search icon, so the base activity's title
        // bar is hidden.
        rlBaseTitle.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(getAppContext());
        // The loading view is placed in flList with this activity as listener, which is how
        // loadData, loadResult and initSuccess get called.
        mWzhLoadUi.addLoadView(flList, this);
    }

    @Override
    protected int viewId() {
        return R.layout.activity_select_profession;
    }

    @Override
    public void loadData() {
        // The first load replaces the list rather than appending to it.
        loadProfessionList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // The accumulated rows are passed to checkLoadData, which chooses the result for the
        // loading view.
        return mWzhLoadUi.checkLoadData(mMultiItemEntities);
    }

    @Override
    public void initSuccess() {
        ivSpSearch.setVisibility(View.VISIBLE);
        rvList.setLayoutManager(new LinearLayoutManager(getAppContext()));
        mAllIndustryAdapter = new AllIndustryAdapter(mMultiItemEntities);
        // Binding load more to rvList makes scrolling to the end call onLoadMoreRequested.
        mAllIndustryAdapter.setOnLoadMoreListener(this, rvList);
        rvList.setAdapter(mAllIndustryAdapter);
        // Starts without data; search results arrive later through refreshListData.
        mSearchIndustryAdapter = new SearchIndustryAdapter(null);
        rvSpSearch.setLayoutManager(new LinearLayoutManager(this));
        rvSpSearch.setAdapter(mSearchIndustryAdapter);
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load more is switched off while the first page is fetched again, and the
                // response turns it back on.
                mAllIndustryAdapter.setEnableLoadMore(false);
                mWzhLoadNetData.setCurrentNetPage(0);
                loadProfessionList(false);
            }
        });
        etCitySearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        search(etCitySearch.getText().toString());
                        break;
                }
                // Returning false leaves the event unconsumed; actions other than search are
                // ignored.
                return false;
            }
        });
    }

    /**
     * Posts the user id, token, current page and a page size of 20. With isLoadMore false the rows
     * are replaced; with true they are appended. For example, if page 2 comes back empty during
     * load more, the page drops back to 1, so the next scroll asks for page 2 again.
     */
    private void loadProfessionList(final boolean isLoadMore) {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
        map.put("pageSize", "20");
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/jobApiController/getInduList", map, new WzhRequestCallback<List<IndustryModel>>() {
            @Override
            public void onResponse(List<IndustryModel> industryModels) {
                // An empty load-more page only rolls back the page counter; rows and adapter are
                // left as they are.
                if (isLoadMore && !WzhFormatUtil.hasList(industryModels)) {
                    if (mWzhLoadNetData.getCurrentNetPage() > 0) {
                        mWzhLoadNetData.mCurrentNetPage--;
                    }
                    mWzhLoadUi.loadDataFinish();
                } else {
                    if (!isLoadMore) {
                        mMultiItemEntities.clear();
                    }
                    mMultiItemEntities.addAll(industryModels);
                    // The response may arrive before initSuccess has built the adapter, so the
                    // rows are stored first and the adapter is updated only if it exists.
                    if (mAllIndustryAdapter != null) {
                        mAllIndustryAdapter.setEnableLoadMore(true);
                        mAllIndustryAdapter.loadMoreEnd(true);
                        mAllIndustryAdapter.setNewData(mMultiItemEntities);
                        mAllIndustryAdapter.loadMoreComplete();
                    }
                    mWzhLoadUi.loadDataFinish();
                    // Stops the pull-to-refresh spinner, whether this was a refresh or a load
                    // more.
                    srlList.setRefreshing(false);
                }
            }

            @Override
            public void onError() {
                // A failure rolls back the page the same way an empty page does: a failed request
                // for page 3 leaves the counter at 2. The guard keeps it from going below 0.
                if (mWzhLoadNetData.getCurrentNetPage() > 0) {
                    mWzhLoadNetData.mCurrentNetPage--;
                }
                mWzhLoadUi.loadDataFinish();
                srlList.setRefreshing(false);
                if (mAllIndustryAdapter != null) {
                    mAllIndustryAdapter.setEnableLoadMore(true);
                    // Re-enables load more, since a refresh may have switched it off, and marks
                    // the attempt as failed.
                    mAllIndustryAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        mAllIndustryAdapter.loadMoreEnd(true);
        // The page is raised before the request because loadProfessionList sends the current
        // value; after the first page (0) the request asks for page 1.
        mWzhLoadNetData.mCurrentNetPage++;
        loadProfessionList(true);
    }

    @Override
    @OnClick({R.id.iv_sp_back, R.id.iv_sp_search, R.id.tv_fi_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_sp_back:
            case R.id.tv_fi_cancel:
                // Cancel and back both go through onBackPressed, which closes search mode first
                // when it is open.
                onBackPressed();
                break;
            case R.id.iv_sp_search:
                showSearchUi(true);
                break;
        }
    }

    private void search(String content) {
        // Blank input only shows a toast asking for a job name; no request is sent.
        if (TextUtils.isEmpty(content)) {
            WzhUiUtil.showToast("请输入职位名称");
        } else {
            Map<String, String> map = new HashMap<>();
            // Unlike the other two requests, the search sends only the name, without user id or
            // token.
            map.put("name", content);
            WzhWaitDialog.showDialog(this);
            WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/jobApiController/getJobList", map, new WzhRequestCallback<List<IndustryJobModel>>() {
                @Override
                public void onResponse(List<IndustryJobModel> industryJobModels) {
                    // An empty result shows a "no data" toast and clears the list so that earlier
                    // results do not stay on screen.
                    if (!WzhFormatUtil.hasList(industryJobModels)) {
                        WzhUiUtil.showToast("暂无数据");
                        mSearchIndustryJobModels.clear();
                        if (mSearchIndustryAdapter != null) {
                            mSearchIndustryAdapter.refreshListData(mSearchIndustryJobModels);
                        }
                    } else {
                        mSearchIndustryJobModels = industryJobModels;
                        if (mSearchIndustryAdapter != null) {
                            mSearchIndustryAdapter.refreshListData(industryJobModels);
                        }
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * Switches between the two modes. Search mode shows the search bar, cancel button and results,
     * and hides the search icon, title and main list. Leaving search mode closes the keyboard and
     * clears the text and results, so the next search starts empty.
     */
    private void showSearchUi(boolean isShow) {
        mIsShowSearch = isShow;
        llSpSearch.setVisibility(isShow ? View.VISIBLE : View.GONE);
        ivSpSearch.setVisibility(isShow ? View.GONE : View.VISIBLE);
        tvSpTitle.setVisibility(isShow ? View.GONE : View.VISIBLE);
        flList.setVisibility(isShow ? View.GONE : View.VISIBLE);
        tvFiCancel.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rvSpSearch.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (!isShow) {
            WzhUiUtil.closeKeyboard(this);
            etCitySearch.setText("");
            mSearchIndustryJobModels.clear();
            if (mSearchIndustryAdapter != null) {
                mSearchIndustryAdapter.refreshListData(mSearchIndustryJobModels);
            }
        } else {
            WzhUiUtil.openKeyboard(etCitySearch);
        }
    }

    @Override
    public void onBackPressed() {
        // While search is shown, back only closes search mode; otherwise the activity handles it
        // as usual.
        if (mIsShowSearch) {
            showSearchUi(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Expandable adapter in which type 0 rows are industries and type 1 rows are their jobs.
     */
    private class AllIndustryAdapter extends ExpandableItemAdapter {

        public AllIndustryAdapter(List<MultiItemEntity> data) {
            super(data);
        }

        @Override
        protected void addAllItemType() {
            addItemType(0, R.layout.item_expandable_lv0);
            addItemType(1, R.layout.item_expandable_lv1_indu);
        }

        @Override
        protected void convert(BaseViewHolder holder, MultiItemEntity item) {
            switch (holder.getItemViewType()) {
                case 0:
                    setFirstLevel(holder, item);
                    break;
                case 1:
                    setSecondLevel(holder, item);
                    break;
                default:
                    break;
            }
        }

        /**
         * The expanded flag is read at bind time and sets the arrow icon. A click collapses the
         * group, expands children already loaded, or fetches them the first time.
         */
        private void setFirstLevel(final BaseViewHolder holder, MultiItemEntity item) {
            final IndustryModel industryModel = (IndustryModel) item;
            final boolean expanded = industryModel.isExpanded();
            holder.setText(R.id.tv_item_ed_lv0, industryModel.getName()).
                    setImageResource(R.id.iv_item_ed_lv0, expanded ? R.mipmap.icon_develop_blue : R.mipmap.icon_develop_blue_right);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at click time, because expanding or collapsing other
                    // groups shifts rows after binding.
                    int position = holder.getAdapterPosition();
                    if (expanded) {
                        collapse(position);
                    } else {
                        boolean hasSubItem = industryModel.hasSubItem();
                        if (!hasSubItem) {// 没有子item时，加载子item数据
                            loadJobList(industryModel, position);
                        } else {
                            expand(position, true);
                        }
                    }
                }
            });
        }

        /**
         * Fetches the jobs of one industry by its id, adds each as a sub-item, then expands the
         * row at the position taken at click time. An empty result shows a toast saying this major
         * has no jobs and leaves the group collapsed, so the next click requests the jobs again.
         */
        private void loadJobList(final IndustryModel industryModel, final int position) {
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("induId", industryModel.getId());
            WzhWaitDialog.showDialog(SelectProfessionActivity.this);
            WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/jobApiController/getJobList", map, new WzhRequestCallback<List<IndustryJobModel>>() {
                @Override
                public void onResponse(List<IndustryJobModel> industryJobModels) {
                    // Stops the refresh spinner on both success and error.
                    srlList.setRefreshing(false);
                    if (!WzhFormatUtil.hasList(industryJobModels)) {
                        WzhUiUtil.showToast("暂无该专业的职位");
                    } else {
                        for (IndustryJobModel industryJobModel : industryJobModels) {
                            industryModel.addSubItem(industryJobModel);
                        }
                        expand(position, true);
                    }
                }

                @Override
                public void onError() {
                    srlList.setRefreshing(false);
                }
            });
        }

        /**
         * Job row showing the name and the average salary with a yuan sign in front; a tap opens
         * the job's detail screen.
         */
        private void setSecondLevel(BaseViewHolder holder, MultiItemEntity item) {
            final IndustryJobModel industryJobModel = (IndustryJobModel) item;
            holder.setText(R.id.tv_item_ed_lv1_job, industryJobModel.getName());
            holder.setText(R.id.tv_item_ed_lv1_salaryAvg, "¥" + industryJobModel.getSalaryAvg());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JobDescActivity.start(SelectProfessionActivity.this, industryJobModel);
                }
            });
        }
    }

    /**
     * Flat search result list that shows only job names; a tap opens the same detail screen,
     * started from the application context.
     */
    private class SearchIndustryAdapter extends WzhBaseAdapter<IndustryJobModel> {

        public SearchIndustryAdapter(List<IndustryJobModel> listData) {
            super(listData, R.layout.item_text);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, IndustryJobModel industryJobModel, int position) {
            holder.setText(R.id.tv_item_text, industryJobModel.getName());
        }

        @Override
        protected void onItemClick(View view, IndustryJobModel industryJobModel, int position) {
            JobDescActivity.start(getAppContext(), industryJobModel);
        }

        @Override
        protected void loadMoreData() {

        }
    }
}
