/*
 * Shows the invite tab: a header with unread-chat and new-friend badges, shortcut rows and a
 * customer-service entry, above the list of groups the user has joined. Loading runs as a chain:
 * the message-count request stores the new-friend count and pushes it to the host activity, then
 * the joined-group request fills the shared WzhLoadNetData that the adapter reads. EventBus events
 * remove a deleted group from the list and update the new-friend badge. A scan button requests
 * permissions, opens the QR scanner, and routes a recognised scan result to a group or user page.
 */
package com.galdedex.selectcollege.fragment.main;

import android.Manifest;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib.qrcode.QrCodeHelper;
import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.home.school.SchoolDetailActivity;
import com.galdedex.selectcollege.activity.invite.chat.ChatListActivity;
import com.galdedex.selectcollege.activity.invite.group.AllGroupActivity;
import com.galdedex.selectcollege.activity.invite.group.ApplyAddGroupActivity;
import com.galdedex.selectcollege.activity.invite.group.GroupDetailActivity;
import com.galdedex.selectcollege.activity.invite.group.MyFriendActivity;
import com.galdedex.selectcollege.activity.invite.group.NewFriendActivity;
import com.galdedex.selectcollege.activity.invite.search.SearchFriendActivity;
import com.galdedex.selectcollege.activity.main.MainActivity;
import com.galdedex.selectcollege.activity.mine.mine.UserDetailActivity;
import com.galdedex.selectcollege.base.BaseFragment;
import com.galdedex.selectcollege.common.Contants;
import com.galdedex.selectcollege.domain.GroupModel;
import com.galdedex.selectcollege.domain.MsgCountModel;
import com.galdedex.selectcollege.domain.MyGroupListModel;
import com.galdedex.selectcollege.domain.SchoolModel;
import com.galdedex.selectcollege.other.rong.RongConnect;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.utils.L;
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
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import io.rong.imkit.RongIM;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteFragment extends BaseFragment implements WzhLoadUi.ILoadUiListener {
    @BindView(R.id.ll_agree_search)
    LinearLayout ll_agree_search;
    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Created only when the header is built, so the customer-service row can only be clicked after
     * initSuccess has run.
     */
    private RongConnect mRongConnect;
    private MsgCountModel mMsgCountModel;  //请求信息个数

    private TextView mTv_item_ha_friend_mc;  //未读信息条数
    private TextView mTv_item_ha_new_friend_mc;  //新好友请求

    private WzhLoadUi mWzhLoadUi;
    private WzhLoadNetData<MyGroupListModel> mWzhLoadNetData;
    private InviteGroupAdapter mInviteGroupAdapter;

    /**
     * Kept in a field because the count can arrive before the header exists; getSchoolHeadView
     * applies the stored value when it builds the badge.
     */
    private int mNewFriendCount;

    @Override
    protected int viewIds() {
        return R.layout.fragment_agree;
    }

    @Override
    protected void initData() {
        // The EventBus registration here is undone in onDestroyView, so the two @Subscribe
        // handlers only receive events while the view exists.
        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(getContext());
        mWzhLoadUi.addLoadView(flList, this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // The check skips unregistering when registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void loadData() {
        // Starts the request chain; loadMsgCount triggers loadGroupList once it succeeds.
        loadMsgCount();
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // Reports ERROR while no group list has been stored by loadGroupList, and SUCCESS
        // otherwise, even for an empty list.
        return mWzhLoadNetData.getRefreshList() == null ? WzhLoadPagerView.LoadTaskResult.ERROR : WzhLoadPagerView.LoadTaskResult.SUCCESS;
    }

    @Override
    public void initSuccess() {
        // The adapter is built on the list held by mWzhLoadNetData, and the header is added before
        // the adapter is attached.
        mInviteGroupAdapter = new InviteGroupAdapter(mWzhLoadNetData.getRefreshList());
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mInviteGroupAdapter.addHeaderView(getSchoolHeadView());
        rvList.setAdapter(mInviteGroupAdapter);
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns the whole chain, so both the badge and the group list are
                // reloaded.
                loadMsgCount();
            }
        });
    }

    /*顶部监听view*/
    private View getSchoolHeadView() {
        //先初始化
        mRongConnect = new RongConnect();
        // Inflated against flList; the badge TextViews are stored in fields so later count updates
        // can reach them.
        View view = WzhUiUtil.getContentView(getContext(), R.layout.item_head_agree, flList);
        RelativeLayout rl_item_ha_nf = view.findViewById(R.id.rl_item_ha_nf);
        mTv_item_ha_friend_mc = view.findViewById(R.id.tv_item_ha_friend_mc);
        RelativeLayout rl_item_ha_gf = view.findViewById(R.id.rl_item_ha_gf);
        mTv_item_ha_new_friend_mc = view.findViewById(R.id.tv_item_ha_new_friend_mc);
        RelativeLayout rl_item_ha_my_friend = view.findViewById(R.id.rl_item_ha_my_friend);
        RelativeLayout rl_item_ha_school_group = view.findViewById(R.id.rl_item_ha_school_group);
        RelativeLayout rl_item_ha_custom = view.findViewById(R.id.rl_item_ha_custom);
        // Header rows use the fragment as their listener, so their clicks reach the same onClick
        // switch as the ButterKnife-bound views.
        rl_item_ha_gf.setOnClickListener(this);
        rl_item_ha_nf.setOnClickListener(this);
        rl_item_ha_my_friend.setOnClickListener(this);
        rl_item_ha_school_group.setOnClickListener(this);
        rl_item_ha_custom.setOnClickListener(this);

        // Reads the unread-chat count from the fragment arguments; getInt gives 0 when the key is
        // absent, but the arguments bundle itself must be set.
        int inviteMsgCount = getArguments().getInt("rongCount");
        setRongMsgCount(inviteMsgCount);
        setNewFriendCount(mNewFriendCount);
        return view;
    }

    private void loadMsgCount() {
        String userId = MainApp.getUserId_2();
        // With no user id nothing is requested: the load is ended and the refresh spinner is
        // stopped so neither stays pending.
        if (TextUtils.isEmpty(userId)) {
            mWzhLoadUi.loadDataFinish();
            srlList.setRefreshing(false);
            return;
        }
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        WzhOkHttpManager.getInstance().wzhPost("https://app-host.example:8080/api/userApiController/getMsgCount", map, new WzhRequestCallback<MsgCountModel>() {
            @Override
            public void onResponse(MsgCountModel msgCountModel) {
                // The whole model is kept so that the new-friend row can pass it to
                // NewFriendActivity.
                mMsgCountModel = msgCountModel;
                mNewFriendCount = msgCountModel.getNewFriendCount();
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).setInviteMsgCount(mNewFriendCount);
                }
                setNewFriendCount(mNewFriendCount);
                // The group list is requested only after the count succeeds; on a count error the
                // group list is not fetched.
                loadGroupList();

            }

            @Override
            public void onError() {
                // Ends the load and the refresh spinner but leaves the stored list untouched.
                mWzhLoadUi.loadDataFinish();
                srlList.setRefreshing(false);

            }
        });
    }

    /*加载已加入的群列表*/
    private void loadGroupList() {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        WzhOkHttpManager.getInstance().wzhPost("https://app-host.example:8080/api/chatGroupApiController/getJoinGroupList", map, new WzhRequestCallback<List<MyGroupListModel>>() {
            @Override
            public void onResponse(List<MyGroupListModel> myGroupListModels) {
                // Hands the result, spinner and adapter to WzhLoadNetData, which holds the list
                // used by loadResult and initSuccess.
                mWzhLoadNetData.setRefreshList(myGroupListModels, srlList, mInviteGroupAdapter, false);
                mWzhLoadUi.loadDataFinish();

            }

            @Override
            public void onError() {
                // Lets WzhLoadNetData handle the failed refresh for the same spinner and adapter
                // before the load is ended.
                mWzhLoadNetData.setRefreshError(srlList, mInviteGroupAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    /*设置新朋友申请数量*/
    private void setNewFriendCount(int msgCount) {
        // Null until the header is built; counts set earlier are dropped here, though
        // mNewFriendCount still holds them.
        if (mTv_item_ha_new_friend_mc != null) {
            WzhAppUtil.setNotifyNum(mTv_item_ha_new_friend_mc, msgCount);
        }
    }

    /*设置融云未读信息条数*/
    public void setRongMsgCount(int msgCount) {
        if (mTv_item_ha_friend_mc != null) {
            WzhAppUtil.setNotifyNum(mTv_item_ha_friend_mc, msgCount);
        }
    }

    @OnClick({R.id.ll_agree_search, R.id.iv_fa_scan})
    @Override
    public void onClick(View v) {
        // The base class handles the click first, and then the switch matches the view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_agree_search:  //搜索好友和群
                WzhAppUtil.startActivity(getContext(), SearchFriendActivity.class);
                break;
            case R.id.iv_fa_scan:   //扫一扫
                requestCamera();
                break;
            case R.id.rl_item_ha_gf:    //好友信息
                WzhAppUtil.startActivity(getContext(), ChatListActivity.class);
                break;
            case R.id.rl_item_ha_nf:    //新朋友申请
                // Passes the last fetched MsgCountModel, which is null if the count request has
                // not yet succeeded.
                WzhAppUtil.startActivity(getContext(), NewFriendActivity.class, null, null,
                        new String[]{"msgCountModel"}, new Serializable[]{mMsgCountModel});
                break;
            case R.id.rl_item_ha_my_friend: //我的好友
                WzhAppUtil.startActivity(getContext(), MyFriendActivity.class);
                break;
            case R.id.rl_item_ha_school_group:  //学校群
                WzhAppUtil.startActivity(getContext(), AllGroupActivity.class);
                break;
            case R.id.rl_item_ha_custom:    //客服
                mRongConnect.startCustomChat(getContext());
                break;
        }
    }

    /*请求扫描权限*/
    private void requestCamera() {
        /*动态权限*/
        PermissionGen.needPermission(this, 100, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
        });
    }

    // 注解方式处理授权失败&成功
    @PermissionSuccess(requestCode = 100)
    public void scanSuccess() {
        // Runs through PermissionGen once all three permissions asked for with request code 100
        // are granted.
        QrCodeHelper.goToQrcodeScanActivity(this);
    }

    @PermissionFail(requestCode = 100)
    public void scanFail() {
        // Runs when any of the permissions requested with code 100 is refused.
        WzhUiUtil.showToast("相机权限已被禁止");
    }

    /**
     * Binds each joined group to a row showing its avatar, name and member count; tapping a row
     * opens that group's chat.
     */
    private class InviteGroupAdapter extends WzhBaseAdapter<MyGroupListModel> {

        public InviteGroupAdapter(List<MyGroupListModel> listData) {
            super(listData, R.layout.item_invite_group);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, final MyGroupListModel myGroupListModel, int position) {
            WzhCircleImageView civ_item_ig_avatar = (WzhCircleImageView) holder.getView(R.id.civ_item_ig_avatar);
            CommonUtil.loadAvatarImage(InviteFragment.this.getContext(), myGroupListModel.getGroupAvatar(), civ_item_ig_avatar);
            holder.setText(R.id.tv_item_ig_name, myGroupListModel.getGroupName());
            // Shows the member count over the fixed cap, e.g. 12 members gives "12/" followed by
            // Contants.GROUP_MAX_NUM.
            holder.setText(R.id.tv_item_ig_num, myGroupListModel.getGroupNum() + "/" + Contants.GROUP_MAX_NUM);
            //学校群
            String schoolId = myGroupListModel.getSchoolId();
            // A disabled view does not fire its click listener, so only groups with a school id
            // open SchoolDetailActivity from the avatar.
            civ_item_ig_avatar.setEnabled(!TextUtils.isEmpty(schoolId));
            civ_item_ig_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchoolModel schoolModel = new SchoolModel();
                    schoolModel.setId(myGroupListModel.getSchoolId());
                    SchoolDetailActivity.start(InviteFragment.this.getContext(), schoolModel);
                }
            });
        }

        /**
         * 加入群聊
         */
        private void joinGroup(GroupModel mGroupModel) {
            RongIM.getInstance().startGroupChat(InviteFragment.this.getContext(), mGroupModel.getId(), mGroupModel.getName());
        }

        @Override
        protected void onItemClick(View view, MyGroupListModel myGroupListModel, int position) {
            // Rows without a nested GroupModel are ignored because the chat needs its id and name.
            if (myGroupListModel.getGroup() == null) {
                return;
            }
            joinGroup(myGroupListModel.getGroup());
        }

        @Override
        protected void loadMoreData() {
        }
    }

    /*刷新用户解除群信息*/
    @Subscribe
    public void refreshGroupModel(GroupModel groupModel) {
        // Events that arrive before initSuccess has built the adapter are ignored.
        if (mInviteGroupAdapter == null) {
            return;
        }
        List<MyGroupListModel> myGroupListModels = mInviteGroupAdapter.getListData();
        if (!WzhFormatUtil.hasList(myGroupListModels)) {
            return;
        }
        //正常一次只能移除一个群消息，所以找到了就直接break
        for (int i = 0; i < myGroupListModels.size(); i++) {
            MyGroupListModel myGroupListModel = myGroupListModels.get(i);
            GroupModel g = myGroupListModel.getGroup();
            // Removes a row only when the event is flagged as a delete and the ids match; e.g. ids
            // [a, b, c] with a delete event for b remove index 1, leaving [a, c]. The loop stops
            // at the first match.
            if (g != null && groupModel.isDelete() && g.getId().equals(groupModel.getId())) {
                myGroupListModels.remove(i);
                break;
            }
        }
        // Refreshes the adapter even when nothing was removed.
        mInviteGroupAdapter.refreshListData(myGroupListModels);
    }

    /*新请求同意或拒绝后接收消息，刷新信息个数*/
    @Subscribe
    public void refreshMsgCountModel(MsgCountModel msgCountModel) {
        // Updates only the header badge; unlike loadMsgCount it does not forward the count to
        // MainActivity.
        mNewFriendCount = msgCountModel.getNewFriendCount();
        setNewFriendCount(mNewFriendCount);
    }


    /*二维码返回*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scanner or any result without an Intent is ignored.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 111:  // 二维码扫描
                String qrResult = data.getStringExtra("qrContent");
                L.i("扫码返回：" + qrResult);
                // Only content whose first character is "{" is parsed as JSON, so plain-text codes
                // are ignored without raising an exception.
                if (TextUtils.isEmpty(qrResult) || qrResult.indexOf("{") != 0) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(qrResult);
                    if (!jsonObject.has("logo")) {
                        return;
                    }
                    String logo = jsonObject.getString("logo");
                    // The scan must carry this exact logo value, plus non-missing type and content
                    // keys, before it is acted on.
                    if (TextUtils.isEmpty(logo) || !"xuandaXue".equals(logo)) {
                        return;
                    }
                    if (!jsonObject.has("type") || !jsonObject.has("content")) {
                        return;
                    }
                    String type = jsonObject.getString("type");
                    String content = jsonObject.getString("content");
                    if (TextUtils.isEmpty(type)) {
                        return;
                    }
                    // Type "1" treats content as a group id and looks it up; type "2" treats it as
                    // a user id; any other type is ignored.
                    if ("1".equals(type)) {
                        goToGroupDetail(content);
                    } else if ("2".equals(type)) {
                        UserDetailActivity.start(getContext(), content);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void goToGroupDetail(final String groupId) {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("groupId", groupId);
        // Shows a wait dialog while the group description is fetched.
        WzhWaitDialog.showDialog(getActivity());
        WzhOkHttpManager.getInstance().wzhPost("https://app-host.example:8080/api/chatGroupApiController/getGroupDesc", map, new WzhRequestCallback<GroupModel>() {
            @Override
            public void onResponse(GroupModel groupModel) {
                if (groupModel != null) {
                    // The response decides the screen: isJoin "1" opens GroupDetailActivity, any
                    // other value opens ApplyAddGroupActivity, and both receive the scanned group
                    // id as "groupId".
                    WzhAppUtil.startActivity(InviteFragment.this.getContext(), "1".equals(groupModel.getIsJoin()) ? GroupDetailActivity.class : ApplyAddGroupActivity.class,
                            new String[]{"groupId"}, new Object[]{groupId}, null, null);
                }
            }

            @Override
            public void onError() {

            }
        });
    }
}
