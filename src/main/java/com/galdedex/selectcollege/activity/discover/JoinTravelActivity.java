/*
 * Shows a paged list of the travel posts the current user has joined, with pull-to-refresh and
 * load-more. initData creates the page-state holder, attaches a load UI to flList with this
 * activity as its listener, and registers on EventBus. loadData, loadResult and initSuccess are
 * that listener's callbacks; initSuccess builds the adapter and the refresh listener. Every fetch
 * goes through loadJoinTravelList, which posts the current page and hands the result, the swipe
 * layout and the adapter to mWzhLoadNetData. A posted TravelModel replaces the matching item in
 * place, and the subscription is dropped in onDestroy.
 */
package com.galdedex.selectcollege.activity.discover;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.main.BigImgActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.ImgModel;
import com.galdedex.selectcollege.domain.TravelModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.domain.BigImgModel;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class JoinTravelActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {

    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.fl_list)
    FrameLayout flList;

    /**
     * Null until initSuccess runs; refreshTravelModel and the request callbacks may see it in that
     * state.
     */
    private JoinTravelAdapter mJoinTravelAdapter;
    /**
     * Shared page state: the current page number and the list that the adapter is built on.
     */
    private WzhLoadNetData<TravelModel> mWzhLoadNetData;
    private WzhLoadUi mWzhLoadUi;

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("我参与的");
    }

    @Override
    protected int viewId() {
        return R.layout.recycler_list;
    }

    @Override
    protected void initData() {
        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(this);
        mWzhLoadUi.addLoadView(flList, this);
        // Pairs with the unregister in onDestroy; without this call refreshTravelModel would
        // receive no events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {
        // The initial load passes isLoadMore false, the same as a pull-to-refresh.
        loadJoinTravelList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // The list checked here is the one the requests fill, so its contents decide which pager
        // result is returned.
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void initSuccess() {
        // The adapter starts from the list already loaded into mWzhLoadNetData.
        mJoinTravelAdapter = new JoinTravelAdapter(mWzhLoadNetData.getRefreshList());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mJoinTravelAdapter);
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets to page 0 before fetching, so a refresh always requests
                // the first page again; loadMoreData is where the page advances.
                mWzhLoadNetData.setCurrentNetPage(0);
                loadJoinTravelList(false);
            }
        });
    }

    /**
     * Receives a TravelModel posted on the default EventBus and swaps it into the list when an
     * item with the same id is present; if none matches, the list is left as is.
     */
    @Subscribe
    public void refreshTravelModel(TravelModel travelModel){
        // Events that arrive before the first successful load has created the adapter are dropped.
        if(mJoinTravelAdapter == null){
            return;
        }
        List<TravelModel> travelModels = mJoinTravelAdapter.getListData();
        if(!WzhFormatUtil.hasList(travelModels)){
            return;
        }
        // A linear search by id that replaces only the first match and then stops; for ids [5, 8,
        // 8] and an event for 8, only index 1 is replaced.
        for(int i = 0;i < travelModels.size();i++){
            TravelModel t = travelModels.get(i);
            if(t.getId().equals(travelModel.getId())){
                travelModels.set(i,travelModel);
                // refreshListData receives the list just modified so that the adapter redraws with
                // the new item.
                mJoinTravelAdapter.refreshListData(travelModels);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends event delivery so the bus no longer calls into the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取游圈
     */
    private void loadJoinTravelList(final boolean isLoadMore) {
        // Parameters: the user id and token from CommonUtil, the joining user's id, the current
        // page from mWzhLoadNetData, and a fixed page size of 10.
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("joinUserId",MainApp.getUserId_2());
        map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
        map.put("pageSize", String.valueOf(10));
        // Both callbacks end with loadDataFinish, so the load UI is notified on success and on
        // failure alike.
        WzhOkHttpManager.getInstance().wzhPost("https://api.example:8080/api/travelApiController/getTravelList", map, new WzhRequestCallback<List<TravelModel>>() {
            @Override
            public void onResponse(List<TravelModel> travelModels) {
                // isLoadMore is passed through so the holder can tell the first page from a
                // following one.
                mWzhLoadNetData.setRefreshList(travelModels, srlList, mJoinTravelAdapter, isLoadMore);
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                mWzhLoadNetData.setRefreshError(srlList, mJoinTravelAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    /**
     * An inner class, so its handlers can use the activity as a Context and call
     * loadJoinTravelList.
     */
    private class JoinTravelAdapter extends WzhBaseAdapter<TravelModel> {

        public JoinTravelAdapter(List<TravelModel> listData) {
            super(listData,R.layout.item_join_travel, true);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, TravelModel travelModel, int position) {
            holder.setImageResource(getAppContext(),R.id.civ_item_hcd_avatar,travelModel.getUserAvatar(),R.mipmap.pic_head_sculpture);
            holder.setText(R.id.tv_item_hcd_name,travelModel.getUserName());
            holder.setText(R.id.tv_item_hcd_time,travelModel.getCreateDate());
            String content = travelModel.getTitle();
            TextView tv_item_ht_content = (TextView) holder.getView(R.id.tv_item_ht_content);
            // A null or empty title hides the text view with GONE so that it takes no space.
            tv_item_ht_content.setVisibility(TextUtils.isEmpty(content)?View.GONE:View.VISIBLE);
            tv_item_ht_content.setText(content);

            final List<ImgModel> imgModels = travelModel.getImgList();
            boolean hasImgs = WzhFormatUtil.hasList(imgModels);
            LinearLayout ll_item_fc_img = (LinearLayout) holder.getView(R.id.ll_item_fc_img);
            // The image row shows only when getImgList has items. Each card is then INVISIBLE
            // rather than GONE when its URL is empty, so the cards keep their slots; with only
            // oneImg set, the first card shows and the other two slots stay blank.
            ll_item_fc_img.setVisibility(hasImgs?View.VISIBLE:View.GONE);
            String oneImg = travelModel.getOneImg();
            String twoImg = travelModel.getTwoImg();
            String threeImg = travelModel.getThreeImg();
            CardView cv_item_fc_img1 = (CardView) holder.getView(R.id.cv_item_fc_img1);
            CardView cv_item_fc_img2 = (CardView) holder.getView(R.id.cv_item_fc_img2);
            CardView cv_item_fc_img3 = (CardView) holder.getView(R.id.cv_item_fc_img3);
            cv_item_fc_img1.setVisibility(TextUtils.isEmpty(oneImg)?View.INVISIBLE:View.VISIBLE);
            cv_item_fc_img2.setVisibility(TextUtils.isEmpty(twoImg)?View.INVISIBLE:View.VISIBLE);
            cv_item_fc_img3.setVisibility(TextUtils.isEmpty(threeImg)?View.INVISIBLE:View.VISIBLE);
            holder.setImageResource(getAppContext(),R.id.iv_item_fc_img1,oneImg,R.drawable.default_bg);
            holder.setImageResource(getAppContext(),R.id.iv_item_fc_img2,twoImg,R.drawable.default_bg);
            holder.setImageResource(getAppContext(),R.id.iv_item_fc_img3,threeImg,R.drawable.default_bg);

            holder.setText(R.id.tv_item_ht_school,"约游院校："+travelModel.getSchoolName());
            holder.setText(R.id.tv_item_ht_date,"约游日期："+travelModel.getTimeStart());
            holder.setText(R.id.tv_item_ht_location,"我的位置："+travelModel.getAddrUser());

            TextView tv_item_ht_status = (TextView) holder.getView(R.id.tv_item_ht_status);
            tv_item_ht_status.setText(travelModel.getTravelStatus());
            tv_item_ht_status.setBackgroundResource(travelModel.getTravelStatusBg());
            // The badge text, background and colour all come from the model, so its look for each
            // status is decided in TravelModel.
            tv_item_ht_status.setTextColor(getResources().getColor(travelModel.getTravelStatusColor()));

            // Each card opens the viewer at a fixed index, 0, 1 or 2, into the post's full image
            // list.
            cv_item_fc_img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToBigImg(0,imgModels);
                }
            });
            cv_item_fc_img2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToBigImg(1,imgModels);
                }
            });
            cv_item_fc_img3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToBigImg(2,imgModels);
                }
            });
        }

        /**
         * Turns the post's ImgModel list into URLs and opens BigImgActivity at the tapped index;
         * tapping the third card of a post with four images opens it at index 2.
         */
        private void goToBigImg(int position,List<ImgModel> imgModels){
            List<String> imgs = new ArrayList<>();
            for(ImgModel imgModel: imgModels){
                imgs.add(imgModel.getUrl());
            }
            BigImgModel bigImgModel = new BigImgModel();
            bigImgModel.setPosition(position);
            bigImgModel.setImgList(imgs);
            BigImgActivity.start(JoinTravelActivity.this,bigImgModel);
        }

        @Override
        protected void onItemClick(View view, TravelModel travelModel, int position) {
            // Opens the detail screen with only the post id.
            TravelDetailActivity.start(getAppContext(),travelModel.getId());
        }

        @Override
        protected void loadMoreData() {
            // Increments the page before the request so that loadJoinTravelList sends the next
            // page number, and passes true to mark the result as more data.
            mWzhLoadNetData.mCurrentNetPage++;
            loadJoinTravelList(true);
        }
    }
}
