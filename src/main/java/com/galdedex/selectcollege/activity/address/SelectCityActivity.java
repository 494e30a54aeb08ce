/*
 * Shows a list of provinces for picking a region, with a letter index bar, a header tip and a
 * local search overlay. initData reads the launch extras and registers flFiContent with WzhLoadUi,
 * passing this activity as its ILoadUiListener, which supplies loadData, loadResult and
 * initSuccess. loadCityList fills mWzhLoadNetData through LoadList2Db, and each load ends with
 * loadDataFinish. Both adapters are built only in initSuccess, so search and letter jumps return
 * early before then. Picking an item either opens SelectSchoolActivity for that province or
 * returns the model to the caller under result code SELECT_PROVINCE_TYPE.
 */
package com.galdedex.selectcollege.activity.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.citySchool.SelectProvinceModel;
import com.galdedex.selectcollege.other.LoadList2Db;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhSearchLocalUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhQuickBarView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {

    /**
     * Serves both as the request code when this activity is started and as the result code when a
     * chosen model is returned.
     */
    public static final int SELECT_PROVINCE_TYPE = 100;

    @BindView(R.id.iv_fi_back)
    ImageView ivFiBack;
    @BindView(R.id.wqv_fi_bar)
    WzhQuickBarView wqvFiBar;
    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.tv_fi_tip)
    TextView tvFiTip;
    @BindView(R.id.fl_fi_content)
    FrameLayout flFiContent;
    @BindView(R.id.tv_fi_cancel)
    TextView tvFiCancel;
    @BindView(R.id.et_city_search)
    EditText etCitySearch;
    @BindView(R.id.rv_load_list)
    SwipeMenuRecyclerView rvLoadList;

    /**
     * mIsShowSearch tracks whether the search overlay is showing, so that back closes the overlay
     * first; mIsSelectSchool decides what an item click does.
     */
    private boolean mIsShowSearch, mIsSelectSchool;

    /**
     * mSelectCityAdapter shows the full loaded list, and mSearchCityAdapter shows
     * mSearchCityModels, the filtered subset.
     */
    private SelectCityAdapter mSelectCityAdapter, mSearchCityAdapter;

    private LinearLayoutManager mLinearLayoutManager;

    private List<SelectProvinceModel> mSearchCityModels = new ArrayList<>();

    private LoadList2Db mLoadList2Db;

    private WzhLoadNetData<SelectProvinceModel> mWzhLoadNetData;

    private WzhLoadUi mWzhLoadUi;

    /**
     * Passed on to SelectSchoolActivity; it is SelectSchoolActivity.REGISTER_TYPE when the extra
     * is absent, as with the two-argument start.
     */
    private int mJumpType;

    public static void start(Activity context, boolean isSelectSchool){
        Intent intent = new Intent(context, SelectCityActivity.class);
        intent.putExtra("isSelectSchool", isSelectSchool);
        context.startActivityForResult(intent, SELECT_PROVINCE_TYPE);
    }

    public static void start(Activity context, boolean isSelectSchool, int jumpType){
        Intent intent = new Intent(context, SelectCityActivity.class);
        intent.putExtra("isSelectSchool", isSelectSchool);
        intent.putExtra("jumpType", jumpType);
        context.startActivityForResult(intent, SELECT_PROVINCE_TYPE);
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
        mJumpType = getIntent().getIntExtra("jumpType", SelectSchoolActivity.REGISTER_TYPE);
        mIsSelectSchool = getIntent().getBooleanExtra("isSelectSchool", false);

        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(this);
        // Registers the content frame with WzhLoadUi, passing this activity as its
        // ILoadUiListener.
        mWzhLoadUi.addLoadView(flFiContent, this);
    }

    @Override
    public void loadData() {
        // The first load is not a refresh; pull-to-refresh later calls loadCityList(true).
        loadCityList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // The result is judged on the list currently held by mWzhLoadNetData, which loadCityList's
        // callback fills.
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void initSuccess() {
        etCitySearch.setEnabled(true);

        wqvFiBar.setOnWordChangerListener(mOnWordChangerListener);

        // The header takes adapter position 0, which is why letter jumps scroll to the list index
        // plus one.
        rvList.addHeaderView(getCityHeadView());

        mSelectCityAdapter = new SelectCityAdapter(mWzhLoadNetData.getRefreshList());
        mLinearLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(mLinearLayoutManager);
        rvList.setAdapter(mSelectCityAdapter);

        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCityList(true);
            }
        });

        mSearchCityAdapter = new SelectCityAdapter(mSearchCityModels);
        rvLoadList.setLayoutManager(new LinearLayoutManager(this));
        rvLoadList.setAdapter(mSearchCityAdapter);

        // Pressing the keyboard's search action filters at once; returning false does not consume
        // the action.
        etCitySearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId){
                    case EditorInfo.IME_ACTION_SEARCH:
                        search(etCitySearch.getText().toString());
                        break;
                }
                return false;
            }
        });
    }

    /**
     * LoadList2Db is created lazily and reused across loads. Success and failure both end with
     * loadDataFinish, so the load UI learns the load ended either way.
     */
    public void loadCityList(boolean isRefresh){
        if (mLoadList2Db == null){
            mLoadList2Db = new LoadList2Db();
        }

        mLoadList2Db.loadProvinceList(isRefresh, new LoadList2Db.ILoadProvinceListener() {
            @Override
            public void onLoadProvince(List<SelectProvinceModel> selectProvinceModels) {
                mWzhLoadNetData.setRefreshList(selectProvinceModels, srlList, mSelectCityAdapter, false);
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onLoadProvinceFail() {
                mWzhLoadNetData.setRefreshError(srlList, mSelectCityAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    /**
     * Swaps the main content for the search list and back. Closing also hides the keyboard,
     * empties the field and clears the results; the adapter null check covers calls made before
     * initSuccess.
     */
    private void showSearchUi(boolean isShow){
        mIsShowSearch = isShow;
        flFiContent.setVisibility(isShow ? View.GONE : View.VISIBLE);
        tvFiCancel.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rvLoadList.setVisibility(!isShow ? View.GONE : View.VISIBLE);

        if (!isShow){
            WzhUiUtil.closeKeyboard(this);
            etCitySearch.setText("");
            mSearchCityModels.clear();
            if (mSearchCityAdapter != null){
                mSearchCityAdapter.refreshListData(mSearchCityModels);
            }
        }else {
            WzhUiUtil.openKeyboard(etCitySearch);
        }
    }

    /**
     * The back icon and cancel both go through onBackPressed, so an open search overlay closes
     * before the activity does; tapping the search field opens the overlay.
     */
    @OnClick({R.id.iv_fi_back, R.id.tv_fi_cancel, R.id.et_city_search})
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){
            case R.id.iv_fi_back:
            case R.id.tv_fi_cancel:
                onBackPressed();
                break;

            case R.id.et_city_search:
                showSearchUi(true);
                break;
        }
    }

    @OnTextChanged(R.id.et_city_search)
    public void afterTextChanged(Editable s){
        if (TextUtils.isEmpty(s.toString())){
            mSearchCityModels.clear();
            mSearchCityAdapter.refreshListData(mSearchCityModels);
        }else {
            search(s.toString());
        }
    }

    @Override
    public void onBackPressed() {
        if (mIsShowSearch){
            showSearchUi(false);
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Scrolls the main list to the first item whose index starts with the touched letter, and
     * shows that letter in tvFiTip for two seconds.
     */
    private WzhQuickBarView.OnWordChangerListener mOnWordChangerListener = new WzhQuickBarView.OnWordChangerListener() {
        // One shared runnable lets each new letter cancel the pending hide and restart the 2000 ms
        // delay.
        private final Runnable mHideTipRunnable = new Runnable() {
            @Override
            public void run() {
                tvFiTip.setVisibility(View.INVISIBLE);
            }
        };

        @Override
        public void onWordChanger(String word) {
            if (mSelectCityAdapter == null){
                return;
            }

            List<SelectProvinceModel> cityModels = mSelectCityAdapter.getListData();
            if (!WzhFormatUtil.hasList(cityModels)){
                return;
            }

            // A linear scan for the first match on the first character of getIndex. For example, a
            // match at list index 3 scrolls to adapter position 4 because of the header.
            for (int i=0;i<cityModels.size();i++){
                String firstWord = cityModels.get(i).getIndex().charAt(0) + "";
                if (word.equals(firstWord)){
                    mLinearLayoutManager.scrollToPositionWithOffset(i+1, 0);
                    mLinearLayoutManager.setStackFromEnd(true);
                    break;
                }
            }

            // The tip shows even when no item matched and nothing scrolled.
            tvFiTip.setVisibility(View.VISIBLE);
            tvFiTip.setText(word);

            MainApp.getHandler().removeCallbacks(mHideTipRunnable);
            MainApp.getHandler().postDelayed(mHideTipRunnable, 2000);
        }
    };

    /**
     * Adapter for both lists. Each row shows the name and, as a section letter, the upper-cased
     * first character of getIndex.
     */
    private class SelectCityAdapter extends WzhBaseAdapter<SelectProvinceModel> {

        public SelectCityAdapter(List<SelectProvinceModel> listData) {
            super(listData, R.layout.item_fast_index);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, SelectProvinceModel selectProvinceModel, int position) {
            holder.setText(R.id.tv_item_fi_name, selectProvinceModel.getName());

            TextView tv_item_fi_index = (TextView) holder.getView(R.id.tv_item_fi_index);
            String index = selectProvinceModel.getIndex();
            char currentIndex = index.toUpperCase().charAt(0);

            // The letter shows only where it differs from the previous row's letter, and row 0
            // always shows it. For example, indexes "anhui", "Aomen", "beijing" show A on row 0,
            // nothing on row 1 and B on row 2.
            if (position > 0){
                char lastIndex = getListData().get(position - 1).getIndex().toUpperCase().charAt(0);
                tv_item_fi_index.setVisibility(currentIndex == lastIndex ? View.GONE : View.VISIBLE);
            }else {
                tv_item_fi_index.setVisibility(View.VISIBLE);
            }

            tv_item_fi_index.setText(String.valueOf(currentIndex));
        }

        @Override
        protected void onItemClick(View view, SelectProvinceModel selectProvinceModel, int position) {
            // With mIsSelectSchool set, the choice moves on to school selection by province id.
            // Otherwise the model is returned serialized under "selectCityModel" and this activity
            // closes.
            if (mIsSelectSchool){
                SelectSchoolActivity.start(getAppContext(), selectProvinceModel.getId(), mJumpType);
            }else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectCityModel", selectProvinceModel);
                intent.putExtras(bundle);
                // The result code is SELECT_PROVINCE_TYPE rather than RESULT_OK, so the caller has
                // to check for that value.
                setResult(SELECT_PROVINCE_TYPE, intent);
                finish();
            }
        }

        /**
         * Left empty, so a request for more data does nothing.
         */
        @Override
        protected void loadMoreData() {

        }
    }

    /**
     * Filters the full list by name with WzhSearchLocalUtil.search. mSearchCityModels is cleared
     * and refilled in place rather than replaced, and empty input only shows a toast.
     */
    private void search(String content) {
        if (mSearchCityAdapter == null){
            return;
        }

        if (TextUtils.isEmpty(content)){
            WzhUiUtil.showToast("请输入内容");
        }else {
            mSearchCityModels.clear();

            for (SelectProvinceModel selectProvinceModel : mSelectCityAdapter.getListData()){
                if (WzhSearchLocalUtil.search(selectProvinceModel.getName(), content)){
                    mSearchCityModels.add(selectProvinceModel);
                }
            }

            mSearchCityAdapter.refreshListData(mSearchCityModels);
        }
    }

    /**
     * Header row for rvList with a fixed prompt, inflated against flList.
     */
    private View getCityHeadView(){
        View view = WzhUiUtil.getContentView(this, R.layout.item_head_tip, flList);
        ((TextView) view.findViewById(R.id.tv_item_ht_tip)).setText("请选择地区");
        return view;
    }
}
