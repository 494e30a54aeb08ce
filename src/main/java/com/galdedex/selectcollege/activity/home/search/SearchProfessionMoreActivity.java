/*
 * Lists professions whose name matches the search text, requesting 10 per page with level always
 * set to 3. It follows the same flow as the article search: WzhLoadUi drives loadData, loadResult
 * and initSuccess, load posts the query, and the callbacks update the shared WzhLoadNetData before
 * loadDataFinish. Here the user id and token are always added. A successful response also turns
 * the swipe indicator off explicitly. On error, loadDataFinish runs before setRefreshError.
 */
package com.galdedex.selectcollege.activity.home.search;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.home.profession.ProfessionDetailActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.ProfessionModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchProfessionMoreActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener{

    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.fl_list)
    FrameLayout flList;

    /**
     * Assigned only in initSuccess. Until then the callbacks hand null to WzhLoadNetData.
     */
    private ProfessionAdapter mProfessionAdapter;
    /**
     * Overwritten in initData by the "keys" extra, which is null if the extra was not supplied.
     */
    private String keys = "";
    /**
     * Holds the page number that loadMoreData advances and onRefresh resets, plus the list that
     * loadResult and the adapter use.
     */
    private WzhLoadNetData<ProfessionModel> mWzhLoadNetData;
    private WzhLoadUi mWzhLoadUi;

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("搜索到的专业");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_search_friend_more;
    }

    @Override
    protected void initData() {
        // The helpers are created before addLoadView registers this listener, because its
        // callbacks use them.
        keys = getIntent().getStringExtra("keys");
        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(this);
        mWzhLoadUi.addLoadView(flList,this);
    }

    @Override
    public void loadData() {
        load(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // Decided from the list that the last response or error left in mWzhLoadNetData.
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initSuccess() {
        // The adapter shows the list that mWzhLoadNetData reports, so later responses reach it
        // through setRefreshList.
        mProfessionAdapter = new ProfessionAdapter(mWzhLoadNetData.getRefreshList());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mProfessionAdapter);
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh goes back to page 0 and passes false, the same as the first load.
                mWzhLoadNetData.setCurrentNetPage(0);
                load(false);
            }
        });
    }

    /**
     * The flag is false from loadData and onRefresh and true only from loadMoreData. It is passed
     * unchanged as the last argument of setRefreshList.
     */
    private void load(boolean isRefresh) {
        Map<String,String> map = new HashMap<>();
        // Added on every call, without checking first whether a user id exists.
        CommonUtil.putUserIdWithToken(map);
        map.put("name",keys);
        // pid and type are always sent empty and level always as 3, so only the name and page vary
        // between requests.
        map.put("pid","");
        map.put("type","");
        map.put("level","3");
        map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
        // Fixed page size of 10 for every request.
        map.put("pageSize",String.valueOf(10));
        WzhOkHttpManager.getInstance().wzhPost("https://www.school-search.example:8080/api/professionApiController/getProfessionList", map, new WzhRequestCallback<List<ProfessionModel>>() {
            @Override
            public void onResponse(List<ProfessionModel> response) {
                mWzhLoadNetData.setRefreshList(response, srlList, mProfessionAdapter, isRefresh);
                mWzhLoadUi.loadDataFinish();
                // Stops the pull-to-refresh spinner directly, in addition to whatever
                // setRefreshList does.
                srlList.setRefreshing(false);
            }

            @Override
            public void onError() {
                // On failure, loadDataFinish is called before setRefreshError, the reverse of the
                // success path.
                mWzhLoadUi.loadDataFinish();
                mWzhLoadNetData.setRefreshError(srlList, mProfessionAdapter);
            }
        });

    }

    private class ProfessionAdapter extends WzhBaseAdapter<ProfessionModel>{

        public ProfessionAdapter(List<ProfessionModel> listData) {
            super(listData, R.layout.item_index_search_pro_tv, true);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, ProfessionModel professionModel, int position) {
            // Each row shows only the profession name.
            holder.setText(R.id.tv_item_index_search_pro,professionModel.getName());
        }

        @Override
        protected void onItemClick(View view, ProfessionModel professionModel, int position) {
            // A tap opens the profession detail screen with the tapped model.
            ProfessionDetailActivity.start(SearchProfessionMoreActivity.this, professionModel);
        }

        @Override
        protected void loadMoreData() {
            // The page is increased before load(true) reads it. After a refresh to 0, for example,
            // the next request asks for page 1.
            mWzhLoadNetData.mCurrentNetPage++;
            load(true);
        }
    }
}
