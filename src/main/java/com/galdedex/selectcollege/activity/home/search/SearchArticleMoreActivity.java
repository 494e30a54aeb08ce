/*
 * Shows a paged list of articles whose titles match the search text passed in the launching
 * intent. The activity implements the loadData, loadResult and initSuccess callbacks of
 * ILoadUiListener for WzhLoadUi, which is attached to the list frame in initData. loadArticleList
 * posts one query per page. Each response or error goes to the shared WzhLoadNetData, and then
 * loadDataFinish is called. Pull-to-refresh sets the page back to 0, while the adapter's
 * loadMoreData adds one to the page before it requests.
 */
package com.galdedex.selectcollege.activity.home.search;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.home.article.ArticleDescActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.ArticleModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchArticleMoreActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener{
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.fl_list)
    FrameLayout flList;

    /**
     * Assigned only in initSuccess, so a response handled before that passes null to
     * setRefreshList or setRefreshError.
     */
    private ArticleAdapter mArticleAdapter;
    /**
     * Replaced in initData by the "keys" intent extra, which is null when the extra is absent, and
     * then sent as the title filter.
     */
    private String keys = "";
    /**
     * Holds the current page number and the result list that loadResult, the adapter and both
     * request callbacks read.
     */
    private WzhLoadNetData<ArticleModel> mWzhLoadNetData;
    private WzhLoadUi mWzhLoadUi;

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("搜索到的资讯");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_search_friend_more;
    }

    @Override
    protected void initData() {
        // Both helpers must be created before addLoadView registers this activity, because
        // loadData and loadResult use them.
        keys = getIntent().getStringExtra("keys");
        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(this);
        mWzhLoadUi.addLoadView(flList,this);
    }

    @Override
    public void loadData() {
        loadArticleList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // The result is judged from the list kept in mWzhLoadNetData, so it reflects whatever the
        // last response or error left there.
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initSuccess() {
        // The adapter is built over the list that mWzhLoadNetData reports, the same source
        // loadResult checks.
        mArticleAdapter = new ArticleAdapter(mWzhLoadNetData.getRefreshList());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mArticleAdapter);
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again at page 0 and passes false, the same flag as the first
                // load.
                mWzhLoadNetData.setCurrentNetPage(0);
                loadArticleList(false);
            }
        });
    }

    /**
     * isLoadMore is false from loadData and pull-to-refresh and true only from loadMoreData. The
     * callbacks capture it and pass it on to setRefreshList.
     */
    private void loadArticleList(boolean isLoadMore) {
        Map<String,String> map = new HashMap<>();
        // The user id and token are added only when a user id is present. Otherwise the query goes
        // out without them.
        if (!TextUtils.isEmpty(MainApp.getUserId_2())){
            CommonUtil.putUserIdWithToken(map);
        }
        // schoolId is always sent empty, so the search is limited only by the title text.
        map.put("schoolId","");
        map.put("title",keys);
        // The page comes from the shared state, and the page size is fixed at 10 per request.
        map.put("page",String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
        map.put("pageSize",String.valueOf(10));
        WzhOkHttpManager.getInstance().wzhPost("https://www.school-search.example:8080/api/articleApiController/findArticleList",map,new WzhRequestCallback<List<ArticleModel>>(){
            @Override
            public void onResponse(List<ArticleModel> articleModels) {
                // Success and failure both end with loadDataFinish, after the list or error state
                // has been updated.
                mWzhLoadNetData.setRefreshList(articleModels,srlList, mArticleAdapter, isLoadMore);
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                mWzhLoadNetData.setRefreshError(srlList, mArticleAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    private class ArticleAdapter extends WzhBaseAdapter<ArticleModel>{

        public ArticleAdapter(List<ArticleModel> listData) {
            super(listData, R.layout.item_home_article, true);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, ArticleModel articleModel, int position) {
            ImageView iv_item_ha_img = (ImageView) holder.getView(R.id.iv_item_ha_img);
            // The article's face image is loaded into the row, with default_bg passed as the
            // default drawable.
            WzhUiUtil.loadImage(SearchArticleMoreActivity.this, articleModel.getFace(), iv_item_ha_img, R.drawable.default_bg);
            TextView tv_item_ha_title = (TextView) holder.getView(R.id.tv_item_ha_title);
            String title = articleModel.getTitle();
            // A null or empty title hides the title view (GONE) instead of leaving a blank line.
            // The text is still set afterwards.
            tv_item_ha_title.setVisibility(TextUtils.isEmpty(title)?View.GONE:View.VISIBLE);
            holder.setText(R.id.tv_item_ha_title,title);
        }

        @Override
        protected void onItemClick(View view, ArticleModel articleModel, int position) {
            // A tap opens the detail screen for the tapped article model.
            ArticleDescActivity.start(SearchArticleMoreActivity.this, articleModel);
        }

        @Override
        protected void loadMoreData() {
            // The field is increased directly before the request. For example, after a refresh
            // sets it to 0, the first load-more asks for page 1.
            mWzhLoadNetData.mCurrentNetPage++;
            loadArticleList(true);
        }
    }
}
