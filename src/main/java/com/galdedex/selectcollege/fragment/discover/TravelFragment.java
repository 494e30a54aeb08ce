/*
 * Shows a paged list of travel posts for one user, taken from the "travelModel" argument. initData
 * reads the argument, creates the paging helper and the load UI around flList, and registers on
 * EventBus. The load UI then calls loadData, loadResult and initSuccess. loadTravelList posts the
 * user, page and size, and feeds the answer or the error back into WzhLoadNetData and the load UI.
 * Pull-to-refresh resets the page to 0, load-more moves to the next page, and EventBus events
 * replace a changed item in place until onDestroy unregisters.
 */
package com.galdedex.selectcollege.fragment.discover;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.adapter.AllTravelAdapter;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.base.BaseFragment;
import com.galdedex.selectcollege.domain.TravelModel;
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
 * 某个用户发布的约游列表(参数travelModel: userId, selfOnly)
 */
public class TravelFragment extends BaseFragment implements WzhLoadUi.ILoadUiListener {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.fl_list)
    FrameLayout flList;

    /**
     * Null until initSuccess runs, which is why refreshTravelModel checks it first.
     */
    private TravelAdapter mTravelAdapter;
    /**
     * Only its getUserId and getSelfOnly values are used, as the request's toId and selfOnly
     * parameters.
     */
    private TravelModel mTravelModel;
    private WzhLoadUi mWzhLoadUi;
    /**
     * Owns the current page number and the accumulated list that the adapter shows, and both the
     * refresh and the load-more paths update it.
     */
    private WzhLoadNetData<TravelModel> mWzhLoadNetData;

    @Override
    protected int viewIds() {
        return R.layout.recycler_list2;
    }

    @Override
    protected void initData() {
        // Needs arguments with a "travelModel" entry. Without it mTravelModel stays null and the
        // first request fails at getUserId.
        mTravelModel = (TravelModel) getArguments().getSerializable("travelModel");
        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(getContext());
        // Registers this fragment as the listener, so the load UI drives loadData, loadResult and
        // initSuccess.
        mWzhLoadUi.addLoadView(flList, this);
        // EventBus throws on register if the class has no @Subscribe method. refreshTravelModel
        // fills that role, and onDestroy removes the registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {
        // The first load is a refresh, not a load-more, and uses whatever page WzhLoadNetData
        // currently holds.
        loadTravelList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // The load UI picks its result screen from the list gathered so far.
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void initSuccess() {
        // The adapter gets the helper's refresh list, the same list that later responses update.
        mTravelAdapter = new TravelAdapter(mWzhLoadNetData.getRefreshList());
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(mTravelAdapter);
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging before the reload, so the request asks for page 0 and isLoadMore
                // false makes the response replace rather than extend the list.
                mWzhLoadNetData.setCurrentNetPage(0);
                loadTravelList(false);
            }
        });
    }

    @Subscribe
    public void refreshTravelModel(TravelModel travelModel) {
        if (mTravelAdapter != null) {
            List<TravelModel> travelModels = mTravelAdapter.getListData();
            if (WzhFormatUtil.hasList(travelModels)) {
                for (int i = 0; i < travelModels.size(); i++) {
                    if (travelModels.get(i).getId().equals(travelModel.getId())) {
                        travelModels.set(i, travelModel);
                        mTravelAdapter.refreshListData(travelModels);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadTravelList(final boolean isLoadMore) {
        Map<String, String> map = new HashMap<>();
        // Adds the current user's id and token to map before the list parameters.
        CommonUtil.putUserIdWithToken(map);
        map.put("toId", mTravelModel.getUserId());
        map.put("selfOnly", mTravelModel.getSelfOnly());
        map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
        // Fixed page size of 10, so load-more asks for the next block of 10 posts.
        map.put("pageSize", String.valueOf(10));
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/travelApiController/getTravelList", map, new WzhRequestCallback<List<TravelModel>>() {
            @Override
            public void onResponse(List<TravelModel> travelModels) {
                // isLoadMore is passed through so the helper can tell the first page from later
                // ones. On the very first load mTravelAdapter may still be null because
                // initSuccess has not run yet.
                mWzhLoadNetData.setRefreshList(travelModels, srlList, mTravelAdapter, isLoadMore);
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                mWzhLoadNetData.setRefreshError(srlList, mTravelAdapter);
                // Both branches end with loadDataFinish, so the load UI leaves its loading state
                // whether the request succeeds or fails.
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    private class TravelAdapter extends AllTravelAdapter {
        public TravelAdapter(List<TravelModel> listData) {
            // The host activity must be a BaseActivity, or this cast throws when the adapter is
            // created in initSuccess.
            super((BaseActivity) getActivity(), listData, false);
        }

        @Override
        protected void loadMoreData() {
            // Moves the shared page counter forward before the request. For example, after page 0
            // this asks for page 1, and the true flag marks the response as extra items.
            mWzhLoadNetData.mCurrentNetPage++;
            loadTravelList(true);
        }
    }
}
