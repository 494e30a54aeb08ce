/*
 * Shows a province's schools as a letter-grouped list and lets the user pick one by scrolling, by
 * touching a letter on the quick bar, or by searching. The province id and a jump type arrive as
 * intent extras. loadSchoolList fetches the schools through LoadList2Db and stores them in
 * mWzhLoadNetData, whose list backs the main adapter once initSuccess builds the views. Search
 * filters that same list into mSelectSchoolModels, which backs a second adapter shown over the
 * main content while search mode is on. Tapping a school in either list opens the screen chosen by
 * the jump type and passes the school along.
 */
package com.galdedex.selectcollege.activity.address;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.discover.PublishTravelActivity;
import com.galdedex.selectcollege.activity.discover.TravelListActivity;
import com.galdedex.selectcollege.activity.home.school.SchoolNewsActivity;
import com.galdedex.selectcollege.activity.main.MainActivity;
import com.galdedex.selectcollege.activity.user.RegisterActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.SelectSchoolModel;
import com.galdedex.selectcollege.other.LoadList2Db;
import com.galdedex.selectcollege.utils.BaseUtil;
import com.galdedex.selectcollege.utils.L;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhQuickBarView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SelectSchoolActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {

    /**
     * Jump types passed to start; onItemClick maps each of these five values to the activity
     * opened after a school is picked.
     */
    public static final int REGISTER_TYPE = 0;
    public static final int TARGET_SCHOOL_TYPE = 1;
    public static final int TRAVEL_TYPE = 2;
    public static final int PUBLISH_TRAVEL_TYPE = 3;
    public static final int SCHOOL_NEWS_TYPE = 4;

    @BindView(R.id.tv_fi_cancel)
    TextView tvFiCancel;
    @BindView(R.id.et_city_search)
    EditText etCitySearch;
    @BindView(R.id.rv_load_list)
    SwipeMenuRecyclerView rvLoadList;
    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.tv_fi_tip)
    TextView tvFiTip;
    @BindView(R.id.wqv_fi_bar)
    WzhQuickBarView wqvFiBar;
    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.fl_fi_content)
    FrameLayout flFiContent;
    @BindView(R.id.iv_fi_back)
    ImageView ivFiBack;
    /**
     * Adapter over the loaded list; it stays null until initSuccess, so search and the letter
     * listener check it before use.
     */
    private SelectSchoolAdapter mSelectSchoolAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private WzhLoadNetData<SelectSchoolModel> mWzhLoadNetData;
    private WzhLoadUi mWzhLoadUi;
    private String mProvinceId;
    /**
     * Adapter for search results; it is built with no list and later refreshed with
     * mSelectSchoolModels.
     */
    private SelectSchoolAdapter mSelectSchoolSearchAdapter;
    /**
     * True while search mode is on; onBackPressed reads it to close search before leaving the
     * screen.
     */
    private boolean mIsShowSearch;
    /**
     * Scrolls the main list to the first school whose index starts with the touched letter, and
     * flashes that letter in tvFiTip.
     */
    private WzhQuickBarView.OnWordChangerListener mOnWordChangerListener = new WzhQuickBarView.OnWordChangerListener() {
        private final Runnable mHideTipRunnable = new Runnable() {
            @Override
            public void run() {
                tvFiTip.setVisibility(View.INVISIBLE);
            }
        };

        @Override
        public void onWordChanger(final String word) {
            if (mSelectSchoolAdapter != null) {
                List<SelectSchoolModel> selectSchoolModels = mSelectSchoolAdapter.getListData();
                if (WzhFormatUtil.hasList(selectSchoolModels)) {
                    for (int i = 0; i < selectSchoolModels.size(); i++) {
                        // The comparison with the bar letter is case-sensitive, unlike the
                        // uppercased group label drawn by the adapter.
                        String firstWord = selectSchoolModels.get(i).getIndex().charAt(0) + "";
                        if (word.equals(firstWord)) {
                            // The +1 skips the header view that initSuccess adds at list position
                            // 0; for example, the school at data index 0 sits at list position 1.
                            mLinearLayoutManager.scrollToPositionWithOffset(i + 1, 0);
                            mLinearLayoutManager.setStackFromEnd(true);
                            break;
                        }
                    }
                    // The tip shows even when no school matches the letter, because it is set
                    // after the loop whether or not a match broke out of it.
                    tvFiTip.setVisibility(View.VISIBLE);
                    tvFiTip.setText(word);
                    // Only this screen's own hide task is replaced on the shared handler; other
                    // posts stay queued. The tip stays visible until 2000 ms after the last
                    // letter touched.
                    MainApp.getHandler().removeCallbacks(mHideTipRunnable);
                    MainApp.getHandler().postDelayed(mHideTipRunnable, 2000);
                }
            }
        }
    };
    /**
     * Defaults to REGISTER_TYPE, and initData falls back to the same value when the extra is
     * missing.
     */
    private int mCurrentType = REGISTER_TYPE;
    private LoadList2Db mLoadList2Db;
    /**
     * Search results; this one list instance is cleared and refilled by each search and emptied
     * when search mode closes.
     */
    private List<SelectSchoolModel> mSelectSchoolModels = new ArrayList<>();

    /**
     * The extra keys used here must match the ones read back in initData.
     */
    public static void start(Context context, String provinceId, int jumpType) {
        WzhAppUtil.startActivity(context, SelectSchoolActivity.class, new String[]{"provinceId", "jumpType"},
                new Object[]{provinceId, jumpType}, null, null);
    }

    @Override
    protected void initTitleBar() {
        rlBaseTitle.setVisibility(View.GONE);
    }

    @Override
    protected int viewId() {
        return R.layout.activity_fast_index;
    }

    @Override
    protected void initData() {
        mProvinceId = getIntent().getStringExtra("provinceId");
        mCurrentType = getIntent().getIntExtra("jumpType", REGISTER_TYPE);
        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(this);
        // This screen is passed as the ILoadUiListener whose loadData, loadResult and initSuccess
        // follow.
        mWzhLoadUi.addLoadView(flFiContent, this);
    }

    @Override
    public void loadData() {
        loadSchoolList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // The result is decided from the list that the loadSchoolList callbacks stored in
        // mWzhLoadNetData.
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void initSuccess() {
        // Search is enabled here, after the school list exists, since search reads that list
        // through mSelectSchoolAdapter.
        etCitySearch.setEnabled(true);
        wqvFiBar.setOnWordChangerListener(mOnWordChangerListener);
        // The header is added before the adapter is set; it takes list position 0, which the
        // letter scroll offsets by one.
        rvList.addHeaderView(getSchoolHeadView());
        // The main adapter wraps the list already held by mWzhLoadNetData.
        mSelectSchoolAdapter = new SelectSchoolAdapter(mWzhLoadNetData.getRefreshList());
        mLinearLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(mLinearLayoutManager);
        rvList.setAdapter(mSelectSchoolAdapter);
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh passes true to LoadList2Db; the first load from loadData passes
                // false.
                loadSchoolList(true);
            }
        });

        // 搜索结果的列表适配器
        mSelectSchoolSearchAdapter = new SelectSchoolAdapter(null);
        rvLoadList.setLayoutManager(new LinearLayoutManager(this));
        rvLoadList.setAdapter(mSelectSchoolSearchAdapter);

        etCitySearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        final String keyword = etCitySearch.getText().toString();
                        search(keyword);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the editor action to the default handling after the
                // search has run.
                return false;
            }
        });
    }

    public void loadSchoolList(boolean isRefresh) {
        // LoadList2Db is created on first use and reused for every later refresh.
        if (mLoadList2Db == null) {
            mLoadList2Db = new LoadList2Db();
        }
        mLoadList2Db.loadSchoolList(isRefresh, mProvinceId, new LoadList2Db.ILoadSchoolListener() {
            @Override
            public void onLoadSchool(List<SelectSchoolModel> selectSchoolModels) {
                // Both callbacks end with loadDataFinish, so the load view is told the load has
                // ended on success and on failure alike.
                mWzhLoadNetData.setRefreshList(selectSchoolModels, srlList, mSelectSchoolAdapter, false);
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onLoadSchoolFail() {
                mWzhLoadNetData.setRefreshError(srlList, mSelectSchoolAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    @OnClick({R.id.et_city_search, R.id.iv_fi_back, R.id.tv_fi_cancel})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Tapping the search box switches into search mode, while the cancel button and the
            // back arrow share the back path.
            case R.id.et_city_search:
                showSearchUi(true);
                break;
            case R.id.tv_fi_cancel:
            case R.id.iv_fi_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void showSearchUi(boolean isShow) {
        mIsShowSearch = isShow;
        // Search mode hides the main content and shows the cancel button and the result list;
        // leaving it does the reverse.
        flFiContent.setVisibility(isShow ? View.GONE : View.VISIBLE);
        tvFiCancel.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rvLoadList.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (!isShow) {
            WzhUiUtil.closeKeyboard(this);
            // Clearing the text fires afterTextChanged with an empty string, which it ignores, so
            // no toast appears on close.
            etCitySearch.setText("");
            mSelectSchoolModels.clear();
            if (mSelectSchoolSearchAdapter != null) {
                mSelectSchoolSearchAdapter.refreshListData(mSelectSchoolModels);
            }
        } else {
            WzhUiUtil.openKeyboard(etCitySearch);
        }
    }

    @OnTextChanged(R.id.et_city_search)
    public void afterTextChanged(Editable s) {
        // Empty text is skipped here, so deleting all input leaves the last results showing; only
        // the search key reaches search with empty input and gets a toast.
        if (!TextUtils.isEmpty(s.toString())) {
            search(s.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes search; only a back press outside search mode leaves the
        // screen.
        if (mIsShowSearch) {
            showSearchUi(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 按照 搜索内容 从全部数据中查询学校
     *
     * @param keyword
     */
    private void search(String keyword) {
        // An empty keyword or a missing main list each end in a toast without touching the current
        // results.
        if (TextUtils.isEmpty(keyword)) {
            WzhUiUtil.showToast("请输入搜索的内容");
        } else if (mSelectSchoolAdapter == null || mSelectSchoolAdapter.getListData() == null) {
            WzhUiUtil.showToast("数据有误无法搜索");
        } else {
            // Results are rebuilt from scratch on every call.
            mSelectSchoolModels.clear();
            // Input holding any CJK ideograph is matched against the school names directly; any
            // other input is matched against BaseUtil.getPingYin of each name.
            if (isContainChinese(keyword)) {
                //输入的字符串包含中文的话
                for (int i = 0; i < mSelectSchoolAdapter.getListData().size(); i++) {
                    if (checkStr(keyword, mSelectSchoolAdapter.getListData().get(i).getName())) {
                        matching(i);
                    }
                }
                L.i("包含中文+搜索结果" + mSelectSchoolModels.size());
                if (mSelectSchoolModels.size() == 0) {
                    WzhUiUtil.showToast("搜索结果为空");
                }
                mSelectSchoolSearchAdapter.refreshListData(mSelectSchoolModels);
            } else {
                //输入的字符串不包含中文的话,按拼音匹配
                for (int i = 0; i < mSelectSchoolAdapter.getListData().size(); i++) {
                    String matchResult = "不匹配";
                    // Example: the keyword "BJ" matches a converted name containing "bj", because
                    // checkStr lowercases both sides.
                    if (checkStr(keyword, BaseUtil.getPingYin(mSelectSchoolAdapter.getListData().get(i).getName()))) {
                        matchResult = "匹配";
                        matching(i);
                    }
                    L.i("不包含中文+搜索过程" + keyword + " " + matchResult);
                }
                if (mSelectSchoolModels.size() == 0) {
                    WzhUiUtil.showToast("搜索结果为空");
                }
                mSelectSchoolSearchAdapter.refreshListData(mSelectSchoolModels);
            }
        }
    }

    private boolean checkStr(String key, String data) {
        // Case-insensitive substring test, and an empty key or empty data is never a match; for
        // example, key "Da" and data "Dalian" become "da" and "dalian", which gives true.
        return !TextUtils.isEmpty(key) && !TextUtils.isEmpty(data) && data.toLowerCase().contains(key.toLowerCase());
    }

    private void matching(int i) {
        // A school whose id is already in the results is skipped, so each school appears at most
        // once.
        if (!isExistence(mSelectSchoolAdapter.getListData().get(i).getId())) {
            // 数据不存在 直接添加
            mSelectSchoolModels.add(mSelectSchoolAdapter.getListData().get(i));
        }
    }

    /**
     * Linear scan by id over the current results; the id taken from the main list must not be
     * null, because equals is called on it.
     */
    private boolean isExistence(String id) {
        boolean z;
        for (int i = 0; i < mSelectSchoolModels.size(); i++) {
            if (id.equals(mSelectSchoolModels.get(i).getId())) {
                return (z = true);
            }
        }
        return (z = false);
    }

    private boolean isContainChinese(String str) {
        // The class spans U+4E00 to U+9FA5 in the CJK Unified Ideographs block, and find returns
        // true on the first such character anywhere in the string.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        return m.find();
    }

    private View getSchoolHeadView() {
        // Inflated with flList as parent; this header is what shifts list positions by one in the
        // main list.
        View view = WzhUiUtil.getContentView(this, R.layout.item_head_tip, flList);
        TextView tvItemHtTip = (TextView) view.findViewById(R.id.tv_item_ht_tip);
        tvItemHtTip.setText("请选择学校");
        return view;
    }

    /**
     * Used for both the main list and the search results, so the two share the same row layout and
     * click handling.
     */
    private class SelectSchoolAdapter extends WzhBaseAdapter<SelectSchoolModel> {

        public SelectSchoolAdapter(List<SelectSchoolModel> listData) {
            super(listData, R.layout.item_fast_index);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, SelectSchoolModel selectSchoolModel, int position) {
            holder.setText(R.id.tv_item_fi_name, selectSchoolModel.getName());
            TextView tv_item_fi_index = (TextView) holder.getView(R.id.tv_item_fi_index);

            String index = selectSchoolModel.getIndex();
            // Rows are grouped by the uppercased first letter of getIndex, and the letter label
            // shows only on the first row of each group.
            char currentIndex = index.toUpperCase().charAt(0);
            if (position > 0) {
                // Example: indexes "anhui", "Aba" and "beijing" show the label A, hide it, then
                // show B, since case is ignored here.
                char lastIndex = getListData().get(position - 1).getIndex().toUpperCase().charAt(0);
                tv_item_fi_index.setVisibility(currentIndex == lastIndex ? View.GONE : View.VISIBLE);
            } else {
                tv_item_fi_index.setVisibility(View.VISIBLE);
            }
            tv_item_fi_index.setText(String.valueOf(currentIndex));
        }

        @Override
        protected void onItemClick(View view, final SelectSchoolModel selectSchoolModel, int position) {
            // A jump type outside the five constants leaves clazz null, and the tap then starts
            // nothing.
            Class clazz = null;
            if (mCurrentType == REGISTER_TYPE) {
                clazz = RegisterActivity.class;
            } else if (mCurrentType == TARGET_SCHOOL_TYPE) {
                clazz = MainActivity.class;
            } else if (mCurrentType == TRAVEL_TYPE) {
                clazz = TravelListActivity.class;
            } else if (mCurrentType == PUBLISH_TRAVEL_TYPE) {
                clazz = PublishTravelActivity.class;
            } else if (mCurrentType == SCHOOL_NEWS_TYPE) {
                clazz = SchoolNewsActivity.class;
            }
            if (clazz != null) {
                // Started from the application context, with the picked school passed as the
                // Serializable extra "selectSchoolModel".
                WzhAppUtil.startActivity(getAppContext(), clazz, null,
                        null, new String[]{"selectSchoolModel"}, new Serializable[]{selectSchoolModel});
            }
        }

        @Override
        protected void loadMoreData() {

        }

    }
}
