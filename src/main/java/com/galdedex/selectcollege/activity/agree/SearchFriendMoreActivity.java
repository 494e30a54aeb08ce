/*
 * Shows a paged list of users whose nickname matches the search text passed in the "keys" extra,
 * and lets the viewer send a friend invite from each row. initData sets up the load-state view
 * over flList and reads the search text. The WzhLoadUi listener methods then drive loadUserList,
 * and initSuccess attaches the adapter and pull-to-refresh. Paging state lives in mWzhLoadNetData:
 * refresh resets the page to 0, while reaching the list end increments it and loads with
 * isLoadMore true. Each response is handed to setRefreshList along with that flag. Tapping a row's
 * add button calls addInvite, which on success marks the row as sent and redraws it.
 */
package com.galdedex.selectcollege.activity.agree;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.galdedex.selectcollege.base.BaseReceiverActivity;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.view.WzhSwipeView;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.galdedex.wzh_lib.view.WzhWaitDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchFriendMoreActivity extends BaseReceiverActivity implements WzhLoadUi.ILoadUiListener {

    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.fl_list)
    FrameLayout flList;

    /**
     * Holds the result list and the current page number, which are read by the request builder,
     * the load-state check, the adapter and its load-more hook.
     */
    private WzhLoadNetData<UserModel> mWzhLoadNetData;
    private WzhLoadUi mWzhLoadUi;
    private SearchFriendRecyclerAdapter mSearchFriendRecyclerAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Search text sent as the nickname filter; initData replaces it with the "keys" extra, which
     * is null when the starting intent has no such extra.
     */
    private String keys = "";

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("搜索到的好友");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_search_friend_more;
    }

    @Override
    protected void initData() {
        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(this);
        mWzhLoadUi.addLoadView(flList, this);

        keys = getIntent().getStringExtra("keys");
    }

    @Override
    public void loadData() {
        loadUserList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // Passes the current result list to WzhLoadUi so it can decide which load state to show.
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initSuccess() {
        mSearchFriendRecyclerAdapter = new SearchFriendRecyclerAdapter(mWzhLoadNetData.getRefreshList());
        mLinearLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(mLinearLayoutManager);
        rvList.setAdapter(mSearchFriendRecyclerAdapter);
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 0 and passes isLoadMore false, so
                // setRefreshList handles the response as a first page rather than a continuation.
                mWzhLoadNetData.setCurrentNetPage(0);
                loadUserList(false);
            }
        });
    }


    /**
     * Posts one page request with the user id and token from CommonUtil, nickname set to keys and
     * page set to the current page. For example, after a refresh and two load-more calls, page is
     * sent as "2". isLoadMore is captured for the callback so setRefreshList knows how to treat
     * this page. Both outcomes end with loadDataFinish so the load-state view is told the request
     * is over.
     */
    private void loadUserList(final boolean isLoadMore) {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("nickname", keys);
        map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
        WzhOkHttpManager.getInstance().wzhPost("https://server.example:8080/api/userApiController/findUserList", map, new WzhRequestCallback<List<UserModel>>() {
            @Override
            public void onResponse(List<UserModel> friendDiaryModels) {
                mWzhLoadNetData.setRefreshList(friendDiaryModels, srlList, mSearchFriendRecyclerAdapter, isLoadMore);
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                mWzhLoadNetData.setRefreshError(srlList, mSearchFriendRecyclerAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }


    /**
     * Sends a friend invite to the row's user unless that user is the signed-in one (id equal to
     * MainApp.getUserId_2()); in that case only a toast is shown and nothing is posted.
     */
    private void addInvite(final UserModel mUserModel, final int position) {
        if (TextUtils.equals(mUserModel.getId(), MainApp.getUserId_2())) {
            WzhUiUtil.showToast(getString(R.string.not_own_friend_apply_add));
        } else {
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("toId", mUserModel.getId());
            WzhOkHttpManager.getInstance().wzhPost("https://server.example:8080/api/userApiController/addInvite", map, new WzhRequestCallback<String>() {
                @Override
                public void onResponse(String content) {
                    // On success the model is flagged as sent and put back at its position. The
                    // row is then redrawn with the model as payload, so updateItemView switches
                    // the button to the re_ro_dark_gary_25dp background.
                    mUserModel.setSend(true);
                    mSearchFriendRecyclerAdapter.getListData().set(position, mUserModel);
                    mSearchFriendRecyclerAdapter.notifyItemChanged(position, mUserModel);
                    WzhUiUtil.showToast(getString(R.string.friend_apply_add_tip));
                }

                @Override
                public void onError() {

                }
            });
        }
    }


    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }

    /**
     * Binds UserModel rows into item_recycler_search_friend, the row layout also used by the group
     * search, and hides the group-only parts of it.
     */
    private class SearchFriendRecyclerAdapter extends WzhBaseAdapter<UserModel> {

        public SearchFriendRecyclerAdapter(List<UserModel> listData) {
            super(listData, R.layout.item_recycler_search_friend, false);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, final UserModel mUserModel, final int position) {
            TextView tv_group_text = holder.getView(R.id.tv_group_text);
            TextView tv_search_add_friend = holder.getView(R.id.tv_search_add_friend);
            TextView tv_friend_more = holder.getView(R.id.tv_friend_more);
            WzhCircleImageView img_search_friend_head = holder.getView(R.id.img_search_friend_head);
            ImageView img_friend_vip = holder.getView(R.id.img_friend_vip);
            LinearLayout ll_friend_all = holder.getView(R.id.ll_friend_all);
            LinearLayout ll_add_group = holder.getView(R.id.ll_add_group);
            WzhSwipeView wsv = holder.getView(R.id.wsv);
            // Swiping is turned off so rows act as plain list items.
            wsv.setCanSwipe(false);

            holder.setImageResource(getAppContext(), R.id.img_search_friend_head, mUserModel.getAvatar(), R.mipmap.pic_head_sculpture);
            holder.setText(R.id.tv_search_friend_name, mUserModel.getNickname());
            holder.setText(R.id.tv_search_friend_autograph, mUserModel.getLabel());


            // The group section label has no meaning for users, so this adapter always hides it.
            tv_group_text.setVisibility(View.GONE);

            // An isVip of "1" gives the avatar a 2dp border and shows the VIP badge. Any other
            // value, null included, resets the border to 0dp and hides the badge, which matters
            // because recycled rows keep their old state.
            if (TextUtils.equals(mUserModel.getIsVip(), "1")) {
                img_search_friend_head.setBorderWidth(WzhUiUtil.dip2px(getAppContext(), 2));
                img_friend_vip.setVisibility(View.VISIBLE);
            } else {
                img_search_friend_head.setBorderWidth(WzhUiUtil.dip2px(getAppContext(), 0));
                img_friend_vip.setVisibility(View.GONE);
            }

            // Friends get no add button. For everyone else the background shows whether an invite
            // was already sent, and explicit padding of 12dp at the sides and 3dp top and bottom
            // is set after the background.
            if (!mUserModel.isFriend()) {
                if (mUserModel.isSend()) {
                    tv_search_add_friend.setBackgroundResource(R.drawable.re_ro_dark_gary_25dp);
                } else {
                    tv_search_add_friend.setBackgroundResource(R.drawable.blue_round_25_selector);
                }
                tv_search_add_friend.setPadding(WzhUiUtil.dip2px(getAppContext(), 12), WzhUiUtil.dip2px(getAppContext(), 3), WzhUiUtil.dip2px(getAppContext(), 12), WzhUiUtil.dip2px(getAppContext(), 3));
                tv_search_add_friend.setVisibility(View.VISIBLE);
            } else {
                tv_search_add_friend.setVisibility(View.GONE);
            }

            tv_search_add_friend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The wait dialog appears only when addInvite will actually post, mirroring
                    // its self-check; the row model is re-read by position from the adapter list.
                    if (!TextUtils.equals(getListData().get(position).getId(), MainApp.getUserId_2())) {
                        WzhWaitDialog.showDialog(SearchFriendMoreActivity.this);
                    }
                    addInvite(getListData().get(position), position);
                }
            });

            ll_friend_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere in the row opens the user's detail page with that user's
                    // id.
                    UserDetailActivity.start(getAppContext(), getListData().get(position).getId());
                }
            });
        }

        @Override
        protected void onItemClick(View view, UserModel mUserModel, int position) {

        }

        @Override
        protected void loadMoreData() {
            // End-of-list hook: advances the page counter directly on mWzhLoadNetData, then
            // requests the next page with isLoadMore true.
            mWzhLoadNetData.mCurrentNetPage++;
            loadUserList(true);
        }
    }
}
