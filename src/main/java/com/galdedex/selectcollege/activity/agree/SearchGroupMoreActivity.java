/*
 * Shows a paged list of chat groups matching the "keys" search text and lets the user open a group
 * chat or go to the join request screen. It reuses the friend search screen's layout and row
 * layout and follows the same flow. initData sets up the load-state view and reads keys, the
 * WzhLoadUi listener methods call loadGroupList, and initSuccess attaches the adapter and
 * pull-to-refresh. mWzhLoadNetData holds the list and page number shared by refresh, load-more and
 * the request. Row taps branch on isJoin: joined groups open in RongIM, and the others offer a
 * button leading to ApplyAddGroupActivity.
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

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseReceiverActivity;
import com.galdedex.selectcollege.common.Contants;
import com.galdedex.selectcollege.domain.GroupModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.utils.L;
import com.galdedex.selectcollege.view.WzhSwipeView;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.rong.imkit.RongIM;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchGroupMoreActivity extends BaseReceiverActivity implements WzhLoadUi.ILoadUiListener {

    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.fl_list)
    FrameLayout flList;

    private WzhLoadNetData<GroupModel> mWzhLoadNetData;
    private WzhLoadUi mWzhLoadUi;
    private GroupAdapter mGroupAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    private String keys = "";

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("搜索到的群");
    }

    @Override
    protected int viewId() {
        // Same screen layout as the friend search, so the bound ids rv_list, srl_list and fl_list
        // match.
        return R.layout.activity_search_friend_more;
    }

    @Override
    protected void initData() {
        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(this);
        mWzhLoadUi.addLoadView(flList, this);

        // keys becomes null when the starting intent has no "keys" extra.
        keys = getIntent().getStringExtra("keys");
    }

    @Override
    public void loadData() {
        loadGroupList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initSuccess() {
        mGroupAdapter = new GroupAdapter(mWzhLoadNetData.getRefreshList());
        mLinearLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(mLinearLayoutManager);
        rvList.setAdapter(mGroupAdapter);
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 0 and passes isLoadMore false, so the response is
                // handled as a first page.
                mWzhLoadNetData.setCurrentNetPage(0);
                loadGroupList(false);
            }
        });
    }


    /**
     * Requests one page of groups with searchKey from keys, page as the current page number and a
     * fixed pageSize of 10. For example, the third page after a refresh is sent as page "2". Both
     * callbacks call loadDataFinish, so the load-state view is told the request ended whether it
     * succeeded or failed.
     */
    private void loadGroupList(final boolean isLoadMore) {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("searchKey", keys);
        map.put("page", mWzhLoadNetData.getCurrentNetPage() + "");
        map.put("pageSize", String.valueOf(10));
        WzhOkHttpManager.getInstance().wzhPost("https://server.example:8080/api/chatGroupApiController/getHotGroupList", map, new WzhRequestCallback<List<GroupModel>>() {
            @Override
            public void onResponse(List<GroupModel> friendDiaryModels) {
                mWzhLoadNetData.setRefreshList(friendDiaryModels, srlList, mGroupAdapter, isLoadMore);
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                mWzhLoadNetData.setRefreshError(srlList, mGroupAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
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
     * Opens ApplyAddGroupActivity with the group id in the "groupId" extra so the user can ask to
     * join.
     */
    private void joinGroup(GroupModel mGroupModel, int position) {
        WzhAppUtil.startActivity(getAppContext(), ApplyAddGroupActivity.class, null, null
                , new String[]{"groupId"}, new Serializable[]{mGroupModel.getId()});
    }

    /**
     * Logs the group id and name, then opens the group conversation through RongIM with that id
     * and the name as its title.
     */
    private void joinGroup(GroupModel mGroupModel) {
        L.i("开启群聊：" + mGroupModel.getId() + " " + mGroupModel.getName());
        RongIM.getInstance().startGroupChat(getAppContext(), mGroupModel.getId(), mGroupModel.getName());
    }

    /**
     * Fills the shared search row layout with group data. The VIP border and badge are reset on
     * every bind because groups never show them.
     */
    private class GroupAdapter extends WzhBaseAdapter<GroupModel> {

        public GroupAdapter(List<GroupModel> listData) {
            super(listData, R.layout.item_recycler_search_friend, false);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, final GroupModel mGroupModel, final int position) {
            TextView tv_group_text = holder.getView(R.id.tv_group_text);
            TextView tv_search_add_friend = holder.getView(R.id.tv_search_add_friend);
            TextView tv_friend_more = holder.getView(R.id.tv_friend_more);
            WzhCircleImageView img_search_friend_head = holder.getView(R.id.img_search_friend_head);
            ImageView img_friend_vip = holder.getView(R.id.img_friend_vip);
            LinearLayout ll_friend_all = holder.getView(R.id.ll_friend_all);
            LinearLayout ll_add_group = holder.getView(R.id.ll_add_group);
            WzhSwipeView wsv = holder.getView(R.id.wsv);
            wsv.setCanSwipe(false);

            holder.setImageResource(getAppContext(), R.id.img_search_friend_head, mGroupModel.getAvatar(), R.mipmap.pic_head_sculpture);
            holder.setText(R.id.tv_search_friend_name, mGroupModel.getName());
            // Subtitle shows member count over the limit, so a num of 35 renders as "35/" followed
            // by Contants.GROUP_MAX_NUM.
            holder.setText(R.id.tv_search_friend_autograph, mGroupModel.getNum() + "/" + Contants.GROUP_MAX_NUM);

            // isFrist shows the section label above a row and isMore shows the more label. Each is
            // set in both branches because recycled rows keep their previous visibility.
            if (mGroupModel.isFrist()) {
                tv_group_text.setVisibility(View.VISIBLE);
            } else {
                tv_group_text.setVisibility(View.GONE);
            }

            img_search_friend_head.setBorderWidth(WzhUiUtil.dip2px(getAppContext(), 0));
            img_friend_vip.setVisibility(View.GONE);


            // The join button appears only when isJoin is "0"; any other value, null included,
            // hides it.
            if (TextUtils.equals(mGroupModel.getIsJoin(), "0")) {
                ll_add_group.setVisibility(View.VISIBLE);
            } else {
                ll_add_group.setVisibility(View.GONE);
            }

            if (mGroupModel.isMore()) {
                tv_friend_more.setVisibility(View.VISIBLE);
            } else {
                tv_friend_more.setVisibility(View.GONE);
            }


            ll_friend_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row tap opens the chat only when isJoin is "1". For "0" or any other value
                    // it does nothing, and joining goes through ll_add_group instead.
                    if (TextUtils.equals(getListData().get(position).getIsJoin(), "1")) {
                        joinGroup(getListData().get(position));
                    }
                }
            });

            ll_add_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the overload that takes a position, which leads to the join request
                    // screen rather than the chat.
                    joinGroup(getListData().get(position), position);
                }
            });
        }

        @Override
        protected void onItemClick(View view, GroupModel mUserModel, int position) {

        }

        @Override
        protected void loadMoreData() {
            // End-of-list hook: advances the page counter and requests the next page with
            // isLoadMore true.
            mWzhLoadNetData.mCurrentNetPage++;
            loadGroupList(true);
        }
    }
}
