/*
 * Shows a paged list of comments about one school for the tab named in the arguments. initData
 * builds the WzhLoadNetData/WzhLoadUi pair and subscribes to EventBus. The listener callbacks then
 * fetch page 0, judge the result and bind the adapter with pull-to-refresh. The current page lives
 * in mWzhLoadNetData and is shared by refresh and autoLoadData, which reset it to 0, and by the
 * adapter's loadMoreData, which advances it. Updated SchoolCommentModel events replace the
 * matching row in place.
 */
package com.galdedex.selectcollege.fragment.school;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.adapter.AllSchoolCommentAdapter;
import com.galdedex.selectcollege.base.BaseFragment;
import com.galdedex.selectcollege.domain.SchoolCommentModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 学校评论列表
 */
public class SchoolCommentFragment extends BaseFragment implements WzhLoadUi.ILoadUiListener {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.fl_list)
    FrameLayout flList;

    private String mSchoolId;
    /**
     * Sent as schType, so each tab instance asks only for its own kind of comments.
     */
    private String mTabName;
    private WzhLoadNetData<SchoolCommentModel> mWzhLoadNetData;
    private WzhLoadUi mWzhLoadUi;
    private SchoolCommentAdapter mSchoolCommentAdapter;

    @Override
    protected int viewIds() {
        return R.layout.recycler_list2;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        mSchoolId = bundle.getString("schoolId");
        mTabName = bundle.getString("tabName");
        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(getContext());
        mWzhLoadUi.addLoadView(flList, this);

        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // initData from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void loadData() {
        loadSchoolCommentList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void initSuccess() {
        mSchoolCommentAdapter = new SchoolCommentAdapter(mWzhLoadNetData.getRefreshList());
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(mSchoolCommentAdapter);
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always starts again from page 0 and replaces the list instead of
                // appending to it.
                mWzhLoadNetData.setCurrentNetPage(0);
                loadSchoolCommentList(false);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so events stop only when the fragment itself is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void refreshSchoolCommentModel(SchoolCommentModel schoolCommentModel) {
        // Events that arrive before initSuccess has built the adapter are dropped.
        if (mSchoolCommentAdapter == null)
            return;

        List<SchoolCommentModel> schoolCommentModels = mSchoolCommentAdapter.getListData();
        if (WzhFormatUtil.hasList(schoolCommentModels)) {
            for (int i = 0; i < schoolCommentModels.size(); i++) {
                SchoolCommentModel s = schoolCommentModels.get(i);

                // Only the first row with the same id is replaced. If no row matches, the list and
                // the view stay unchanged.
                if (s.getId().equals(schoolCommentModel.getId())) {
                    schoolCommentModels.set(i, schoolCommentModel);
                    mSchoolCommentAdapter.refreshListData(schoolCommentModels);
                    break;
                }
            }
        }
    }

    private void loadSchoolCommentList(final boolean isLoadMore) {
        // With an empty school id no request is sent at all.
        if (!TextUtils.isEmpty(mSchoolId)) {
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("type", "6");
            map.put("schType", mTabName);
            map.put("objectId", mSchoolId);
            // Pages count from 0 in steps of 10 rows, so page 2 asks for rows 20 to 29.
            map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
            map.put("pageSize", String.valueOf(10));

            WzhOkHttpManager.getInstance().wzhPost("https://www.schoolpick.example:8080/api/commentApiController/getCommentList", map, new WzhRequestCallback<List<SchoolCommentModel>>() {
                @Override
                public void onResponse(List<SchoolCommentModel> schoolCommentModels) {
                    mWzhLoadNetData.setRefreshList(schoolCommentModels, srlList, mSchoolCommentAdapter, isLoadMore);
                    mWzhLoadUi.loadDataFinish();
                }

                @Override
                public void onError() {
                    mWzhLoadNetData.setRefreshError(srlList, mSchoolCommentAdapter);
                    mWzhLoadUi.loadDataFinish();
                }
            });
        }
    }

    /**
     * Shows the refresh spinner itself, then reloads from page 0 as a pull to refresh would.
     */
    public void autoLoadData() {
        srlList.setRefreshing(true);
        mWzhLoadNetData.setCurrentNetPage(0);
        loadSchoolCommentList(false);
    }

    private class SchoolCommentAdapter extends AllSchoolCommentAdapter {

        public SchoolCommentAdapter(List<SchoolCommentModel> listData) {
            super(SchoolCommentFragment.this.getActivity(), listData, false);
        }

        @Override
        protected void loadMoreData() {
            // Moves to the next page before requesting it. For example, after page 0 has loaded,
            // the next call asks for page 1 with isLoadMore true.
            mWzhLoadNetData.mCurrentNetPage++;
            loadSchoolCommentList(true);
        }
    }
}
