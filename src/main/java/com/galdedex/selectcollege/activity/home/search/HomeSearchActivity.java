/*
 * Runs the home-screen search. A keyword, typed or picked from history, is saved to local history
 * and posted to the index search endpoint. The response's schools, professions, articles and users
 * are trimmed and fed to one HomeSearchAdapter. Two panels swap visibility: llHsList holds the
 * history labels and flList the results. Both ways of starting a search, the IME search key and a
 * label tap, go through loadSearchList. The four m*Models lists are handed to the adapter once,
 * then cleared and refilled in place for each search, with mKeys passed along. Users in the
 * results can be sent a friend invite through a callback from the adapter.
 */
package com.galdedex.selectcollege.activity.home.search;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.donkingliang.labels.LabelsView;
import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.adapter.HomeSearchAdapter;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.common.SearchUtils2;
import com.galdedex.selectcollege.domain.ArticleModel;
import com.galdedex.selectcollege.domain.IndexSearchModel;
import com.galdedex.selectcollege.domain.ProfessionModel;
import com.galdedex.selectcollege.domain.SchoolModel;
import com.galdedex.selectcollege.domain.SearchModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.interfaces.INormalDialogListener;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhDialogUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页搜索
 */
public class HomeSearchActivity extends BaseActivity {
    @BindView(R.id.et_hs_search)
    EditText etHsSearch;
    @BindView(R.id.tv_hs_cancel)
    TextView tvHsCancel;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.ll_hs_list)
    LinearLayout llHsList;
    @BindView(R.id.tv_hs_clear_hist)
    TextView tvHsClearHist;
    @BindView(R.id.lav_hs_label)
    LabelsView lavHsLabel;

    /**
     * Created on the first non-empty response and null before that, so every caller checks it
     * first.
     */
    private HomeSearchAdapter mHomeSearchAdapter;

    /**
     * These four lists are the adapter's data. They are cleared and refilled rather than replaced,
     * so the adapter keeps the same instances it was built with.
     */
    private List<SchoolModel> mSchoolModels = new ArrayList<>();
    private List<ProfessionModel> mProfessionModels = new ArrayList<>();
    private List<ArticleModel> mArticleModels = new ArrayList<>();
    private List<UserModel> mUserModels = new ArrayList<>();

    /**
     * Current keyword, empty until a search runs. It is also handed to the adapter.
     */
    private String mKeys = "";

    /**
     * History strings shown as labels, rebuilt from SearchUtils2 on each refresh.
     */
    private List<String> mHistContents = new ArrayList<>();

    @Override
    protected void initTitleBar() {
        rlBaseTitle.setVisibility(View.GONE);
    }

    @Override
    protected int viewId() {
        return R.layout.activity_home_search;
    }

    @Override
    protected void initData() {

        // The screen starts on the history panel with the results hidden.
        srlList.setRefreshing(false);
        flList.setVisibility(View.GONE);
        llHsList.setVisibility(View.VISIBLE);

        rvList.setLayoutManager(new LinearLayoutManager(this));

        etHsSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a search. Returning false leaves the event
                // unconsumed. An empty keyword is not filtered out here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mKeys = WzhAppUtil.getTextTrimContent(etHsSearch);
                    loadSearchList();
                    WzhUiUtil.closeKeyboard(HomeSearchActivity.this);
                }
                return false;
            }
        });

        showSearchHistory();
    }

    /**
     * This is bound as a text-changed listener, so it runs on every edit despite its name.
     * Clearing the box returns to the history panel. Non-empty text changes nothing, so results
     * stay visible while typing.
     */
    @OnTextChanged(R.id.et_hs_search)
    public void afterTextChanged(Editable editable) {
        String content = editable.toString();
        if (TextUtils.isEmpty(content)) {
            llHsList.setVisibility(View.VISIBLE);
            flList.setVisibility(View.GONE);
        }
    }

    private void loadSearchList() {
        //保存搜索记录
        saveSearchKey(mKeys);

        // Saving the key first also refreshes the history labels. Old results are cleared and the
        // adapter notified, so the previous search disappears while the request is pending.
        mSchoolModels.clear();
        mProfessionModels.clear();
        mArticleModels.clear();
        mUserModels.clear();
        if (null != mHomeSearchAdapter) {
            mHomeSearchAdapter.notifyDataSetChanged();
        }

        flList.setVisibility(View.VISIBLE);
        // This must come after saveSearchKey. setSearchHistData makes llHsList visible whenever
        // history exists, and this line hides it again for the results view.
        llHsList.setVisibility(View.GONE);

        Map<String, String> map = new HashMap<>();
        map.put("keys", mKeys);

        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/publicApiController/indexSearch", map,
                new WzhRequestCallback<IndexSearchModel>() {
                    @Override
                    public void onResponse(IndexSearchModel indexSearchModel) {
                        setSearchData(indexSearchModel);
                        srlList.setRefreshing(false);
                    }

                    @Override
                    public void onError() {
                        srlList.setRefreshing(false);
                    }
                });
    }

    private void setSearchData(IndexSearchModel indexSearchModel) {
        List<SchoolModel> schoolModels = indexSearchModel.getSchoolList();
        List<ProfessionModel> professionModels = indexSearchModel.getProfessionList();
        List<ArticleModel> articleModels = indexSearchModel.getArticleList();
        List<UserModel> userModels = indexSearchModel.getUserList();

        // When all four lists are empty, only a toast is shown. The lists were already cleared, so
        // the results panel stays empty and no adapter is created or notified.
        if (!WzhFormatUtil.hasList(schoolModels) &&
                !WzhFormatUtil.hasList(professionModels) &&
                !WzhFormatUtil.hasList(articleModels) &&
                !WzhFormatUtil.hasList(userModels)) {
            WzhUiUtil.showToast("暂无数据");
            return;
        }

        // Each category keeps at most five items. With five or more, items 0 to 4 are copied, item
        // 0 is flagged first, item 4 is flagged show, and the rest are dropped. For example, seven
        // schools yield indices 0 to 4, flagged at 0 and 4. With one to four, all are added and
        // only item 0 is flagged first, while show stays as received.
        if (WzhFormatUtil.hasList(schoolModels)) {
            if (schoolModels.size() >= 5) {
                for (int i = 0; i < 5; i++) {
                    SchoolModel schoolModel = schoolModels.get(i);
                    schoolModel.setFirst(i == 0);
                    schoolModel.setShow(i == 4);
                    mSchoolModels.add(schoolModel);
                }
            } else {
                schoolModels.get(0).setFirst(true);
                mSchoolModels.addAll(schoolModels);
            }
        }

        // Same five-item rule as for schools.
        if (WzhFormatUtil.hasList(professionModels)) {
            if (professionModels.size() >= 5) {
                for (int i = 0; i < 5; i++) {
                    ProfessionModel professionModel = professionModels.get(i);
                    professionModel.setFirst(i == 0);
                    professionModel.setShow(i == 4);
                    mProfessionModels.add(professionModel);
                }
            } else {
                professionModels.get(0).setFirst(true);
                mProfessionModels.addAll(professionModels);
            }

        }

        if (WzhFormatUtil.hasList(articleModels)) {
            if (articleModels.size() >= 5) {
                for (int i = 0; i < 5; i++) {
                    ArticleModel articleModel = articleModels.get(i);
                    articleModel.setFirst(i == 0);
                    articleModel.setShow(i == 4);
                    mArticleModels.add(articleModel);
                }
            } else {
                articleModels.get(0).setFirst(true);
                mArticleModels.addAll(articleModels);
            }
        }

        // Same five-item rule for users, flagged through setFrist.
        if (WzhFormatUtil.hasList(userModels)) {
            if (userModels.size() >= 5) {
                for (int i = 0; i < 5; i++) {
                    UserModel userModel = userModels.get(i);
                    userModel.setFrist(i == 0);
                    userModel.setShow(i == 4);
                    mUserModels.add(userModel);
                }
            } else {
                userModels.get(0).setFrist(true);
                mUserModels.addAll(userModels);
            }
        }

        // The first results create the adapter with the shared lists and the invite callback.
        // Later results only update the keyword and refresh.
        if (null == mHomeSearchAdapter) {
            mHomeSearchAdapter = new HomeSearchAdapter(this,
                    mSchoolModels,
                    mProfessionModels,
                    mArticleModels,
                    mUserModels,
                    mKeys,
                    new HomeSearchAdapter.OnTouchAddInviteListener() {
                        @Override
                        public void add(UserModel userModel, int adapterPos, int listPos) {
                            addInvite(userModel, adapterPos, listPos);
                        }
                    });
            rvList.setAdapter(mHomeSearchAdapter);
        } else {
            mHomeSearchAdapter.setKey(mKeys);
            mHomeSearchAdapter.notifyDataSetChanged();
        }
    }

    private void showSearchHistory() {
        setSearchHistData();

        lavHsLabel.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // Label data is the history string itself. Setting the text fires the text
                // listener, but the text is non-empty, so switching panels is left to
                // loadSearchList.
                String labelContent = (String) data;
                etHsSearch.setText(labelContent);
                mKeys = labelContent;
                etHsSearch.setSelection(labelContent.length());
                loadSearchList();
            }
        });
    }

    /**
     * Reads the stored history, passes it with the new key to SearchUtils2 to store, then redraws
     * the labels.
     */
    private void saveSearchKey(String key) {
        List<SearchModel> list = SearchUtils2.getSearchHistory(getAppContext());
        SearchUtils2.saveSearchHistoryKey(getAppContext(), list, key);
        setSearchHistData();
    }

    private void setSearchHistData() {
        List<SearchModel> searchModels = SearchUtils2.getSearchHistory(this);
        mHistContents.clear();
        for (SearchModel searchModel : searchModels) {
            mHistContents.add(searchModel.getContent());
        }

        // The whole history panel is hidden when nothing is stored.
        llHsList.setVisibility(WzhFormatUtil.hasList(mHistContents) ? View.VISIBLE : View.GONE);
        lavHsLabel.setLabels(mHistContents);
    }

    private void addInvite(final UserModel userModel, final int adapterPos, final int listPos) {
        // Inviting yourself is rejected locally with a toast, and no request is sent.
        if (TextUtils.equals(userModel.getId(), MainApp.getUserId_2())) {
            WzhUiUtil.showToast(getString(R.string.not_own_friend_apply_add));
            return;
        }

        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("toId", userModel.getId());

        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/userApiController/addInvite", map,
                new WzhRequestCallback<String>() {
                    @Override
                    public void onResponse(String content) {
                        // listPos indexes the adapter's user list and adapterPos the RecyclerView
                        // row. The sent flag is written back to the list, and only that row is
                        // redrawn, with the model as payload.
                        userModel.setSend(true);
                        mHomeSearchAdapter.getUserList().set(listPos, userModel);
                        mHomeSearchAdapter.notifyItemChanged(adapterPos, userModel);
                        WzhUiUtil.showToast(getString(R.string.friend_apply_add_tip));
                        srlList.setRefreshing(false);
                    }

                    @Override
                    public void onError() {
                        srlList.setRefreshing(false);
                    }
                });
    }

    @OnClick({R.id.tv_hs_cancel, R.id.tv_hs_clear_hist})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_hs_cancel:
                onBackPressed();
                break;
            case R.id.tv_hs_clear_hist:
                showCleanHist();
                break;
        }
    }

    private void showCleanHist() {
        List<SearchModel> models = SearchUtils2.getSearchHistory(getAppContext());
        // The confirm dialog appears only when history exists. With none, the tap does nothing.
        if (models.size() > 0) {
            WzhDialogUtil.showNormalDialog(this, "清除搜索记录",
                    "是否清除历史记录?", new INormalDialogListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onOk() {
                            // After clearing, setSearchHistData finds no entries and hides the
                            // history panel.
                            SearchUtils2.clearHistoryList(getAppContext());
                            setSearchHistData();
                        }
                    });
        }
    }
}
