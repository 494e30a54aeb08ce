/*
 * Shows a letter-indexed list of users for a chat group and lets the user select some of them to
 * add to the group or remove from it; the int extra type picks the mode, where 1 adds and anything
 * else removes. loadData and pull-to-refresh call loadFriendOrMemberList. In add mode it fetches
 * friends and flags those already in the group; in delete mode it fetches a page of members with
 * the owner moved first. Row taps flip UserModel.isSelect and update the count on the right
 * button. After a confirmation dialog, the selected ids are posted as a JSON array; success
 * broadcasts update_group_member and closes the screen.
 */
package com.galdedex.selectcollege.activity.agree;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.invite.search.SearchLocalManagementGroupFriendActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.InviteApplyModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.utils.DialogTip;
import com.galdedex.selectcollege.utils.L;
import com.galdedex.selectcollege.utils.TextViewSetTextUtils;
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

public class ManagementGroupFriendActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {

    @BindView(R.id.ll_friend_search)
    LinearLayout ll_friend_search;
    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.tv_fi_tip)
    TextView tvFiTip;
    @BindView(R.id.wqv_fi_bar)
    WzhQuickBarView wqvFiBar;
    @BindView(R.id.fl_fi_content)
    FrameLayout flFiContent;

    /**
     * Created only in initSuccess and null until then, which the search click, the quick bar and
     * getSelectCount check for.
     */
    private SearchFriendRecyclerAdapter mSearchFriendRecyclerAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private WzhLoadUi mWzhLoadUi;
    private WzhLoadNetData<UserModel> mWzhLoadNetData;
    /**
     * Users already in the group, taken from the list extra. It may be null, and it is only read
     * in add mode, to flag friends who are already members.
     */
    private List<UserModel> groupList = new ArrayList<>();
    /**
     * Id of the group owner. In delete mode the matching row is flagged as owner, moved to the
     * front and cannot be selected.
     */
    private String groupMainId = "";
    private String groupId = "";
    private int type = 1; // 1:添加成员 其他:删除成员

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("群成员");
        tvBaseRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected int viewId() {
        return R.layout.activity_friend_list;
    }

    @Override
    protected void initData() {
        // The extras are read before the right button label is set, because the label depends on
        // type. A missing type defaults to 1, which is add mode.
        groupId = getIntent().getStringExtra("groupId");
        type = getIntent().getIntExtra("type", 1);
        groupMainId = getIntent().getStringExtra("groupMainId");
        groupList = (List<UserModel>) getIntent().getSerializableExtra("list");
        if (type == 1) {
            TextViewSetTextUtils.setText(tvBaseRight, "添加");
        } else {
            TextViewSetTextUtils.setText(tvBaseRight, "删除");
        }
        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(this);
        mWzhLoadUi.addLoadView(flFiContent, this);
        ll_friend_search.setOnClickListener(this);
        wqvFiBar.setOnWordChangerListener(mOnWordChangerListener);
    }

    @Override
    public void loadData() {
        loadFriendOrMemberList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_base_right:
                if (type == 1) {
                    // The confirmation dialog appears only when at least one row is selected. A
                    // nonzero count also means the adapter exists, and getSelectId relies on that.
                    if (getSelectCount() == 0) {
                        WzhUiUtil.showToast("请先选择好友");
                        return;
                    }
                    DialogTip.customlTip(getAppContext(), 2, null, "确定要添加群成员吗", new DialogTip.TipCallback() {
                        @Override
                        public void tipCallback(boolean onClick) {
                            if (onClick) {
                                addGroupUser();
                            }
                        }
                    });
                } else {
                    if (getSelectCount() == 0) {
                        WzhUiUtil.showToast("请先选择成员");
                        return;
                    }
                    DialogTip.customlTip(getAppContext(), 2, null, "确定要删除群成员吗", new DialogTip.TipCallback() {
                        @Override
                        public void tipCallback(boolean onClick) {
                            if (onClick) {
                                delGroupUser();
                            }
                        }
                    });
                }
                break;
            case R.id.ll_friend_search:
                // Search opens only once rows are loaded. It receives the mode, both group ids and
                // the adapter's current rows, including their selection flags, as extras.
                if (mSearchFriendRecyclerAdapter != null && mSearchFriendRecyclerAdapter.getListData() != null && mSearchFriendRecyclerAdapter.getListData().size() != 0) {
                    WzhAppUtil.startActivity(getAppContext(),
                            SearchLocalManagementGroupFriendActivity.class, new String[]{"type", "groupId", "groupMainId"}, new Object[]{type, groupId, groupMainId},
                            new String[]{"list"}, new Serializable[]{(Serializable) mSearchFriendRecyclerAdapter.getListData()});
                } else {
                    if (type == 1) {
                        WzhUiUtil.showToast("暂无可邀请的好友");
                    } else {
                        WzhUiUtil.showToast("暂无群成员");
                    }
                }
                break;
        }
    }

    //删除群成员
    private void delGroupUser() {
        // Posts the selected ids together with the caller's id and token. On success, a local
        // update_group_member broadcast tells listeners the membership changed before this screen
        // finishes. onError does nothing, so the screen and its selections stay as they were.
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("groupId", groupId);
        map.put("json", getSelectId());
        WzhOkHttpManager.getInstance().wzhPost("https://app-host.example:8080/api/chatGroupApiController/delGroupUser", map, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String content) {
                Intent intent = new Intent("update_group_member");
                LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(intent);
                WzhUiUtil.showToast("删除成员成功");
                finish();
            }

            @Override
            public void onError() {

            }
        });
    }

    //添加群成员
    private void addGroupUser() {
        // Uses the same request fields as delGroupUser, sent to the add endpoint.
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("groupId", groupId);
        map.put("json", getSelectId());
        WzhOkHttpManager.getInstance().wzhPost("https://app-host.example:8080/api/chatGroupApiController/addGroupUser", map, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String content) {
                Intent intent = new Intent("update_group_member");
                LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(intent);
                WzhUiUtil.showToast("添加成员成功");
                finish();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Builds a JSON array with one object per selected row. For example, rows 7 (selected) and 9
     * (not selected) give an array holding a single object whose userId is 7's id. Callers reach
     * this only with a count above zero, so the array is not empty there.
     */
    private String getSelectId() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < mSearchFriendRecyclerAdapter.getListData().size(); i++) {
            if (mSearchFriendRecyclerAdapter.getListData().get(i).isSelect()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userId", mSearchFriendRecyclerAdapter.getListData().get(i).getId());
                jsonArray.add(jsonObject);
            }
        }
        return jsonArray.toJSONString();
    }

    @Override
    public void initSuccess() {
        // The adapter wraps mWzhLoadNetData's refresh list, and each later load passes this
        // adapter to setRefreshList.
        mSearchFriendRecyclerAdapter = new SearchFriendRecyclerAdapter(mWzhLoadNetData.getRefreshList());
        mLinearLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(mLinearLayoutManager);
        rvList.setAdapter(mSearchFriendRecyclerAdapter);
        // 顶部刷新事件
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets the page to 0 and reloads with isLoadMore false. Only the
                // member request actually sends the page number.
                mWzhLoadNetData.setCurrentNetPage(0);
                loadFriendOrMemberList(false);
            }
        });
    }


    private class SearchFriendRecyclerAdapter extends WzhBaseAdapter<UserModel> {

        public SearchFriendRecyclerAdapter(List<UserModel> listData) {
            // The third argument is true only in delete mode.
            super(listData, R.layout.item_recycler_group_friend, type != 1);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, UserModel mUserModel, int position) {
            WzhCircleImageView img_search_friend_head = (WzhCircleImageView) holder.getView(R.id.img_search_friend_head);
            ImageView img_friend_vip = (ImageView) holder.getView(R.id.img_friend_vip);
            LinearLayout ll_friend_all = (LinearLayout) holder.getView(R.id.ll_friend_all);
            ImageView img_group_friend_select = (ImageView) holder.getView(R.id.img_group_friend_select);
            TextView tv_group_friend_main = (TextView) holder.getView(R.id.tv_group_friend_main);
            TextView tv_friend_is_member = (TextView) holder.getView(R.id.tv_friend_is_member);
            WzhSwipeView wsv = (WzhSwipeView) holder.getView(R.id.wsv);
            wsv.setCanSwipe(false);

            TextView tv_item_fi_index = (TextView) holder.getView(R.id.tv_item_fi_index);
            // getIndex must be non-empty, because its first character, upper-cased, serves as both
            // the section letter and the comparison key against the previous row.
            String index = mUserModel.getIndex();
            char firstCharacter = index.toUpperCase().charAt(0);
            // A later row shows its letter header when the previous row is the owner or starts
            // with a different letter, compared case-insensitively. For example, a previous index
            // "bob" and a current "Bill" both give B, so the header is hidden. The select icon is
            // always shown here, even on an owner row, whose taps are ignored below.
            if (position > 0) {
                img_group_friend_select.setVisibility(View.VISIBLE);
                char lastFirstCharacter = getListData().get(position - 1).getIndex().toUpperCase()
                        .charAt(0);
                if (getListData().get(position - 1).isMain()) {
                    tv_item_fi_index.setVisibility(View.VISIBLE);
                } else {
                    tv_item_fi_index.setVisibility(firstCharacter == lastFirstCharacter ? View.GONE : View.VISIBLE);
                }
            } else if (position == 0) {//第一个
                if (getListData().get(position).isMain()) {
                    tv_item_fi_index.setVisibility(View.GONE);
                    img_group_friend_select.setVisibility(View.GONE);
                } else {
                    img_group_friend_select.setVisibility(View.VISIBLE);
                    tv_item_fi_index.setVisibility(View.VISIBLE);
                }
            } else {
                img_group_friend_select.setVisibility(View.VISIBLE);
                tv_item_fi_index.setVisibility(View.VISIBLE);
            }
            tv_item_fi_index.setText(String.valueOf(firstCharacter));


            if (mUserModel.isMain()) {
                tv_group_friend_main.setVisibility(View.VISIBLE);
            } else {
                tv_group_friend_main.setVisibility(View.GONE);
            }

            if (mUserModel.isGroupMember()) {
                tv_friend_is_member.setVisibility(View.VISIBLE);
            } else {
                tv_friend_is_member.setVisibility(View.GONE);
            }

            // The member tag is left without a click handler.
            tv_friend_is_member.setOnClickListener(null);

            holder.setImageResource(getAppContext(), R.id.img_search_friend_head, mUserModel.getAvatar(), R.mipmap.pic_head_sculpture);
            holder.setText(R.id.tv_search_friend_name, mUserModel.getNickname());
            if (mUserModel.isSelect()) {
                img_group_friend_select.setImageResource(R.mipmap.icon_choose);
            } else {
                img_group_friend_select.setImageResource(R.mipmap.icon_not_select);
            }
            // Only the exact string "1" counts as VIP, which gives a 2 dp avatar border and the
            // VIP badge. Any other value sets the border to zero and hides the badge.
            if (TextUtils.equals(mUserModel.getIsVip(), "1")) {
                img_search_friend_head.setBorderWidth(WzhUiUtil.dip2px(getAppContext(), 2));
                img_friend_vip.setVisibility(View.VISIBLE);
            } else {
                img_search_friend_head.setBorderWidth(WzhUiUtil.dip2px(getAppContext(), 0));
                img_friend_vip.setVisibility(View.GONE);
            }

            // Toggles selection for the position captured at bind time and skips owner rows. The
            // payload notify redraws just this row, and then the button count is refreshed.
            ll_friend_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getListData().get(position).isMain()) {
                        return;
                    }
                    if (getListData().get(position).isSelect()) {
                        getListData().get(position).setSelect(false);
                    } else {
                        getListData().get(position).setSelect(true);
                    }
                    mSearchFriendRecyclerAdapter.notifyItemChanged(position, getListData().get(position));
                    setSelectCount();
                }
            });
        }

        @Override
        protected void onItemClick(View view, UserModel mUserModel, int position) {

        }

        @Override
        protected void loadMoreData() {
            // Advances the page before loading, and passes isLoadMore true so setRefreshList
            // treats the result as a load-more.
            mWzhLoadNetData.mCurrentNetPage++;
            loadFriendOrMemberList(true);
        }

    }

    private WzhQuickBarView.OnWordChangerListener mOnWordChangerListener = new WzhQuickBarView.OnWordChangerListener() {
        // Held as one instance so that removeCallbacks can cancel a pending hide.
        private final Runnable mHideTipRunnable = new Runnable() {
            @Override
            public void run() {
                tvFiTip.setVisibility(View.INVISIBLE);
            }
        };

        @Override
        public void onWordChanger(final String word) {
            if (mSearchFriendRecyclerAdapter != null) {
                List<UserModel> userList = mSearchFriendRecyclerAdapter.getListData();
                // Scrolls to the first row whose index starts with the chosen letter, placing it
                // at the top. Unlike the headers, this match is case-sensitive. If no row matches,
                // nothing scrolls, but the tip is still shown.
                if (WzhFormatUtil.hasList(userList)) {
                    for (int i = 0; i < userList.size(); i++) {
                        String firstWord = userList.get(i).getIndex().charAt(0) + "";
                        if (word.equals(firstWord)) {
                            mLinearLayoutManager.scrollToPositionWithOffset(i, 0);
                            mLinearLayoutManager.setStackFromEnd(true);
                            break;
                        }
                    }
                    tvFiTip.setVisibility(View.VISIBLE);
                    tvFiTip.setText(word);
                    // Removing the pending hide first restarts the 2000 ms timer. For example,
                    // picking C and then D one second later hides the tip two seconds after D.
                    MainApp.getHandler().removeCallbacks(mHideTipRunnable);
                    MainApp.getHandler().postDelayed(mHideTipRunnable, 2000);
                }
            }
        }
    };

    /**
     * In both modes, success and error each end with loadDataFinish, so the load UI is told the
     * load ended either way.
     */
    private void loadFriendOrMemberList(final boolean isLoadMore) {
        if (type == 1) {
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            // Add mode fetches the whole friend list with no page parameter and skips entries
            // whose user is null.
            WzhOkHttpManager.getInstance().wzhPost("https://app-host.example:8080/api/userApiController/getFriendList", map, new WzhRequestCallback<List<InviteApplyModel>>() {
                @Override
                public void onResponse(List<InviteApplyModel> list) {
                    if (list == null) list = new ArrayList<>();
                    List<UserModel> friendList = new ArrayList<>();
                    //已在群内的好友标记为群成员，其余好友直接加入列表
                    if (groupList != null && groupList.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getUser() != null) {
                                // Each friend is added exactly once: flagged as a member on the
                                // first id match, or otherwise added unflagged when the last
                                // member is reached. With member ids [1, 2], friend 2 misses at
                                // j=0, matches at j=1 and is flagged; friend 3 misses both and is
                                // added unflagged at j=1.
                                for (int j = 0; j < groupList.size(); j++) {
                                    if (TextUtils.equals(list.get(i).getUser().getId(), groupList.get(j).getId())) {
                                        list.get(i).getUser().setGroupMember(true);
                                        friendList.add(list.get(i).getUser());
                                        break;
                                    } else {
                                        if (j + 1 == groupList.size() && !TextUtils.equals(list.get(i).getUser().getId(), groupList.get(j).getId())) {
                                            friendList.add(list.get(i).getUser());
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // With no member list, every non-null friend is added unflagged.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getUser() != null) {
                                friendList.add(list.get(i).getUser());
                            }
                        }
                    }
                    // The letter headers compare neighbouring rows, so they rely on this sort
                    // keeping rows with the same index letter next to each other.
                    Collections.sort(friendList);
                    mWzhLoadNetData.setRefreshList(friendList, srlList, mSearchFriendRecyclerAdapter, isLoadMore);
                    mWzhLoadUi.loadDataFinish();
                }

                @Override
                public void onError() {
                    mWzhLoadNetData.setRefreshError(srlList, mSearchFriendRecyclerAdapter);
                    mWzhLoadUi.loadDataFinish();
                }
            });
        } else {
            // Delete mode requests one page of 10 members for the current page number.
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("groupId", groupId);
            map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
            map.put("pageSize", String.valueOf(10));
            WzhOkHttpManager.getInstance().wzhPost("https://app-host.example:8080/api/chatGroupApiController/getGroupUserList", map, new WzhRequestCallback<List<UserModel>>() {
                @Override
                public void onResponse(List<UserModel> list) {
                    if (list == null) list = new ArrayList<>();
                    Collections.sort(list);
                    List<UserModel> allList = new ArrayList<>();
                    // Moves the first row whose id equals groupMainId to the front and flags it as
                    // owner. Removing inside the loop works because the loop breaks right away.
                    // For example, sorted [A, B, C] with B as owner becomes [B, A, C]. A page
                    // without the owner keeps its sorted order.
                    for (int i = 0; list != null && i < list.size(); i++) {
                        if (TextUtils.equals(list.get(i).getId(), groupMainId)) {
                            list.get(i).setMain(true);
                            allList.add(list.get(i));
                            list.remove(i);
                            break;
                        }
                    }
                    allList.addAll(list);
                    // The two counts differ by one when the owner was found on this page.
                    L.i("群成员数量：" + allList.size() + " " + list.size());
                    mWzhLoadNetData.setRefreshList(allList, srlList, mSearchFriendRecyclerAdapter, isLoadMore);
                    mWzhLoadUi.loadDataFinish();
                }

                @Override
                public void onError() {
                    mWzhLoadNetData.setRefreshError(srlList, mSearchFriendRecyclerAdapter);
                    mWzhLoadUi.loadDataFinish();
                }
            });
        }


    }

    /**
     * Rewrites the right button as the mode label followed by the selected count in parentheses;
     * three selected rows in add mode show the add label with (3).
     */
    private void setSelectCount() {
        if (type == 1) {
            TextViewSetTextUtils.setText(tvBaseRight, "添加(" + getSelectCount() + ")");
        } else {
            TextViewSetTextUtils.setText(tvBaseRight, "删除(" + getSelectCount() + ")");
        }

    }

    /**
     * Counts the selected rows in the adapter's list, and returns 0 while the adapter or its list
     * is null.
     */
    private int getSelectCount() {
        int count = 0;
        if (mSearchFriendRecyclerAdapter != null && mSearchFriendRecyclerAdapter.getListData() != null) {
            for (int i = 0; i < mSearchFriendRecyclerAdapter.getListData().size(); i++) {
                if (mSearchFriendRecyclerAdapter.getListData().get(i).isSelect()) {
                    count++;
                }
            }
        }
        return count;
    }
}
