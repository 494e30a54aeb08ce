/*
 * Runs the home search screen. While the field is empty it shows a grid of saved search terms;
 * once text is entered it posts the text to the search service and lists the matching schools,
 * majors, articles and users. Every keystroke stores the text in keys and restarts a 200 ms timer
 * on the shared handler, so only the last pause triggers load. load, the refresh gesture and
 * loadResult all meet in the keys and model fields, which decide the state shown. The last
 * non-empty text is added to history when the screen is destroyed.
 */
package com.galdedex.selectcollege.activity.home;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.adapter.IndexSearchRecyclerViewAdapter;
import com.galdedex.selectcollege.adapter.SearchRecyclerAdapter;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.common.SearchUtils2;
import com.galdedex.selectcollege.domain.ArticleModel;
import com.galdedex.selectcollege.domain.IndexSearchModel;
import com.galdedex.selectcollege.domain.ProfessionModel;
import com.galdedex.selectcollege.domain.SchoolModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.utils.DialogTip;
import com.galdedex.selectcollege.utils.L;
import com.galdedex.selectcollege.utils.TextViewSetTextUtils;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.galdedex.wzh_lib.view.WzhWaitDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexSearchActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {

  @BindView(R.id.et_ap_search)
  EditText etApSearch;
  @BindView(R.id.tv_cancel)
  TextView tvCancel;
  @BindView(R.id.srl_list)
  WzhSwipeRefreshLayout srlList;
  @BindView(R.id.fl_list)
  FrameLayout flList;
  @BindView(R.id.rv_list)
  RecyclerView rvList;
  @BindView(R.id.rv_list_historical_records)
  SwipeMenuRecyclerView rvListHistoricalRecords;
  @BindView(R.id.ll_search_friend_input_clear)
  LinearLayout llSearchFriendInputClear;
  @BindView(R.id.ll_search_friend_input)
  LinearLayout llSearchFriendInput;
  private TextView tvNotHistory;

  /**
   * The handler is static and shared; onDestroy removes mRunnable from it so a pending search
   * cannot fire after the screen is gone.
   */
  private static Handler mHandler = new Handler();
  /**
   * Reads keys when it runs, not when it is posted, so typing "a" then "ab" within 200 ms runs
   * load once and searches "ab".
   */
  private Runnable mRunnable = new Runnable() {
    @Override
    public void run() {
      load();
    }
  };
  private List<SchoolModel> schoolList = new ArrayList<>();
  private List<ProfessionModel> professionList = new ArrayList<>();
  private List<ArticleModel> articleList = new ArrayList<>();
  private List<UserModel> userList = new ArrayList<>();
  private IndexSearchRecyclerViewAdapter adapter;
  /**
   * Starts empty so the history panel shows first; both load and loadResult treat "" as no search
   * at all.
   */
  private String keys = "";
  /**
   * Holds the last response; it is null after a failed request, which loadResult reports as ERROR.
   */
  private IndexSearchModel model;
  private WzhLoadUi mWzhLoadUi;

  private SearchRecyclerAdapter mSearchRecyclerAdapter;

  @Override
  protected void initData() {
    mWzhLoadUi = new WzhLoadUi(this);
    mWzhLoadUi.addLoadView(flList, this);
    // Results stay hidden and the history panel shown until the user types something.
    flList.setVisibility(View.GONE);
    llSearchFriendInput.setVisibility(View.VISIBLE);
    rvList.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    rvList.setLayoutManager(new LinearLayoutManager(this));
    etApSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        keys = s.toString();
        // Debounce: search only after typing pauses for 200 ms
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 200);
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    initHistorySearch();

  }

  private void initHistorySearch() {
    // History terms are laid out four per row.
    rvListHistoricalRecords.setLayoutManager(new GridLayoutManager(this, 4));
    mSearchRecyclerAdapter = new SearchRecyclerAdapter();
    rvListHistoricalRecords.setAdapter(mSearchRecyclerAdapter);
    mSearchRecyclerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Copies the tapped history term's content into the search field.
        TextViewSetTextUtils.setText(etApSearch, mSearchRecyclerAdapter.getItem(position).getContent());
      }
    });
    searchList();
  }

  private void searchList() {
    // Re-reads the stored history on every call, so callers invoke this after each change to it.
    mSearchRecyclerAdapter.setNewData(SearchUtils2.getSearchHistory(getAppContext()));
  }


  @Override
  protected void initTitleBar() {
    rlBaseTitle.setVisibility(View.GONE);
  }

  @Override
  protected int viewId() {
    return R.layout.activity_index_search;
  }

  @Override
  public void loadData() {
  }

  @Override
  public WzhLoadPagerView.LoadTaskResult loadResult() {
    // The order of checks matters: empty keys give EMPTY even if a stale model remains; otherwise
    // a null model gives ERROR, and four empty result lists give EMPTY. For example, keys "math"
    // with a response holding one article and nothing else yields SUCCESS.
    return keys.equals("") ? WzhLoadPagerView.LoadTaskResult.EMPTY :
            model == null ? WzhLoadPagerView.LoadTaskResult.ERROR :
                    model.getArticleList().size() == 0 && model.getProfessionList().size() == 0
                            && model.getSchoolList().size() == 0 && model.getUserList().size() == 0 ?
                            WzhLoadPagerView.LoadTaskResult.EMPTY : WzhLoadPagerView.LoadTaskResult.SUCCESS;
  }

  @Override
  public void initSuccess() {
    // Pulling to refresh repeats the search with the current keys.
    srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        load();
      }
    });
    // fillData dereferences model, so this expects a response to have been stored.
    fillData();
  }

  private void fillData() {
    // The same four list objects handed to the adapter are cleared and refilled rather than
    // replaced, so notifyDataSetChanged can show the new rows.
    schoolList.clear();
    professionList.clear();
    articleList.clear();
    userList.clear();
    schoolList.addAll(model.getSchoolList());
    professionList.addAll(model.getProfessionList());
    articleList.addAll(model.getArticleList());
    userList.addAll(model.getUserList());
    // The adapter is built on the first fill only; later fills pass it the current keys and ask it
    // to redraw.
    if (adapter == null) {
      adapter = new IndexSearchRecyclerViewAdapter(this, schoolList, professionList, articleList, userList, keys, new IndexSearchRecyclerViewAdapter.OnTouchAddInviteListener() {
        @Override
        public void add(String toId) {
          addInvite(toId);
        }
      });
      rvList.setAdapter(adapter);
    } else {
      adapter.setKey(keys);
      adapter.notifyDataSetChanged();
    }
  }

  private void saveSearchData(String key) {
    // Passes the currently stored history together with the new key, then redraws the grid.
    SearchUtils2.saveSearchHistoryKey(getAppContext(), SearchUtils2.getSearchHistory(getAppContext()), key);
    searchList();
  }

  private void load() {
    // Empty text cancels the result view: the history panel returns and is re-read, and the load
    // UI is told loading finished without any request being sent.
    if (TextUtils.equals(keys, "")) {
      flList.setVisibility(View.GONE);
      llSearchFriendInput.setVisibility(View.VISIBLE);
      searchList();
      mWzhLoadUi.loadDataFinish();
    } else {
      flList.setVisibility(View.VISIBLE);
      llSearchFriendInput.setVisibility(View.GONE);
      Map<String, String> map = new HashMap<>();
      // The search text is sent as the form field keys.
      map.put("keys", keys);
      WzhOkHttpManager.getInstance().wzhPost("https://www.api-server.example:8080/api/publicApiController/indexSearch", map, new WzhRequestCallback<IndexSearchModel>() {
        @Override
        public void onResponse(IndexSearchModel response) {
          model = response;
          L.i("schoolSize：" + model.getSchoolList().size()
                  + "--proSize：" + model.getProfessionList().size()
                  + "--articleSize：" + model.getArticleList().size()
                  + "--userSize：" + model.getUserList().size());
          // model is set before fillData because fillData reads from it.
          fillData();
          mWzhLoadUi.loadDataFinish();
          // The refresh spinner is stopped on both outcomes, whether the search came from typing
          // or from pulling.
          srlList.setRefreshing(false);
        }

        @Override
        public void onError() {
          // Clearing model makes loadResult report ERROR for this search.
          model = null;
          mWzhLoadUi.loadDataFinish();
          srlList.setRefreshing(false);
        }
      });
    }
  }

  private void addInvite(String toId) {
    // Inviting oneself is rejected with a toast and no request is sent.
    if (TextUtils.equals(toId, MainApp.getUserId_2())) {
      WzhUiUtil.showToast(getString(R.string.not_own_friend_apply_add));
    } else {
      WzhWaitDialog.showDialog(this);
      Map<String, String> map = new HashMap<>();
      // The request carries the current user id and token plus the invited user's id as toId.
      CommonUtil.putUserIdWithToken(map);
      map.put("toId", toId);
      WzhOkHttpManager.getInstance().wzhPost("https://www.api-server.example:8080/api/userApiController/addInvite", map, new WzhRequestCallback<String>() {
        @Override
        public void onResponse(String content) {
          WzhUiUtil.showToast(getString(R.string.friend_apply_add_tip));
          // The wait dialog is hidden on success and on failure alike.
          WzhWaitDialog.hideDialog();
        }

        @Override
        public void onError() {
          WzhWaitDialog.hideDialog();
        }
      });
    }
  }

  @Override
  protected void onDestroy() {
    mHandler.removeCallbacks(mRunnable);
    // Only a non-empty final text is saved, so clearing the field before leaving adds nothing to
    // history.
    if (!TextUtils.equals(keys, "")) {
      saveSearchData(keys);
    }
    super.onDestroy();
  }

  @OnClick({R.id.tv_cancel, R.id.ll_search_friend_input_clear})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_cancel:
        onBackPressed();
        break;
      case R.id.ll_search_friend_input_clear:
        // The confirmation dialog appears only when history exists; otherwise a toast is shown
        // instead.
        if (SearchUtils2.getSearchHistory(getAppContext()).size() > 0) {
          DialogTip.customlTip(getAppContext(), 2, null, "清除历史记录",
                  new DialogTip.TipCallback() {
                    @Override
                    public void tipCallback(boolean onClick) {
                      // History is cleared and redrawn only if the dialog reports a confirming
                      // click.
                      if (onClick) {
                        SearchUtils2.clearHistoryList(getAppContext());
                        searchList();
                      }
                    }
                  });
        } else {
          WzhUiUtil.showToast("暂无搜索记录");
        }

        break;
    }
  }
}
