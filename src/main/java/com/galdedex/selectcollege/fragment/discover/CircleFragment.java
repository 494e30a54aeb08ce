/*
 * Shows a paged list of circle posts filtered by a CircleModel argument, requesting ten items per
 * call from the loop list endpoint. The loading view added in initData starts the first load
 * through loadData and checks the result through loadResult. initSuccess then builds the adapter
 * over the list held by mWzhLoadNetData, so the pager check and the adapter read the same list.
 * Pull-to-refresh and autoLoadData reset the page to zero, and the adapter's load-more hook
 * advances the page and requests again with isLoadMore set. EventBus events carrying a CircleModel
 * replace or remove the matching row in place.
 */
package com.galdedex.selectcollege.fragment.discover;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.adapter.AllCircleAdapter;
import com.galdedex.selectcollege.base.BaseFragment;
import com.galdedex.selectcollege.domain.CircleModel;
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

public class CircleFragment extends BaseFragment implements WzhLoadUi.ILoadUiListener {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.fl_list)
    FrameLayout flList;

    /**
     * Stays null until initSuccess runs, so refreshCircleModel ignores events before then, and the
     * first response hands setRefreshList a null adapter.
     */
    private CircleAdapter mCircleAdapter;
    private CircleModel mCircleModel;
    private WzhLoadUi mWzhLoadUi;
    private WzhLoadNetData<CircleModel> mWzhLoadNetData;

    @Override
    protected int viewIds() {
        return R.layout.recycler_list2;
    }

    @Override
    protected void initData() {
        // Requires arguments holding a Serializable under "circleModel". Its userId, orderType,
        // type and selfOnly become request filters, and its isShowType flag configures the
        // adapter.
        mCircleModel = (CircleModel) getArguments().getSerializable("circleModel");
        mWzhLoadNetData = new WzhLoadNetData();
        mWzhLoadUi = new WzhLoadUi(getContext());
        mWzhLoadUi.addLoadView(flList, this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // The isRegistered check keeps unregister from running for a fragment that never reached
        // the register call in initData.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void loadData() {
        // Unlike autoLoadData and pull-to-refresh, this keeps whatever page number is current
        // instead of resetting it to zero.
        loadCircleList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void initSuccess() {
        // The adapter wraps the list from getRefreshList, which is the list loadResult passes to
        // checkLoadData.
        mCircleAdapter = new CircleAdapter(mWzhLoadNetData.getRefreshList());
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(mCircleAdapter);
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
                public void onRefresh() {
                    mWzhLoadNetData.setCurrentNetPage(0);
                    loadCircleList(false);
                }
        });
    }

    public void autoLoadData() {
        srlList.setRefreshing(true);
        mWzhLoadNetData.setCurrentNetPage(0);
        loadCircleList(false);
    }

    @Subscribe
    public void refreshCircleModel(CircleModel circleModel) {
        // Rows are matched by id, and only the first match is changed. The loop breaks right after
        // a removal, so the shifted indices are never read. Example: ids [a, b, c] with a deleted
        // event for b leave [a, c].
        if (mCircleAdapter != null) {
            List<CircleModel> circleModels = mCircleAdapter.getListData();
            if (WzhFormatUtil.hasList(circleModels)) {
                for (int i = 0; i < circleModels.size(); i++) {
                    CircleModel c = circleModels.get(i);
                    if (c.getId().equals(circleModel.getId())) {
                        if (circleModel.isDelete()) {
                            circleModels.remove(i);
                        } else {
                            circleModels.set(i, circleModel);
                        }
                        break;
                    }
                }
                mCircleAdapter.refreshListData(circleModels);
            }
        }
    }

    /**
     * isLoadMore goes unchanged to setRefreshList along with the swipe layout and adapter. Both
     * the success path and the error path end with loadDataFinish.
     */
    private void loadCircleList(final boolean isLoadMore) {
        Map<String, String> map = new HashMap();
        CommonUtil.putUserIdWithToken(map);
        map.put("toId", mCircleModel.getUserId());
        map.put("orderType", mCircleModel.getOrderType());
        map.put("type", mCircleModel.getType());
        map.put("selfOnly", mCircleModel.getSelfOnly());
        // The page comes from mWzhLoadNetData, which refresh sets to 0 and loadMoreData
        // increments. The page size is fixed at 10.
        map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
        map.put("pageSize", String.valueOf(10));
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/loopApiController/getLoopList", map, new WzhRequestCallback<List<CircleModel>>() {
            @Override
                public void onResponse(List<CircleModel> circleModels) {
                    mWzhLoadNetData.setRefreshList(circleModels, srlList, mCircleAdapter, isLoadMore);
                    mWzhLoadUi.loadDataFinish();
                }

            @Override
                public void onError() {
                    mWzhLoadNetData.setRefreshError(srlList, mCircleAdapter);
                    mWzhLoadUi.loadDataFinish();
                }
        });
    }

    private class CircleAdapter extends AllCircleAdapter {
        public CircleAdapter(List<CircleModel> listData) {
            // Passes the parent activity as context, a fixed false, and the isShowType flag of the
            // fragment's CircleModel to AllCircleAdapter.
            super(CircleFragment.this.getActivity(), listData, false, CircleFragment.this.mCircleModel.isShowType());
        }

        @Override
        protected void loadMoreData() {
            // The page counter is advanced before loadCircleList builds its request, so that
            // request asks for the next page.
            CircleFragment.this.mWzhLoadNetData.mCurrentNetPage++;
            CircleFragment.this.loadCircleList(true);
        }
    }
}
