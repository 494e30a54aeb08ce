/*
 * Shows either the user's friend list or a group's member list with an alphabet quick bar, and can
 * also act as a recipient picker for forwarding an existing chat message. The presence of a
 * GroupModel extra selects group mode and the presence of a Message extra selects forward mode.
 * loadData picks the matching network call, sorts results on a worker thread, then stores the list
 * and refreshes the adapter on the main thread before signalling WzhLoadUi. initSuccess builds the
 * adapter only after the first successful load, so later pulls to refresh reuse it. EventBus is
 * registered in initData and unregistered in onDestroy.
 */
package com.galdedex.selectcollege.activity.invite.group;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.invite.chat.ChatWithFriendActivity;
import com.galdedex.selectcollege.activity.invite.search.SearchLocalFriendActivity;
import com.galdedex.selectcollege.activity.mine.mine.UserDetailActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.GroupModel;
import com.galdedex.selectcollege.domain.InviteApplyModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.other.ForwardMsgDialog;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.view.VipAvatarView;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.interfaces.IOneSelectDialogListener;
import com.galdedex.wzh_lib.interfaces.ISelectIosDialogListener;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhDialogUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhQuickBarView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.galdedex.wzh_lib.view.WzhWaitDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyFriendActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {

    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.fl_list)
    FrameLayout flList;

    /**
     * Owns the loading, empty and error pages laid over flFiContent and calls back into loadData,
     * loadResult and initSuccess.
     */
    private WzhLoadUi mWzhLoadUi;
    /**
     * Null until the first friend-list response arrives, then replaced wholesale on each load,
     * never merged.
     */
    private List<InviteApplyModel> mInviteApplyModels;
    private MyFriendAdapter mMyFriendAdapter;

    @BindView(R.id.tv_fi_tip)
    TextView tvFiTip;
    @BindView(R.id.wqv_fi_bar)
    WzhQuickBarView wqvFiBar;
    @BindView(R.id.fl_fi_content)
    FrameLayout flFiContent;

    /**
     * Packs the group under the "groupModel" key that initTitleBar reads back; passing null opens
     * the activity in friend mode.
     */
    public static void start(Context context, GroupModel groupModel) {
        WzhAppUtil.startActivity(context, MyFriendActivity.class, null, null, new String[]{"groupModel"}, new Serializable[]{groupModel});
    }

    private GroupModel mGroupModel;
    private Message mMessage;
    /**
     * Fixed once in initTitleBar and used by every branch below to choose between the member list
     * and the friend list.
     */
    private boolean mIsGroup;
    @Override
    protected void initTitleBar() {
        mGroupModel = (GroupModel) getIntent().getSerializableExtra("groupModel");
        // A non-null message puts the screen in forward mode, where tapping a row offers to send
        // this message instead of opening a profile.
        mMessage = getIntent().getParcelableExtra("message");
        mIsGroup = mGroupModel != null;
        // Forward mode takes precedence for the title, then group versus friend mode.
        tvBaseCenterTitle.setText(mMessage != null ? "发送至" : (!mIsGroup ? "我的好友" : "群成员"));
        tvBaseRight.setText("管理");
    }

    @Override
    protected int viewId() {
        return R.layout.i_fast_index;
    }

    @Override
    protected void initData() {
        mWzhLoadUi = new WzhLoadUi(this);
        // Registers this activity as the load listener, so loadData runs as soon as the load page
        // starts.
        mWzhLoadUi.addLoadView(flFiContent, this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {
        if (mIsGroup) {
            loadGroupMemberList();
        } else {
            loadFriendList();
        }
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // Before a response arrives the chosen list is still null, and checkLoadData decides from
        // it which page to show.
        return mWzhLoadUi.checkLoadData(mIsGroup ? mUserModels : mInviteApplyModels);
    }

    @Override
    public void initSuccess() {
        wqvFiBar.setOnWordChangerListener(mOnWordChangerListener);
        mLinearLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(mLinearLayoutManager);
        //设置适配器
        if (mIsGroup) {
            mGroupMemberAdapter = new GroupMemberAdapter(mUserModels);
            rvList.setAdapter(mGroupMemberAdapter);
        } else {
            mMyFriendAdapter = new MyFriendAdapter(mInviteApplyModels);
            // The search header becomes adapter position 0 in friend mode only, which is why the
            // quick bar scrolls to i + 1 there.
            mMyFriendAdapter.addHeaderView(getSearchHeadView());
            rvList.setAdapter(mMyFriendAdapter);
        }
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-runs the same request, whose callbacks stop the refresh spinner on success
                // and error alike.
                loadData();
            }
        });
    }

    private LinearLayoutManager mLinearLayoutManager;

    private View getSearchHeadView() {
        View view = WzhUiUtil.getContentView(this, R.layout.item_top_search, flFiContent);
        LinearLayout ll_friend_search = (LinearLayout) view.findViewById(R.id.ll_friend_search);
        // Clicks land in onClick, which opens local search only in friend mode.
        ll_friend_search.setOnClickListener(this);
        return view;
    }

    private WzhQuickBarView.OnWordChangerListener mOnWordChangerListener = new WzhQuickBarView.OnWordChangerListener() {
        // Kept as one instance so removeCallbacks can cancel an earlier pending hide.
        private final Runnable mHideTipRunnable = new Runnable() {
            @Override
            public void run() {
                tvFiTip.setVisibility(View.INVISIBLE);
            }
        };

        @Override
        public void onWordChanger(String word) {
            // Only the list matching the current mode is read; the other stays an unused empty
            // list.
            List<InviteApplyModel> inviteApplyModels = new ArrayList<>();
            List<UserModel> userModels = new ArrayList<>();
            if (mIsGroup) {
                userModels = mGroupMemberAdapter.getListData();
                if (!WzhFormatUtil.hasList(userModels)) {
                    return;
                }
            } else {
                inviteApplyModels = mMyFriendAdapter.getListData();
                if (!WzhFormatUtil.hasList(inviteApplyModels)) {
                    return;
                }
            }
            String firstWord;
            // Linear search for the first row whose index starts with the tapped letter; the
            // comparison is case sensitive against the raw index character.
            for (int i = 0;i < (mIsGroup ? userModels.size() : inviteApplyModels.size());i++) {
                if (mIsGroup) {
                    firstWord = userModels.get(i).getIndex().charAt(0) + "";
                } else {
                    firstWord = inviteApplyModels.get(i).getUser().getIndex().charAt(0) + "";
                }
                if (word.equals(firstWord)) {
                    // Group rows map directly to adapter positions, friend rows are shifted by the
                    // header, e.g. a match at i = 2 scrolls to position 3.
                    mLinearLayoutManager.scrollToPositionWithOffset(mIsGroup ? i : (i + 1), 0);
                    break;
                }
            }
            tvFiTip.setVisibility(View.VISIBLE);
            tvFiTip.setText(word);

            // Cancelling and re-posting keeps the tip visible until 2000 ms after the last letter
            // change, even during rapid dragging.
            MainApp.getHandler().removeCallbacks(mHideTipRunnable);
            MainApp.getHandler().postDelayed(mHideTipRunnable, 2000);
        }
    };

    /**
     * EventBus subscriber for UserModel events; only a matching friend flagged as deleted changes
     * the list.
     */
    @Subscribe
    public void refreshUserModel(UserModel userModel) {
        // Group mode and a not-yet-built friend adapter both ignore the event.
        if (mIsGroup || mMyFriendAdapter == null) {
            return;
        }
        List<InviteApplyModel> inviteApplyModels = mMyFriendAdapter.getListData();
        if (!WzhFormatUtil.hasList(inviteApplyModels)) {
            return;
        }
        for (int i = 0;i < inviteApplyModels.size();i++) {
            InviteApplyModel inviteApplyModel = inviteApplyModels.get(i);
            UserModel user = inviteApplyModel.getUser();
            if (user == null) {
                continue;
            }
            if (user.getId().equals(userModel.getId())) {
                if (userModel.isDelete()) {
                    // Removal happens in the adapter's own list; breaking right after avoids
                    // skipping elements due to the index shift.
                    inviteApplyModels.remove(i);
                    break;
                }
            }
        }
        //刷新适配器
        mMyFriendAdapter.refreshListData(inviteApplyModels);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops this activity from receiving events after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void loadFriendList() {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        WzhOkHttpManager.getInstance().wzhPost(
                "https://www.service.example:8080/api/userApiController/getFriendList",
                map,
                new WzhRequestCallback<List<InviteApplyModel>>() {
                    @Override
                    public void onResponse(final List<InviteApplyModel> inviteApplyModels) {
                        // An empty or missing response still replaces the list with an empty one
                        // so a refresh clears old rows.
                        if (!WzhFormatUtil.hasList(inviteApplyModels)) {
                            mInviteApplyModels = new ArrayList<>();
                            if (mMyFriendAdapter != null) {
                                mMyFriendAdapter.refreshListData(mInviteApplyModels);
                            }
                            srlList.setRefreshing(false);
                            mWzhLoadUi.loadDataFinish();
                        } else {
                            // Sorting runs off the main thread; only the posted runnable touches
                            // fields and views.
                            new Thread() {
                                @Override
                                public void run() {
                                    // Order comes from InviteApplyModel's natural ordering, which
                                    // the letter headers and quick bar assume.
                                    Collections.sort(inviteApplyModels);
                                    WzhUiUtil.postMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mInviteApplyModels = inviteApplyModels;
                                            //刷新适配器
                                            if (mMyFriendAdapter != null) {
                                                mMyFriendAdapter.refreshListData(mInviteApplyModels);
                                            }
                                            srlList.setRefreshing(false);
                                            // In friend mode this always hides the manage button,
                                            // because !mIsGroup is true.
                                            tvBaseRight.setVisibility(!mIsGroup || !mGroupModel.isMyHost() ? View.GONE : View.VISIBLE);
                                            mWzhLoadUi.loadDataFinish();
                                        }
                                    });
                                }
                            }.start();
                        }
                    }

                    @Override
                    public void onError() {
                        srlList.setRefreshing(false);
                        mWzhLoadUi.loadDataFinish();
                    }
                });
    }

    private List<UserModel> mUserModels;
    private void loadGroupMemberList() {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        // The group id is sent along with the user id and token, so mGroupModel must be non-null
        // here.
        map.put("groupId", mGroupModel.getId());
        WzhOkHttpManager.getInstance().wzhPost(
                "https://www.service.example:8080/api/chatGroupApiController/getGroupUserList",
                map,
                new WzhRequestCallback<List<UserModel>>() {
                    @Override
                    public void onResponse(final List<UserModel> userModels) {
                        if (!WzhFormatUtil.hasList(userModels)) {
                            mUserModels = new ArrayList<>();
                            srlList.setRefreshing(false);
                            mWzhLoadUi.loadDataFinish();
                        } else {
                            new Thread() {
                                @Override
                                public void run() {
                                    // Finds the member whose id equals the group's host id and
                                    // flags it as host; at most one member is flagged.
                                    UserModel hostUserModel = null;
                                    for (UserModel userModel : userModels) {
                                        boolean isHost = userModel.getId().equals(mGroupModel.getHostId());
                                        if (isHost) {
                                            hostUserModel = userModel;
                                            userModel.setGroupHost(true);
                                            break;
                                        }
                                    }
                                    if (hostUserModel != null) {
                                        userModels.remove(hostUserModel);
                                    }
                                    // The host is pulled out before sorting and put back at index
                                    // 0, e.g. [C, host B, A] becomes [host B, A, C].
                                    Collections.sort(userModels);
                                    if (hostUserModel != null) {
                                        userModels.add(0, hostUserModel);
                                    }
                                    WzhUiUtil.postMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mUserModels = userModels;
                                            //刷新适配器
                                            if (mGroupMemberAdapter != null) {
                                                mGroupMemberAdapter.refreshListData(mUserModels);
                                            }
                                            srlList.setRefreshing(false);
                                            // The manage button appears only when the current user
                                            // hosts the group.
                                            tvBaseRight.setVisibility(mGroupModel.isMyHost() ? View.VISIBLE : View.GONE);
                                            mWzhLoadUi.loadDataFinish();
                                            if (mGroupModel != null) {
                                                // The group's member count is taken from the loaded
                                                // list and the updated group is posted so GroupModel
                                                // subscribers can refresh.
                                                mGroupModel.setNum(mUserModels.size());
                                                //刷新群列表
                                                EventBus.getDefault().post(mGroupModel);
                                            }
                                        }
                                    });
                                }
                            }.start();
                        }
                    }

                    @Override
                    public void onError() {
                        srlList.setRefreshing(false);
                        mWzhLoadUi.loadDataFinish();
                    }
                });
    }

    private GroupMemberAdapter mGroupMemberAdapter;
    /**
     * Renders group members with letter headers; the host row is flagged and never shows a letter.
     */
    private class GroupMemberAdapter extends WzhBaseAdapter<UserModel> {
        public GroupMemberAdapter(List<UserModel> listData) {
            super(listData, R.layout.item_my_friend);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, UserModel userModel, int position) {
            VipAvatarView vav_item_mf_avatar = (VipAvatarView) holder.getView(R.id.vav_item_mf_avatar);
            CommonUtil.loadAvatarImage(getAppContext(), userModel.getAvatar(), vav_item_mf_avatar.getAvatarView());
            vav_item_mf_avatar.showVipStyle(userModel.isVip());
            holder.setText(R.id.tv_item_mf_name, userModel.getName());
            boolean groupHost = userModel.isGroupHost();
            TextView tv_item_mf_host = (TextView) holder.getView(R.id.tv_item_mf_host);
            tv_item_mf_host.setVisibility(groupHost ? View.VISIBLE : View.GONE);
            TextView tv_item_mf_index = (TextView) holder.getView(R.id.tv_item_mf_index);
            String index = userModel.getIndex();
            // Only the first character of the upper-cased index is used for the header letter.
            char currentIndex = index.toUpperCase().charAt(0);
            if (position > 0) {
                char lastIndex = getListData().get(position - 1).getIndex().toUpperCase().charAt(0);
                // A letter shows only when it differs from the previous row's letter, so each run
                // of equal letters gets one header.
                tv_item_mf_index.setVisibility(currentIndex == lastIndex || groupHost ? View.GONE : View.VISIBLE);
            } else {
                // The first row shows a letter unless it is the host, who is placed first after
                // sorting.
                tv_item_mf_index.setVisibility(!groupHost ? View.VISIBLE : View.GONE);
            }
            tv_item_mf_index.setText(String.valueOf(currentIndex));
        }

        @Override
        protected void loadMoreData() {

        }

        @Override
        protected void onItemClick(View view, UserModel userModel, int position) {
            // Forward mode asks to send the message to this member; otherwise the member's profile
            // opens.
            if (mMessage != null) {
                showForwardDialog(userModel.getId(), userModel.getName());
            } else {
                UserDetailActivity.start(getAppContext(), userModel.getId());
            }
        }
    }

    /**
     * Renders friends with letter headers and handles taps and long-press deletion on the row
     * container instead of onItemClick.
     */
    private class MyFriendAdapter extends WzhBaseAdapter<InviteApplyModel> {
        public MyFriendAdapter(List<InviteApplyModel> listData) {
            super(listData, R.layout.item_my_friend);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, final InviteApplyModel inviteApplyModel, int position) {
            VipAvatarView vav_item_mf_avatar = (VipAvatarView) holder.getView(R.id.vav_item_mf_avatar);
            CommonUtil.loadAvatarImage(getAppContext(), inviteApplyModel.getUserAvatar(), vav_item_mf_avatar.getAvatarView());
            vav_item_mf_avatar.showVipStyle(inviteApplyModel.isVip());
            holder.setText(R.id.tv_item_mf_name, inviteApplyModel.getUserName());
            TextView tv_item_mf_index = (TextView) holder.getView(R.id.tv_item_mf_index);
            String index = inviteApplyModel.getUserIndex();
            char currentIndex = index.toUpperCase().charAt(0);
            // Positions here count data rows only, so the previous row is position - 1 in the list
            // data even though a header sits above.
            if (position > 0) {
                char lastIndex = getListData().get(position - 1).getUser().getIndex().toUpperCase().charAt(0);
                tv_item_mf_index.setVisibility(currentIndex == lastIndex ? View.GONE : View.VISIBLE);
            } else {
                tv_item_mf_index.setVisibility(View.VISIBLE);
            }
            tv_item_mf_index.setText(String.valueOf(currentIndex));
            LinearLayout ll_item_mf_user = (LinearLayout) holder.getView(R.id.ll_item_mf_user);
            ll_item_mf_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMessage != null) {
                        // The friend's id comes from getToId, used both as forward recipient and
                        // profile id.
                        showForwardDialog(inviteApplyModel.getToId(), inviteApplyModel.getUserName());
                    } else {
                        UserDetailActivity.start(getAppContext(), inviteApplyModel.getToId());
                    }
                }
            });
            ll_item_mf_user.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    WzhDialogUtil.showOneSelectDialog(MyFriendActivity.this, "删除该好友?", new IOneSelectDialogListener() {
                        @Override
                        public void onSelectClick() {
                            deleteFriend(inviteApplyModel, position);
                        }
                    });
                    // Returning true consumes the long press so the row's click does not also
                    // fire.
                    return true;
                }
            });
        }

        /**
         * Posts the friend's id to the delete endpoint and, on success, drops the row at the
         * position captured when the row was bound.
         */
        private void deleteFriend(final InviteApplyModel inviteApplyModel, final int position) {
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("toId", inviteApplyModel.getToId());
            WzhWaitDialog.showDialog(MyFriendActivity.this);
            WzhOkHttpManager.getInstance().wzhPost(
                    "https://www.service.example:8080/api/userApiController/delFriend",
                    map,
                    new WzhRequestCallback<String>() {
                        @Override
                        public void onResponse(String content) {
                            WzhUiUtil.showToast("已删除该好友");
                            //刷新适配器
                            getListData().remove(position);
                            // Re-submits the same list so the adapter redraws after the removal.
                            refreshListData(mMyFriendAdapter.getListData());
                        }

                        @Override
                        public void onError() {

                        }
                    }
            );
        }

        @Override
        protected void loadMoreData() {

        }

        @Override
        protected void onItemClick(View view, InviteApplyModel inviteApplyModel, int position) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_friend_search:
                if (!mIsGroup) {
                    // Hands the current friend list to local search as a Serializable extra.
                    WzhAppUtil.startActivity(getAppContext(), SearchLocalFriendActivity.class, null, null, new String[]{"list"}, new Serializable[]{(Serializable) mMyFriendAdapter.getListData()});
                }
                break;
            case R.id.tv_base_right:
                // Attaches the loaded members to the group before either management screen opens.
                mGroupModel.setGroupMembers(mUserModels);
                WzhDialogUtil.showIosSelectDialog(this, "添加新成员", "删除新成员", new ISelectIosDialogListener() {
                    @Override
                    public void onFirstSelect() {
                        // Request code 100 is what onActivityResult checks to reload members.
                        GroupManagerActivity.start(MyFriendActivity.this, mGroupModel, GroupManagerActivity.ADD_MEMBER, 100);
                    }

                    @Override
                    public void onSecondSelect() {
                        GroupManagerActivity.start(MyFriendActivity.this, mGroupModel, GroupManagerActivity.DELETE_MEMBER, 100);
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 200 from the management screen triggers a reload, with the spinner
        // shown during it.
        if (requestCode == 100 && resultCode == 200) {
            srlList.setRefreshing(true);
            loadGroupMemberList();
        }
    }

    /**
     * Builds a preview from the message: text content for text messages, the thumbnail URI for
     * images, and empty strings for any other type.
     */
    private void showForwardDialog(final String userId, String userName) {
        if (mMessage != null) {
            MessageContent content = mMessage.getContent();
            String c = "";
            String imgUrl = "";
            if (content instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) content;
                c = textMessage.getContent();
            } else if (content instanceof ImageMessage) {
                ImageMessage imageMessage = (ImageMessage) content;
                imgUrl = imageMessage.getThumUri().toString();
            }
            ForwardMsgDialog forwardMsgDialog = new ForwardMsgDialog(this);
            forwardMsgDialog.show(userName, c, imgUrl, new ForwardMsgDialog.OnSendContentListener() {
                @Override
                public void onSendContent() {
                    //开始转发
                    forwardMsg(userId);
                }
            });
        }
    }

    /**
     * 转发逻辑
     * @param userId 接收者id
     */
    private void forwardMsg(String userId) {
        if (mMessage != null) {
            MessageContent content = mMessage.getContent();
            WzhWaitDialog.showDialog(this);
            // Sends the original message content unchanged as a private message to the chosen
            // user.
            RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, userId, content, null, null, new RongIMClient.SendMessageCallback() {
                @Override
                public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                    sendFail();
                }

                @Override
                public void onSuccess(Integer integer) {
                    sendSuccess();
                }
            });
        }
    }

    /**
     * On success the wait dialog closes, the chat screen opens and this picker finishes.
     */
    private void sendSuccess() {
        WzhWaitDialog.hideDialog();
        WzhUiUtil.showToast("发送成功");
        //跳转
        WzhAppUtil.startActivity(this, ChatWithFriendActivity.class);
        finish();
    }

    /**
     * On failure the screen stays open so another recipient can be chosen.
     */
    private void sendFail() {
        WzhWaitDialog.hideDialog();
        WzhUiUtil.showToast("发送失败");
    }
}
