/*
 * Shows a group's members, fetched from the server, as a sorted list with the group owner moved to
 * the top, first-letter headers and a letter quick bar. initData reads the intent extras and hands
 * flFiContent to WzhLoadUi, which calls loadData and then loadResult; after a successful load
 * initSuccess builds the adapter over the fetched list and wires pull-to-refresh. Pull-to-refresh,
 * the "update_group_member" broadcast and the adapter's load-more all go through loadMemberList,
 * which stores results in mWzhLoadNetData. The owner-only manage button and the search row pass
 * the adapter's current list to other screens as a Serializable extra.
 */
package com.galdedex.selectcollege.activity.agree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
import com.galdedex.selectcollege.activity.invite.search.SearchLocalManagementGroupFriendActivity;
import com.galdedex.selectcollege.base.BaseReceiverActivity;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.utils.L;
import com.galdedex.selectcollege.utils.TextViewSetTextUtils;
import com.galdedex.selectcollege.utils.popupWindow.ManagementGroupMembersWindow;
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

public class GroupFriendListActivity extends BaseReceiverActivity implements WzhLoadUi.ILoadUiListener {

    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;//RecyclerView
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;//下拉刷新控件
    @BindView(R.id.fl_list)
    FrameLayout flList;//RecyclerView容器
    @BindView(R.id.fl_fi_content)
    FrameLayout flFiContent;//页面容器
    @BindView(R.id.tv_fi_tip)
    TextView tvFiTip;//首字母提示
    @BindView(R.id.wqv_fi_bar)
    WzhQuickBarView wqvFiBar;//列表用的快速选择控件
    @BindView(R.id.ll_friend_search)
    LinearLayout ll_friend_search;

    /**
     * Created only in initSuccess, so it is null until the first successful load; onClick and the
     * quick bar listener check for that before using it.
     */
    private SearchFriendRecyclerAdapter mSearchFriendRecyclerAdapter;
    private WzhLoadUi mWzhLoadUi;
    private WzhLoadNetData<UserModel> mWzhLoadNetData;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * From the "isMain" extra; when true, the title bar's right text becomes the manage entry that
     * opens the members popup.
     */
    private boolean isMain;
    /**
     * Member whose id equals this value is flagged as owner and moved to the front of the list.
     */
    private String groupMainId = "";
    private String groupId = "";

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("群成员");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_friend_list;
    }

    @Override
    protected void initData() {
        // A missing "isMain" extra means false; getStringExtra returns null for absent keys, which
        // replaces the "" defaults of groupId and groupMainId.
        isMain = getIntent().getBooleanExtra("isMain", false);
        groupId = getIntent().getStringExtra("groupId");
        groupMainId = getIntent().getStringExtra("groupMainId");
        if (isMain) {
            tvBaseRight.setVisibility(View.VISIBLE);
            TextViewSetTextUtils.setText(tvBaseRight, "管理");
        } else {
            tvBaseRight.setVisibility(View.GONE);
        }
        mWzhLoadNetData = new WzhLoadNetData<>();
        //设置加载页面
        mWzhLoadUi = new WzhLoadUi(this);
        // Registers this activity as the ILoadUiListener, so the load UI drives loadData and
        // loadResult.
        mWzhLoadUi.addLoadView(flFiContent, this);
        ll_friend_search.setOnClickListener(this);
        //设置快速查找
        wqvFiBar.setOnWordChangerListener(mOnWordChangerListener);
    }

    @Override
    public void loadData() {
        loadMemberList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        //判断加载出来的数据资源
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_base_right:
                // Only a null adapter is refused here; an empty member list still opens the popup.
                if (mSearchFriendRecyclerAdapter == null) {
                    WzhUiUtil.showToast("暂无群成员");
                    return;
                }
                // The popup reports type 1 or 2, forwarded unchanged as the "type" extra with both
                // group ids and the whole member list; any other type does nothing.
                ManagementGroupMembersWindow.showPopupWindow(getAppContext(),v, new ManagementGroupMembersWindow.TipCallback() {
                    @Override
                    public void tipCallback(int type) {
                        switch (type) {
                            case 1:
                                WzhAppUtil.startActivity(getAppContext(), ManagementGroupFriendActivity.class,
                                        new String[]{"type","groupId","groupMainId"},new Object[]{type,
                                                GroupFriendListActivity.this.groupId,GroupFriendListActivity.this.groupMainId},
                                        new String[]{"list"},new Serializable[]{
                                                (Serializable) mSearchFriendRecyclerAdapter.getListData()
                                        });
                                break;
                            case 2:
                                WzhAppUtil.startActivity(getAppContext(), ManagementGroupFriendActivity.class,
                                        new String[]{"type","groupId","groupMainId"},new Object[]{type,
                                        GroupFriendListActivity.this.groupId,GroupFriendListActivity.this.groupMainId},
                                        new String[]{"list"},new Serializable[]{
                                                (Serializable) mSearchFriendRecyclerAdapter.getListData()
                                        });
                                break;
                        }
                    }
                });
                break;
            case R.id.ll_friend_search:
                // Searching needs a non-null, non-empty member list; otherwise a toast is shown
                // and nothing opens.
                if (mSearchFriendRecyclerAdapter == null || mSearchFriendRecyclerAdapter.getListData() == null ||
                        mSearchFriendRecyclerAdapter.getListData().size() == 0) {
                    WzhUiUtil.showToast("暂无群成员");
                    return;
                }
                // The search screen always gets type 3 together with the group ids and the current
                // member list.
                WzhAppUtil.startActivity(getAppContext(), SearchLocalManagementGroupFriendActivity.class,
                        new String[]{"type","groupId","groupMainId"},new Object[]{3,
                                        groupId,groupMainId},
                        new String[]{"list"},new Serializable[]{
                                (Serializable) mSearchFriendRecyclerAdapter.getListData()
                });
                break;
        }
    }

    /**
     * 当加载页面展示成功后处理 如加载完数据后设置给RecyclerView显示
     */
    @Override
    public void initSuccess() {
        // The adapter is built over the list the first load stored, so it exists only after data
        // has arrived.
        mSearchFriendRecyclerAdapter = new SearchFriendRecyclerAdapter(mWzhLoadNetData.getRefreshList());
        //RecyclerView展示
        mLinearLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(mLinearLayoutManager);
        rvList.setAdapter(mSearchFriendRecyclerAdapter);
        //下拉刷新
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 0 makes a pull-to-refresh reload from the first page instead
                // of continuing from a load-more page.
                mWzhLoadNetData.setCurrentNetPage(0);
                loadMemberList(false);
            }
        });
    }


    /**
     * Posts the group id, page and page size with the user credentials; isLoadMore is passed on to
     * setRefreshList, and both success and error end with loadDataFinish so the load view leaves
     * its loading state.
     */
    private void loadMemberList(final boolean isLoadMore) {
        Map<String, String> map = new HashMap<>();
        // Adds the current user's id and token to the form fields.
        CommonUtil.putUserIdWithToken(map);
        map.put("groupId", groupId);
        map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
        // Pages of up to 10000 members are requested.
        map.put("pageSize", "10000");
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/chatGroupApiController/getGroupUserList", map, new WzhRequestCallback<List<UserModel>>() {
            @Override
            public void onResponse(List<UserModel> list) {
                // Sorting uses UserModel's natural order and happens before the owner is pulled
                // out, so the other members keep sorted order.
                if (list != null) Collections.sort(list);//排序
                for (int i = 0; list != null && i < list.size(); i++) {
                    L.i("排序：" + i + " " + list.get(i).getName());
                }
                //群主排在最前面
                List<UserModel> allList = new ArrayList<>();
                // Example: sorted [A(id 5), B(id 9), C(id 2)] with groupMainId "9" marks B as
                // owner and gives allList [B], list [A, C], final [B, A, C]; the break is required
                // because remove shifts later indices, and only the first matching member is
                // moved.
                for (int i = 0; list != null && i < list.size(); i++) {
                    if (TextUtils.equals(list.get(i).getId(),groupMainId)) {
                        list.get(i).setMain(true);
                        allList.add(list.get(i));
                        list.remove(i);
                        break;
                    }
                }
                // A null response yields an empty list; with no matching owner the result is just
                // the sorted list.
                if (list != null) allList.addAll(list);
                mWzhLoadNetData.setRefreshList(allList, srlList, mSearchFriendRecyclerAdapter, isLoadMore);
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                // Error path still finishes loading so the load view can show its error state.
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
                switch (intent.getAction()) {
                    case "update_group_member":
                        // Another screen broadcasting this action makes the list reload from page
                        // 0.
                        mWzhLoadNetData.setCurrentNetPage(0);
                        loadMemberList(false);
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // Only this one action reaches the receiver above.
        intentFilter.addAction("update_group_member");
        return intentFilter;
    }

    /**
     * RecyclerView适配器
     */
    private class SearchFriendRecyclerAdapter extends WzhBaseAdapter<UserModel> {
        public SearchFriendRecyclerAdapter(List<UserModel> listData) {
            super(listData, R.layout.item_recycler_group_friend, true);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, final UserModel mUserModel, final int position) {
            WzhCircleImageView img_search_friend_head = (WzhCircleImageView) holder.getView(R.id.img_search_friend_head);
            ImageView img_friend_vip = (ImageView) holder.getView(R.id.img_friend_vip);
            LinearLayout ll_friend_all = (LinearLayout) holder.getView(R.id.ll_friend_all);
            TextView tv_group_friend_main = (TextView) holder.getView(R.id.tv_group_friend_main);
            WzhSwipeView wsv = (WzhSwipeView) holder.getView(R.id.wsv);
            // Rows never swipe open on this screen.
            wsv.setCanSwipe(false);

            //展示首字母
            TextView tv_item_fi_index = (TextView) holder.getView(R.id.tv_item_fi_index);
            if (!mUserModel.isSelect()) {
                String index = mUserModel.getIndex();
                // getIndex must be non-null and non-empty here; headers use its upper-cased first
                // character.
                char currentIndex = index.toUpperCase().charAt(0);
                // Example: [Owner(Z), Amy(A), Ann(A), Bob(B)] gives owner no header, Amy a header
                // because the row before is the owner, Ann none because A equals A, Bob a header
                // because B differs from A.
                if (position > 0) {//不是第一个Item，就判断是否和上一个字母相同
                    //获取上一个数据的首字母
                    char lastIndex = getListData().get(position - 1).getIndex().toUpperCase().charAt(0);
                    if (getListData().get(position-1).isMain()) {
                        tv_item_fi_index.setVisibility(View.VISIBLE);//上一个是群主就展示选择项
                    }else {
                        tv_item_fi_index.setVisibility(currentIndex == lastIndex ? View.GONE : View.VISIBLE);//相同就不展示选择项
                    }
                } else if (position == 0) {
                    if (getListData().get(position).isMain()) {
                        tv_item_fi_index.setVisibility(View.GONE);//群主不展示选择项
                    }else {
                        tv_item_fi_index.setVisibility(View.VISIBLE);
                    }
                } else {//展示选择项
                    // Bound positions are never negative, so this branch is not reached in
                    // practice.
                    tv_item_fi_index.setVisibility(View.VISIBLE);
                }
                tv_item_fi_index.setText(String.valueOf(currentIndex));//设置首字母
            }
            // The owner tag follows the isMain flag set in loadMemberList.
            if (mUserModel.isMain()) {
                tv_group_friend_main.setVisibility(View.VISIBLE);
            }else {
                tv_group_friend_main.setVisibility(View.GONE);
            }
            holder.setImageResource(getAppContext(), R.id.img_search_friend_head, mUserModel.getAvatar(), R.mipmap.pic_head_sculpture);
            holder.setText(R.id.tv_search_friend_name, mUserModel.getNickname());
            // Members with isVip "1" get a 2dp avatar border and the VIP badge; all others get no
            // border and no badge, resetting recycled rows.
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
                    // Opens the detail screen for the member at the position captured when this
                    // row was bound.
                    UserDetailActivity.start(getAppContext(), getListData().get(position).getId());
                }
            });
        }

        @Override
        protected void onItemClick(View view, final UserModel mUserModel, int position) {
        }

        @Override
        protected void loadMoreData() {
            // Advances the page counter directly before asking for the next page with isLoadMore
            // true.
            mWzhLoadNetData.mCurrentNetPage++;
            loadMemberList(true);
        }
    }

    /**
     * 列表上的WzhQuickBarView回调Tag中的内容
     */
    private WzhQuickBarView.OnWordChangerListener mOnWordChangerListener = new WzhQuickBarView.OnWordChangerListener() {
        // A single shared runnable lets each new letter cancel the pending hide from the previous
        // one.
        private final Runnable mHideTipRunnable = new Runnable() {
            @Override
            public void run() {
                tvFiTip.setVisibility(View.INVISIBLE);
            }
        };

        @Override
        public void onWordChanger(String word) {
            if (mSearchFriendRecyclerAdapter != null) {
                List<UserModel> userList = mSearchFriendRecyclerAdapter.getListData();
                // Nothing happens, not even the tip, when the list is null or empty.
                if (WzhFormatUtil.hasList(userList)) {
                    //遍历列表数据，查找首字母与选中字母相同的项
                    for (int i = 0; i < userList.size(); i++) {
                        //获取联系人数据数据中的“首字母有序排列”中的首字母
                        String firstWord = "" + userList.get(i).getIndex().charAt(0);
                        L.i("快速选择：" + firstWord + " " + word);
                        //将快速导航栏的选中项，对应到数据中的首字母，即查找到拥有选中首字母的数据
                        if (word.equals(firstWord)) {
                            // Scrolls so the first member with that letter sits at the top; only
                            // the first match is used.
                            mLinearLayoutManager.scrollToPositionWithOffset(i, 0);
                            mLinearLayoutManager.setStackFromEnd(true);
                            break;
                        }
                    }

                    // The tip shows the chosen letter even when no member starts with it.
                    tvFiTip.setVisibility(View.VISIBLE);
                    tvFiTip.setText(word);

                    MainApp.getHandler().removeCallbacks(mHideTipRunnable);
                    // The tip hides 2000 ms after the last letter change, since each call restarts
                    // the delay.
                    MainApp.getHandler().postDelayed(mHideTipRunnable, 2000);
                }
            }
        }
    };
}
