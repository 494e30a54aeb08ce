/*
 * Lists professions under tabs and offers a name search over them. initData loads tab titles from
 * the profession_tab string array, shows one ProfessionFragment per tab, and prepares an empty
 * results list for search. Tapping the search field switches to search mode, which hides the tab
 * area and shows the results and a cancel button; the keyboard's search action posts the typed
 * name and shows the matches. mIsShowSearch ties this mode to back handling: back or cancel first
 * leaves search mode and clears the results, and only a second back goes on to the superclass.
 */
package com.galdedex.selectcollege.activity.home.profession;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.ProfessionModel;
import com.galdedex.selectcollege.fragment.profession.ProfessionFragment;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:所有专业列表
 */
public class AllProfessionActivity extends BaseActivity {

    @BindView(R.id.iv_ap_back)
    ImageView ivApBack;
    @BindView(R.id.et_hs_search)
    EditText etApSearch;
    @BindView(R.id.tl_ap_title)
    TabLayout tlApTitle;
    @BindView(R.id.vp_ap_content)
    ViewPager vpApContent;
    @BindView(R.id.tv_ap_cancel)
    TextView tvApCancel;
    @BindView(R.id.rv_ap_search)
    RecyclerView rvApSearch;
    @BindView(R.id.ll_ap_content)
    LinearLayout llApContent;

    /**
     * Tab titles; their count sets the number of pages.
     */
    private String[] mProfessionTab;

    @Override
    protected void initTitleBar() {
        rlBaseTitle.setVisibility(View.GONE);
    }

    @Override
    protected int viewId() {
        return R.layout.activity_all_profession;
    }

    @Override
    protected void initData() {
        // The titles are loaded before the pager adapter is attached, because getCount and
        // getPageTitle read this array.
        mProfessionTab = getResources().getStringArray(R.array.profession_tab);
        AllProfessionPagerAdapter allProfessionPagerAdapter = new AllProfessionPagerAdapter(getSupportFragmentManager());
        vpApContent.setAdapter(allProfessionPagerAdapter);
        // The tabs take their titles and their count from the pager adapter.
        tlApTitle.setupWithViewPager(vpApContent);

        // The adapter starts with no data; search results are pushed in later with
        // refreshListData.
        mSearchProfessionAdapter = new SearchProfessionAdapter(null);
        rvApSearch.setLayoutManager(new LinearLayoutManager(this));
        rvApSearch.setAdapter(mSearchProfessionAdapter);

        etApSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH://搜索
                        search(etApSearch.getText().toString());
                        break;
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
    }

    /**
     * 搜索
     */
    private void search(String content) {
        // Empty input only shows a toast; no request is made.
        if (TextUtils.isEmpty(content)) {
            WzhUiUtil.showToast("请输入专业的名称");
        } else {
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("name", content);
            // The level is fixed at "3" for every search.
            map.put("level", "3");
            WzhWaitDialog.showDialog(this);
            WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/professionApiController/getProfessionList", map, new WzhRequestCallback<List<ProfessionModel>>() {
                @Override
                public void onResponse(List<ProfessionModel> professionModels) {
                    // An empty or missing result shows a toast and clears earlier matches rather
                    // than leaving them on screen.
                    if (!WzhFormatUtil.hasList(professionModels)) {
                        WzhUiUtil.showToast("暂无数据");
                        mSearchProfessionModels = new ArrayList<>();
                        mSearchProfessionAdapter.refreshListData(mSearchProfessionModels);
                    } else {
                        mSearchProfessionModels = professionModels;
                        if (mSearchProfessionAdapter != null) {
                            mSearchProfessionAdapter.refreshListData(mSearchProfessionModels);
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
     * Cancel goes through onBackPressed, so it shares the exit-from-search path with the back key.
     */
    @Override
    @OnClick({R.id.iv_ap_back, R.id.et_hs_search, R.id.tv_ap_cancel})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_ap_back://返回
                onBackPressed();
                break;
            case R.id.et_hs_search://搜索
                showSearchUi(true);
                break;
            case R.id.tv_ap_cancel://取消
                onBackPressed();
                break;
        }
    }

    /**
     * True while search mode is on; onBackPressed reads it.
     */
    private boolean mIsShowSearch;

    /**
     * 显示搜索UI
     */
    private void showSearchUi(boolean isShow) {
        mIsShowSearch = isShow;
        rvApSearch.setVisibility(isShow ? View.VISIBLE : View.GONE);
        llApContent.setVisibility(isShow ? View.GONE : View.VISIBLE);
        tvApCancel.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // Leaving search closes the keyboard and empties both the field and the results, so the
        // next search starts blank.
        if (!isShow) {
            WzhUiUtil.closeKeyboard(this);
            etApSearch.setText("");
            mSearchProfessionModels = new ArrayList<>();
            if (mSearchProfessionAdapter != null) {
                mSearchProfessionAdapter.refreshListData(mSearchProfessionModels);
            }
        } else {
            WzhUiUtil.openKeyboard(etApSearch);
        }
    }

    private SearchProfessionAdapter mSearchProfessionAdapter;
    private List<ProfessionModel> mSearchProfessionModels;//搜索出来的专业列表
    /**
     * Caches one fragment per tab position, so getItem returns the same instance when it is asked
     * again.
     */
    private Map<Integer, ProfessionFragment> mProfessionFragmentMap = new HashMap<>();

    private class AllProfessionPagerAdapter extends FragmentStatePagerAdapter {

        public AllProfessionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ProfessionFragment professionFragment = mProfessionFragmentMap.get(position);
            if (professionFragment == null) {
                professionFragment = new ProfessionFragment();
                Bundle bundle = new Bundle();
                // The profession type is 1-based: the first tab, at position 0, gets 1, and the
                // third tab gets 3.
                bundle.putInt("professionType", position + 1);
                professionFragment.setArguments(bundle);
                mProfessionFragmentMap.put(position, professionFragment);
            }
            return professionFragment;
        }

        @Override
        public int getCount() {
            return mProfessionTab.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mProfessionTab[position];
        }
    }

    private class SearchProfessionAdapter extends WzhBaseAdapter<ProfessionModel> {

        public SearchProfessionAdapter(List<ProfessionModel> listData) {
            super(listData, R.layout.item_text);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, ProfessionModel professionModel, int position) {
            holder.setText(R.id.tv_item_text, professionModel.getName());
        }

        @Override
        protected void onItemClick(View view, ProfessionModel professionModel, int position) {
            // Opens the detail screen for the tapped profession, using the application context.
            ProfessionDetailActivity.start(getAppContext(), professionModel);
        }

        @Override
        protected void loadMoreData() {

        }
    }

    @Override
    public void onBackPressed() {
        // In search mode, back only closes the search; otherwise the press is passed on to the
        // superclass.
        if (mIsShowSearch) {
            showSearchUi(false);
        } else {
            super.onBackPressed();
        }
    }
}
