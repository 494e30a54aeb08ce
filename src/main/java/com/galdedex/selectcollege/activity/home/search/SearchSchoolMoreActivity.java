/*
 * Lists schools whose name matches the search text, 10 per page, and reuses AllSchoolAdapter for
 * the rows. WzhLoadUi, attached to the list frame in initData, is served through loadData,
 * loadResult and initSuccess. loadSchoolList posts the query with the user id and token, then
 * updates the shared WzhLoadNetData and calls loadDataFinish on both success and failure.
 * Pull-to-refresh resets the page to 0, and load-more adds one to it before requesting.
 */
package com.galdedex.selectcollege.activity.home.search;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.adapter.AllSchoolAdapter;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.SchoolModel;
import com.galdedex.selectcollege.utils.CommonUtil;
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

public class SearchSchoolMoreActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener{
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.fl_list)
    FrameLayout flList;

    /**
     * Assigned only in initSuccess. A response that arrives earlier passes null along.
     */
    private SchoolAdapter mSchoolAdapter;
    /**
     * Set from the "keys" intent extra in initData, which is null if that extra is missing.
     */
    private String keys = "";
    private WzhLoadNetData<SchoolModel> mWzhLoadNetData;
    private WzhLoadUi mWzhLoadUi;

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("搜索到的院校");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_search_friend_more;
    }

    @Override
    protected void initData() {
        // The helpers must exist before addLoadView registers this activity, since its callbacks
        // read them.
        keys = getIntent().getStringExtra("keys");
        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(this);
        mWzhLoadUi.addLoadView(flList,this);
    }

    @Override
    public void loadData() {
        loadSchoolList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // Based on the list that the latest response or error stored in mWzhLoadNetData.
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initSuccess() {
        // The adapter shows the list from mWzhLoadNetData, which setRefreshList later updates.
        mSchoolAdapter = new SchoolAdapter(mWzhLoadNetData.getRefreshList());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mSchoolAdapter);
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 0 and passes false, like the first load.
                mWzhLoadNetData.setCurrentNetPage(0);
                loadSchoolList(false);
            }
        });
    }

    /**
     * isLoadMore is true only when loadMoreData calls this method. The callbacks capture it and
     * pass it to setRefreshList.
     */
    private void loadSchoolList(boolean isLoadMore) {
        Map<String,String> map = new HashMap<>();
        // The user id and token are added on every request.
        CommonUtil.putUserIdWithToken(map);
        map.put("name",keys);
        map.put("page",String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
        // Fixed page size of 10 per request.
        map.put("pageSize",String.valueOf(10));
        WzhOkHttpManager.getInstance().wzhPost("https://www.school-search.example:8080/api/schoolApiController/getSchoolList",map,new WzhRequestCallback<List<SchoolModel>>(){
            @Override
            public void onResponse(List<SchoolModel> schoolModels) {
                // Both the response and error paths finish with loadDataFinish after the list
                // state changes.
                mWzhLoadNetData.setRefreshList(schoolModels,srlList, mSchoolAdapter, isLoadMore);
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
     * Keeps AllSchoolAdapter's rows and clicks and adds only paging, which is tied to this
     * activity's shared page state.
     */
    private class SchoolAdapter extends AllSchoolAdapter {

        public SchoolAdapter(List<SchoolModel> listData) {
            // Passes the activity as the context and false as the constructor's third argument.
            super(SearchSchoolMoreActivity.this, listData, false);
        }

        @Override
        protected void loadMoreData() {
            // The page is increased before the request reads it, so after a refresh to 0 the next
            // load-more asks for page 1.
            mWzhLoadNetData.mCurrentNetPage++;
            loadSchoolList(true);
        }
    }
}
