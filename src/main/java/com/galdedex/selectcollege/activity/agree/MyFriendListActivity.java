/*
 * Shows the user's friend list fetched from a server, with letter headers and a side letter bar
 * that jumps to a group. initData builds the load helpers and listeners. initSuccess, reached
 * after WzhLoadUi's first load, creates the adapter, layout manager, pull-to-refresh and scroll
 * listener; before that, letter touches are ignored and search only shows a toast. loadFriendList
 * posts the user id and token, sorts the reply and hands it to WzhLoadNetData, which updates the
 * adapter. When the launch type is 0, rows can be swiped open to reveal a delete action, and an
 * "update_friend" broadcast triggers a reload.
 */
package com.galdedex.selectcollege.activity.agree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.mine.mine.UserDetailActivity;
import com.galdedex.selectcollege.activity.invite.search.SearchLocalFriendActivity;
import com.galdedex.selectcollege.base.BaseReceiverActivity;
import com.galdedex.selectcollege.domain.InviteApplyModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.view.WzhSwipeView;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhQuickBarView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFriendListActivity extends BaseReceiverActivity implements WzhLoadUi.ILoadUiListener{
    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.fl_fi_content)
    FrameLayout flFiContent;
    @BindView(R.id.tv_fi_tip)
    TextView tvFiTip;
    @BindView(R.id.ll_friend_search)
    LinearLayout ll_friend_search;
    @BindView(R.id.wqv_fi_bar)
    WzhQuickBarView wqvFiBar;
    /**
     * Holds the page counter and the last fetched list; loadResult reads that list, and
     * initSuccess builds the adapter from it.
     */
    private WzhLoadNetData<InviteApplyModel> mWzhLoadNetData;
    private SearchFriendRecyclerAdapter mSearchFriendRecyclerAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private WzhLoadUi mWzhLoadUi;
    /**
     * Read from the "type" intent extra, defaulting to 0 when absent; 0 lets rows be swiped open
     * for deletion, any other value turns swiping off.
     */
    private int type = 0;

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("我的好友");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_friend_list;
    }


    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type",0);
        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(this);
        // Passing this activity as the ILoadUiListener connects the load view placed in
        // flFiContent to loadData, loadResult and initSuccess below.
        mWzhLoadUi.addLoadView(flFiContent, this);
        ll_friend_search.setOnClickListener(this);
        wqvFiBar.setOnWordChangerListener(mOnWordChangerListener);
    }

    /**
     * Scrolls to the first friend whose index starts with the touched letter and shows that letter
     * in tvFiTip for two seconds.
     */
    private WzhQuickBarView.OnWordChangerListener mOnWordChangerListener = new WzhQuickBarView.OnWordChangerListener() {
        private final Runnable mHideTipRunnable = new Runnable() {
            @Override
            public void run() {
                tvFiTip.setVisibility(View.INVISIBLE);
            }
        };

        @Override
        public void onWordChanger(String word) {
            // Before initSuccess has built the adapter there is nothing to scroll, so the touch is
            // ignored.
            if (mSearchFriendRecyclerAdapter != null) {
                List<InviteApplyModel> userList = mSearchFriendRecyclerAdapter.getListData();
                if (WzhFormatUtil.hasList(userList)) {
                    for (int i = 0; i < userList.size(); i++) {
                        // Only the first character of the stored index is compared with the
                        // touched letter, as a one-character string; the break makes the first
                        // match win.
                        String firstWord = "" + userList.get(i).getUser().getIndex().charAt(0);
                        if (word.equals(firstWord)) {
                            mLinearLayoutManager.scrollToPositionWithOffset(i, 0);
                            mLinearLayoutManager.setStackFromEnd(true);
                            break;
                        }
                    }
                    // The tip is shown even when no friend starts with the letter; only the scroll
                    // depends on a match.
                    tvFiTip.setVisibility(View.VISIBLE);
                    tvFiTip.setText(word);
                    // Removing any pending hide first restarts the timer on each touch, so quick
                    // letter changes keep the tip visible until 2000 ms after the last one.
                    MainApp.getHandler().removeCallbacks(mHideTipRunnable);
                    MainApp.getHandler().postDelayed(mHideTipRunnable, 2000);
                }
            }
        }
    };

    /**
     * 删除好友
     */
    private void deleteFriend(String id,final int position){
        // Sends the friend's id as toId together with the user id and token; on success the row at
        // the position captured when the delete button was bound is removed and the adapter
        // refreshed, while onError leaves the list unchanged.
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("toId",id);
        WzhOkHttpManager.getInstance().wzhPost("https://app-server.example:8080/api/userApiController/delFriend", map, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String conten) {
                mSearchFriendRecyclerAdapter.getListData().remove(position);
                mSearchFriendRecyclerAdapter.refreshListData(mSearchFriendRecyclerAdapter.getListData());
                WzhUiUtil.showToast(getString(R.string.delete_friend_success));
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void loadData() {
        // Also reached from the update_friend broadcast; false is forwarded as isLoadMore to
        // WzhLoadNetData.setRefreshList.
        loadFriendList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // The load view's state is decided by WzhLoadUi from the list WzhLoadNetData last
        // received.
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_friend_search:
                // With no adapter yet, or an empty list, there is nothing to search, so only a
                // toast is shown.
                if (mSearchFriendRecyclerAdapter == null || mSearchFriendRecyclerAdapter.getListData() == null || mSearchFriendRecyclerAdapter.getListData().size() == 0) {
                    WzhUiUtil.showToast("暂无好友");
                    return;
                }
                // Passes the adapter's current list under the key "list"; the cast succeeds only
                // if the list object returned by getListData is itself Serializable.
                WzhAppUtil.startActivity(getAppContext(),
                        SearchLocalFriendActivity.class,
                        null,
                        null,
                        new String[]{"list"},
                        new Serializable[]{(Serializable) mSearchFriendRecyclerAdapter.getListData()});
                break;
        }
    }

    @Override
    public void initSuccess() {
        // The adapter starts with the list WzhLoadNetData already holds from the first load.
        mSearchFriendRecyclerAdapter = new SearchFriendRecyclerAdapter(mWzhLoadNetData.getRefreshList());
        mLinearLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(mLinearLayoutManager);
        rvList.setAdapter(mSearchFriendRecyclerAdapter);
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets the page to 0 and then reloads as a non-append load.
                mWzhLoadNetData.setCurrentNetPage(0);
                loadFriendList(false);
            }
        });
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any scroll closes rows that are swiped open; the boolean result is not needed
                // here.
                mSearchFriendRecyclerAdapter.isCloseSwipe();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * The request carries only the user id and token, with no page number; isLoadMore goes only to
     * WzhLoadNetData.setRefreshList.
     */
    private void loadFriendList(final boolean isLoadMore) {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        WzhOkHttpManager.getInstance().wzhPost("https://app-server.example:8080/api/userApiController/getFriendList", map, new WzhRequestCallback<List<InviteApplyModel>>() {
            @Override
            public void onResponse(List<InviteApplyModel> list) {
                // Sorts in place by InviteApplyModel's natural ordering; the row headers compare
                // each row with the one above, so they group correctly only when equal first
                // letters sit next to each other.
                Collections.sort(list);
                mWzhLoadNetData.setRefreshList(list, srlList, mSearchFriendRecyclerAdapter, isLoadMore);
                // Both the success and error paths call loadDataFinish, so WzhLoadUi is told the
                // load ended either way.
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                mWzhLoadNetData.setRefreshError(srlList, mSearchFriendRecyclerAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the update_friend action, the one registered in initIntentFilter, causes a
                // reload; any other action matches no case.
                switch (intent.getAction()) {
                    case "update_friend":
                        loadData();
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_friend");
        return intentFilter;
    }

    /**
     * Binds each friend row, shows a letter header where a row starts a new first letter, and
     * tracks which swipeable rows are open so they can be closed together.
     */
    private class SearchFriendRecyclerAdapter extends WzhBaseAdapter<InviteApplyModel> {
        /**
         * Rows currently swiped open; onOpen keeps duplicates out, and removal happens only in
         * onClose.
         */
        private List<WzhSwipeView> mSwipeViews = new ArrayList<>();

        public SearchFriendRecyclerAdapter(List<InviteApplyModel> listData) {
            super(listData, R.layout.item_recycler_search_friend, false);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, final InviteApplyModel mInviteListModel, final int position) {
            TextView tv_group_text = (TextView) holder.getView(R.id.tv_group_text);
            TextView tv_search_friend_autograph = (TextView) holder.getView(R.id.tv_search_friend_autograph);
            WzhCircleImageView img_search_friend_head = (WzhCircleImageView) holder.getView(R.id.img_search_friend_head);
            ImageView img_friend_vip = (ImageView) holder.getView(R.id.img_friend_vip);
            LinearLayout ll_friend_all = (LinearLayout) holder.getView(R.id.ll_friend_all);
            WzhSwipeView wsv = (WzhSwipeView) holder.getView(R.id.wsv);
            LinearLayout ll_swipe = (LinearLayout) holder.getView(R.id.ll_swipe);
            tv_search_friend_autograph.setVisibility(View.GONE);
            tv_group_text.setVisibility(View.GONE);
            // Swiping is on only for the default type 0, and it is set on every bind because
            // holders are reused.
            if (type==0){
                wsv.setCanSwipe(true);
            } else {
                wsv.setCanSwipe(false);
            }

            if (wsv == null) {
                throw new IllegalArgumentException("You must set WzhSwipedView Object!");
            }
            wsv.setOnWzhSwipedListener(mOnWzhSwipedListener);


            TextView tv_item_fi_index = (TextView) holder.getView(R.id.tv_item_fi_index);
            if (mInviteListModel.getUser() != null) {
                UserModel mUserModel = mInviteListModel.getUser();
                String index = mUserModel.getIndex();
                // Example: indexes "anna" then "Alex" both give 'A', so only the first of the two
                // rows shows the header; the row at position 0 always shows it.
                char currentIndex = index.toUpperCase().charAt(0);
                if (position > 0) {
                    char lastIndex = getListData().get(position - 1).getUser().getIndex().toUpperCase().charAt(0);
                    tv_item_fi_index.setVisibility(currentIndex == lastIndex ? View.GONE : View.VISIBLE);
                } else {
                    tv_item_fi_index.setVisibility(View.VISIBLE);
                }
                tv_item_fi_index.setText(String.valueOf(currentIndex));
                // Loads the avatar, with pic_head_sculpture as the placeholder image.
                holder.setImageResource(getAppContext(), R.id.img_search_friend_head, mUserModel.getAvatar(), R.mipmap.pic_head_sculpture);
                holder.setText(R.id.tv_search_friend_name, mUserModel.getNickname());
                // VIP status is the string "1"; VIP rows get a 2 dp avatar border and the badge,
                // and other rows reset both, because a reused holder keeps the previous row's
                // settings.
                if (TextUtils.equals(mUserModel.getIsVip(), "1")) {
                    img_search_friend_head.setBorderWidth(WzhUiUtil.dip2px(getAppContext(), 2));
                    img_friend_vip.setVisibility(View.VISIBLE);
                } else {
                    img_search_friend_head.setBorderWidth(WzhUiUtil.dip2px(getAppContext(), 0));
                    img_friend_vip.setVisibility(View.GONE);
                }
                ll_friend_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looks the item up again by the bound position, and opens the detail
                        // screen only when it has a user.
                        if (getListData().get(position).getUser()!=null){
                            UserDetailActivity.start(getAppContext(),getListData().get(position).getUser().getId());
                        }
                    }
                });
                ll_swipe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bind-time position supplies both the id sent to the server and the
                        // index removed in deleteFriend's callback.
                        deleteFriend(mSearchFriendRecyclerAdapter.getListData().get(position).getUser().getId(), position);
                    }
                });
            }
        }

        @Override
        protected void onItemClick(View view, InviteApplyModel mInviteListModel, int position) {

        }

        /**
         * Keeps mSwipeViews in step with swipe events; starting to swipe a row that is not already
         * open asks every open row to close.
         */
        private WzhSwipeView.OnWzhSwipedListener mOnWzhSwipedListener = new WzhSwipeView.OnWzhSwipedListener() {
            @Override
            public void onOpen(WzhSwipeView openSwipeView) {
                if (!mSwipeViews.contains(openSwipeView)) {
                    mSwipeViews.add(openSwipeView);
                }
            }

            @Override
            public void onClose(WzhSwipeView closeSwipeView) {
                mSwipeViews.remove(closeSwipeView);
            }

            @Override
            public void onSwipe(WzhSwipeView swipeSwipeView) {
                if (!mSwipeViews.contains(swipeSwipeView)) {
                    closeSwipeView();
                }
            }
        };

        /**
         * Returns true when no row is open; otherwise it closes all open rows and returns false.
         */
        public boolean isCloseSwipe() {
            if (mSwipeViews.size() > 0) {
                closeSwipeView();
                return false;
            }
            return true;
        }

        private void closeSwipeView() {
            // Asks each tracked row to close; entries leave mSwipeViews only through onClose.
            for (int i = 0; i < mSwipeViews.size(); i++) {
                mSwipeViews.get(i).closeSwipe();
            }
        }

        @Override
        protected void loadMoreData() {
            // Advances the shared page counter directly, then fetches with isLoadMore true.
            mWzhLoadNetData.mCurrentNetPage++;
            loadFriendList(true);
        }

    }

}
