/*
 * Shows a paged list of SaidModel entries fetched by POST from one of two endpoints, chosen by the
 * fragment's "position" argument. initData creates a WzhLoadNetData list-and-page holder and a
 * WzhLoadUi attached to flList with this fragment as its listener. loadResult judges the load by
 * the holder's list, and initSuccess then builds the adapter and pull-to-refresh. Every request
 * goes through loadSaidList, which sends the holder's current page: pull-to-refresh sets that page
 * back to 0, and the adapter's load-more raises it by one. Each response or error is handed to the
 * holder together with the swipe layout and the adapter.
 */
package com.galdedex.selectcollege.fragment.said;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseFragment;
import com.galdedex.selectcollege.domain.SaidModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaidFragment extends BaseFragment implements WzhLoadUi.ILoadUiListener {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    private SaidAdapter mSaidAdapter;
    /**
     * Read once from the arguments: 0 picks the first endpoint and the first card layout, and 1
     * picks the second endpoint and the second card.
     */
    private int mPosition;
    /**
     * Shared by every request; it holds the accumulated list and the page number that loadSaidList
     * sends.
     */
    private WzhLoadNetData<SaidModel> mWzhLoadNetData;
    private WzhLoadUi mWzhLoadUi;

    @Override
    protected int viewIds() {
        return R.layout.recycler_list2;
    }

    @Override
    protected void initData() {
        // getArguments must be non-null here. A missing "position" key yields 0 from
        // Bundle.getInt, which means the first list.
        mPosition = getArguments().getInt("position");
        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(getContext());
        mWzhLoadUi.addLoadView(flList, this);
    }

    @Override
    public void loadData() {
        loadSaidList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void initSuccess() {
        // The adapter is created only here, so on the first load mSaidAdapter is still null when
        // the response reaches setRefreshList.
        mSaidAdapter = new SaidAdapter(mWzhLoadNetData.getRefreshList());
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(mSaidAdapter);
        //设置下拉刷新监听
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to page 0 with isLoadMore false, so a refresh asks for the first page again
                // rather than the next one.
                mWzhLoadNetData.setCurrentNetPage(0);
                loadSaidList(false);
            }
        });
    }

    private void loadSaidList(final boolean isLoadMore) {
        String url;
        if (mPosition == 0) {
            url = "https://www.campusguide.example:8080/api/paintApiController/getPaintOlderList";
        } else {
            url = "https://www.campusguide.example:8080/api/paintApiController/getPaintWinnerList";
        }
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        // The page comes from the shared counter: it is 0 on the first load or after a refresh,
        // and 2 after two load-more calls. The page size is fixed at 10.
        map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
        map.put("pageSize", String.valueOf(10));
        WzhOkHttpManager.getInstance().wzhPost(url, map, new WzhRequestCallback<List<SaidModel>>() {
            @Override
            public void onResponse(List<SaidModel> saidModels) {
                // isLoadMore is captured for each request, so each response is handled with the
                // flag of the call that produced it, even if another request started meanwhile.
                mWzhLoadNetData.setRefreshList(saidModels, srlList, mSaidAdapter, isLoadMore);
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                // Errors are handed to the same holder, and loadDataFinish is called on both paths
                // after the holder is updated.
                mWzhLoadNetData.setRefreshError(srlList, mSaidAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }


    private class SaidAdapter extends WzhBaseAdapter<SaidModel> {

        public SaidAdapter(List<SaidModel> listData) {
            super(listData, R.layout.item_said, true);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, SaidModel saidModel, int position) {
            CardView cv_item_s_one = (CardView) holder.getView(R.id.cv_item_s_one);
            CardView cv_item_s_two = (CardView) holder.getView(R.id.cv_item_s_two);
            // Both cards exist in every item, and only the one matching mPosition is shown.
            cv_item_s_one.setVisibility(mPosition == 0 ? View.VISIBLE : View.GONE);
            cv_item_s_two.setVisibility(mPosition == 1 ? View.VISIBLE : View.GONE);

            String name = saidModel.getName();
            holder.setText(R.id.tv_item_s_name, name);
            // The name is written into both cards, so whichever card is visible has it.
            holder.setText(R.id.tv_item_s_name2, name);

            WzhCircleImageView civ_item_s_avatar =
                    (WzhCircleImageView) holder.getView(R.id.civ_item_s_avatar);
            CommonUtil.loadAvatarImage(getContext(), saidModel.getAvatar(), civ_item_s_avatar);

            holder.setImageResource(getContext(), R.id.iv_item_s2_img, saidModel.getFace(), R.drawable.default_bg);
            ImageView iv_item_s2_video = (ImageView) holder.getView(R.id.iv_item_s2_video);
            iv_item_s2_video.setVisibility(saidModel.isVideoType() ? View.VISIBLE : View.GONE);

            TextView tv_item_s_content2 = (TextView) holder.getView(R.id.tv_item_s_content2);
            TextView tv_item_s2_content2 = (TextView) holder.getView(R.id.tv_item_s2_content2);

            String title = saidModel.getTitle();
            // TextUtils.isEmpty covers both null and "", so the title rows in both cards are
            // hidden when there is no title. The content rows below follow the same rule.
            tv_item_s_content2.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            tv_item_s_content2.setText(title);
            tv_item_s2_content2.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            tv_item_s2_content2.setText(title);

            TextView tv_item_s_content = (TextView) holder.getView(R.id.tv_item_s_content);
            TextView tv_item_s2_content = (TextView) holder.getView(R.id.tv_item_s2_content);

            String content = saidModel.getContent();
            tv_item_s_content.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            tv_item_s_content.setText(content);
            tv_item_s2_content.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            tv_item_s2_content.setText(content);
        }

        @Override
        protected void onItemClick(View view, SaidModel saidModel, int position) {

        }

        @Override
        protected void loadMoreData() {
            // The counter is raised before the request and is not reset on error, so the next
            // load-more asks for the page after it.
            mWzhLoadNetData.mCurrentNetPage++;
            loadSaidList(true);
        }
    }


}
