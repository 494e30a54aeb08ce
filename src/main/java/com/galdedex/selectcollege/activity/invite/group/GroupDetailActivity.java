/*
 * Shows a chat group's details for the id passed to start, loads them with two chained POST
 * requests, and offers the current user's group actions. initData reads the id, attaches a
 * WzhLoadUi to the content frame and registers for EventBus. loadData then fetches the user's
 * in-group nickname first and the group description second, merging the nickname into the second
 * result, which is stored in mGroupModel. initSuccess fills the views and asks RongIM for the
 * do-not-disturb state, kept in mNoDisturb for the bell toggle. Clicks open other screens, show a
 * QR dialog after a storage permission grant, edit the nickname or leave the group, and a
 * GroupModel posted on EventBus replaces the shown model.
 */
package com.galdedex.selectcollege.activity.invite.group;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.mine.mine.UpdateNickNameActivity;
import com.galdedex.selectcollege.activity.mine.mine.UserDetailActivity;
import com.galdedex.selectcollege.activity.mine.setting.AdviceActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.EditNicknameModel;
import com.galdedex.selectcollege.domain.GroupModel;
import com.galdedex.selectcollege.other.InviteQrDialog;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.utils.QRCodeUtil;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.interfaces.INormalDialogListener;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhDialogUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 群信息
 */
public class GroupDetailActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {

    /**
     * Stores pGroupId under the extra key "groupId", the same key initData reads back, so renaming
     * only one side leaves mGroupId null.
     */
    public static void start(Context pContext, String pGroupId) {
        WzhAppUtil.startActivity(pContext, GroupDetailActivity.class, new String[]{"groupId"},
                new Object[]{pGroupId}, null, null);
    }

    @BindView(R.id.iv_gd_avatar)
    WzhCircleImageView ivGdAvatar;

    @BindView(R.id.rl_dg_head)
    RelativeLayout rlDgHead;

    @BindView(R.id.tv_gd_mc)
    TextView tvGdMc;

    @BindView(R.id.tv_gd_name)
    TextView tvGdName;

    @BindView(R.id.iv_gd_1)
    ImageView ivGd1;

    @BindView(R.id.tv_gd_member)
    TextView tvGdMember;

    @BindView(R.id.tv_gd_member_num)
    TextView tvGdMemberNum;

    @BindView(R.id.rl_gd_member)
    RelativeLayout rlGdMember;

    @BindView(R.id.tv_gd_qz)
    TextView tvGdQz;

    @BindView(R.id.tv_gd_apply)
    TextView tvGdApply;

    @BindView(R.id.iv_gd_apply_avatar)
    WzhCircleImageView ivGdApplyAvatar;

    @BindView(R.id.tv_gd_apply_name)
    TextView tvGdApplyName;

    @BindView(R.id.ll_gd_apply)
    LinearLayout llGdApply;

    @BindView(R.id.tv_gd_notes)
    TextView tvGdNotes;

    @BindView(R.id.iv_gd_2)
    ImageView ivGd2;

    @BindView(R.id.tv_gd_my_nickname)
    TextView tvGdMyNickname;

    @BindView(R.id.rl_gd_nickname)
    RelativeLayout rlGdNickname;

    @BindView(R.id.iv_gd_3)
    ImageView ivGd3;

    @BindView(R.id.rl_gd_ewm)
    RelativeLayout rlGdEwm;

    @BindView(R.id.iv_gd_msg_notice)
    ImageView ivGdMsgNotice;

    @BindView(R.id.rl_gd_msg_notify)
    RelativeLayout rlGdMsgNotify;

    @BindView(R.id.iv_gd_4)
    ImageView ivGd4;

    @BindView(R.id.rl_gd_complaint)
    RelativeLayout rlGdComplaint;

    @BindView(R.id.btn_gd_exit)
    Button btnGdExit;

    @BindView(R.id.fl_gd_content)
    FrameLayout flGdContent;

    /**
     * Group id from the launching intent, sent with every request and RongIM call in this class.
     */
    private String mGroupId;
    /**
     * Load-state helper on flGdContent; loadDataFinish on it ends a load attempt whether the
     * requests succeeded or failed.
     */
    private WzhLoadUi mWzhLoadUi;

    /**
     * Stays null until getGroupDesc returns a model, and refreshGroupModel replaces it later;
     * setGroupDetail and several click cases dereference it, so they rely on a finished load.
     */
    private GroupModel mGroupModel;
    /**
     * True when the group conversation is set to DO_NOT_DISTURB; setGroupMsgStatus requests the
     * opposite state.
     */
    private boolean mNoDisturb;

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("群信息");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_group_detail;
    }

    @Override
    protected void initData() {
        mGroupId = getIntent().getStringExtra("groupId");

        mWzhLoadUi = new WzhLoadUi(this);
        // Passes this as the ILoadUiListener whose loadData, loadResult and initSuccess are
        // implemented below.
        mWzhLoadUi.addLoadView(flGdContent, this);
        // Undone in onDestroy; without it refreshGroupModel would receive no events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {
        // Starts the chain loadGroupName then loadGroupDetail; loading ends when the second
        // request answers or either request fails.
        loadGroupName();
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // mGroupModel is still null if either request failed or getGroupDesc returned null, and
        // that is what checkLoadData is given to judge.
        return mWzhLoadUi.checkLoadData(mGroupModel);
    }

    @Override
    public void initSuccess() {
        // The status arrives asynchronously, so setGroupDetail below runs first and the bell icon
        // is set later by setMsgNotify.
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP,
                mGroupId,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(
                            Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        boolean noDisturb = (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
                        setMsgNotify(noDisturb);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // If the status can't be read, the icon and mNoDisturb fall back to
                        // notifications on.
                        setMsgNotify(false);
                    }
                });

        setGroupDetail();
    }

    private void setMsgNotify(boolean pNoDisturb) {
        // Keeps the flag in step with the icon so the next toggle flips from what the user sees;
        // icon_open marks do-not-disturb on.
        mNoDisturb = pNoDisturb;
        ivGdMsgNotice.setImageResource(pNoDisturb ? R.mipmap.icon_open : R.mipmap.icon_close);
    }

    /**
     * 加载我在群内的昵称
     */
    private void loadGroupName() {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("groupId", mGroupId);
        // Asks for the current user's (toId) data in this group; only its nickname is used.
        map.put("toId", MainApp.getUserId_2());
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-host.example:8080/api/chatGroupApiController/getGroupUserData", map,
                new WzhRequestCallback<GroupModel>() {
                    @Override
                    public void onResponse(GroupModel pGroupModel) {
                        // A null reply still continues with an empty nickname, so the group detail
                        // loads even without one.
                        loadGroupDetail(pGroupModel == null ? "" : pGroupModel.getNickname());
                    }

                    @Override
                    public void onError() {
                        // Ends loading with mGroupModel unchanged and skips the second request.
                        mWzhLoadUi.loadDataFinish();
                    }
                });
    }

    /**
     * 群详情
     */
    private void loadGroupDetail(final String pNickname) {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("groupId", mGroupId);
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-host.example:8080/api/chatGroupApiController/getGroupDesc", map,
                new WzhRequestCallback<GroupModel>() {
                    @Override
                    public void onResponse(GroupModel pGroupModel) {
                        if (pGroupModel != null) {
                            // Copies in the nickname fetched by loadGroupName, which
                            // setGroupDetail later shows.
                            pGroupModel.setNickname(pNickname);
                        }
                        mGroupModel = pGroupModel;
                        // Called in both callbacks so each load attempt is ended.
                        mWzhLoadUi.loadDataFinish();
                    }

                    @Override
                    public void onError() {
                        mWzhLoadUi.loadDataFinish();
                    }
                });
    }

    private void setGroupDetail() {
        CommonUtil.loadAvatarImage(this, mGroupModel.getAvatar(), ivGdAvatar);
        tvGdName.setText(mGroupModel.getName());
        int num = mGroupModel.getNum();
        // For example num 3 shows "3名成员", while zero shows the empty-group text instead of "0名成员".
        tvGdMemberNum.setText(num == 0 ? "还没有成员" : num + "名成员");
        // The host block shows only when the group has a host; its avatar and name are still set
        // while hidden.
        llGdApply.setVisibility(mGroupModel.getHost() == null ? View.GONE : View.VISIBLE);
        CommonUtil.loadAvatarImage(this, mGroupModel.getHostAvatar(), ivGdApplyAvatar);
        tvGdApplyName.setText(mGroupModel.getHostName());
        // The apply link shows only when the current user is not the host.
        tvGdApply.setVisibility(!mGroupModel.isMyHost() ? View.VISIBLE : View.GONE);

        String nickname = mGroupModel.getNickname();
        // An empty nickname shows the hint only; a non-empty one replaces the text.
        if (TextUtils.isEmpty(nickname)) {
            tvGdMyNickname.setHint("未设置");
        } else {
            tvGdMyNickname.setText(nickname);
        }
    }

    @Subscribe
    public void refreshGroupModel(GroupModel pGroupModel) {
        mGroupModel = pGroupModel;
        setGroupDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the finished activity no longer receives GroupModel events.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.btn_gd_exit, R.id.iv_gd_msg_notice, R.id.ll_gd_apply, R.id.rl_gd_complaint,
            R.id.rl_gd_ewm, R.id.rl_gd_member, R.id.rl_gd_nickname, R.id.tv_gd_apply})
    @Override
    public void onClick(View view) {
        // The base handler runs first for every click.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_gd_exit:
                showExitGroupDialog();
                break;
            case R.id.iv_gd_msg_notice:
                setGroupMsgStatus();
                break;
            case R.id.ll_gd_apply:
                // Needs mGroupModel, as do the member and QR cases.
                UserDetailActivity.start(getAppContext(), mGroupModel.getHostId());
                break;
            case R.id.rl_gd_complaint:
                // Opens AdviceActivity with this group's id and type 1.
                WzhAppUtil.startActivity(getAppContext(), AdviceActivity.class,
                        new String[]{"groupId", "type"}, new Object[]{mGroupId, 1}, null, null);
                break;
            case R.id.rl_gd_ewm:
                requestStore();
                break;
            case R.id.rl_gd_member:
                MyFriendActivity.start(this, mGroupModel);
                break;
            case R.id.rl_gd_nickname:
                updateNickname();
                break;
            case R.id.tv_gd_apply:
                GroupHostApplyActivity.start(this, mGroupId);
                break;
        }
    }

    private void requestStore() {
        // Request code 100 ties this request to storeSuccess and storeFail below; it is separate
        // from the activity request code 100 used by updateNickname.
        PermissionGen.needPermission(this, 100, new String[]{
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    /**
     * 存储权限获取成功
     */
    @PermissionSuccess(requestCode = 100)
    public void storeSuccess() {
        // The QR dialog opens only after both storage permissions are granted.
        showQrDialog();
    }

    /**
     * 存储权限获取失败
     */
    @PermissionFail(requestCode = 100)
    public void storeFail() {
        WzhUiUtil.showToast("存储权限已被禁止");
    }


    /**
     * Dialog built by showQrDialog.
     */
    private InviteQrDialog mInviteQrDialog;

    /**
     * 展示群二维码
     */
    private void showQrDialog() {
        String qrContent = "";
        // qrContent starts empty, so this test holds on every call: each call builds the QR string
        // from the group id and creates a new dialog.
        if (mInviteQrDialog == null || TextUtils.isEmpty(qrContent)) {
            qrContent = QRCodeUtil.getQRCodeString(mGroupModel.getId(), "1");
            mInviteQrDialog = new InviteQrDialog(this, true);
        }
        mInviteQrDialog.show(qrContent, mGroupModel.getAvatar(), mGroupModel.getName(), "扫一扫二维码，加入该群");
    }

    /**
     * 展示退出群聊确认框
     */
    private void showExitGroupDialog() {
        // Cancel does nothing; only OK leads to exitGroup.
        WzhDialogUtil.showNormalDialog(this, "退出群", "是否退出该群?", new INormalDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onOk() {
                exitGroup();
            }
        });
    }

    /**
     * 更改群昵称
     */
    private void updateNickname() {
        EditNicknameModel model = new EditNicknameModel();
        model.setGroupId(mGroupId);
        // Prefills the editor with the shown nickname; when none is set this is empty, since
        // setGroupDetail filled only the hint.
        model.setContent(tvGdMyNickname.getText().toString());
        model.setTitle("设置群昵称");
        model.setHint("请输入群昵称");
        // Request code 100 is matched in onActivityResult.
        UpdateNickNameActivity.start(this, model, 100);
    }


    /**
     * 退出群聊
     */
    private void exitGroup() {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("groupId", mGroupId);
        // The wait dialog is shown while the quit request runs.
        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-host.example:8080/api/chatGroupApiController/quitGroup", map,
                new WzhRequestCallback<String>() {
                    @Override
                    public void onResponse(String content) {
                        WzhUiUtil.showToast("已退出该校群");
                        // Marks the model deleted and not joined before posting it, so GroupModel
                        // subscribers see the exit; this activity's own refreshGroupModel also
                        // gets it before finish.
                        mGroupModel.setDelete(true);
                        mGroupModel.setIsJoin("0");
                        EventBus.getDefault().post(mGroupModel);
                        finish();
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    /**
     * 设置群消息免打扰
     */
    private void setGroupMsgStatus() {
        WzhWaitDialog.showDialog(this);
        // Requests the opposite of mNoDisturb: NOTIFY when it is on, DO_NOT_DISTURB when it is
        // off.
        RongIM.getInstance().setConversationNotificationStatus(
                Conversation.ConversationType.GROUP,
                mGroupId,
                mNoDisturb ? Conversation.ConversationNotificationStatus.NOTIFY :
                        Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(
                            Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        WzhWaitDialog.hideDialog();
                        // Flips the local flag and icon rather than reading the returned status.
                        setMsgNotify(!mNoDisturb);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        WzhWaitDialog.hideDialog();
                        // On failure the flag and icon keep their old state.
                        WzhUiUtil.showToast("设置消息免打扰失败");
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 with data counts; request 100 is the nickname editor started by
        // updateNickname.
        if (data != null && resultCode == 200) {
            if (requestCode == 100) {
                String nickname = data.getStringExtra("nickname");
                // Only the view changes; mGroupModel keeps its old nickname until it is reloaded
                // or replaced.
                tvGdMyNickname.setText(nickname);
            }
        }
    }

}
