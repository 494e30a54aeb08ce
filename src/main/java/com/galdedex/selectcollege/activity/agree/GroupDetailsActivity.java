/*
 * Shows the details of one chat group, whose id comes from the "groupId" intent extra, and offers
 * actions on that group. initData wires the click listeners and the load view, then asks the IM
 * client for the group's current notification status. loadData starts two independent POSTs: one
 * fills the name, avatar, member count, host row and QR bitmap through setData, and the other
 * fills the user's group nickname. onClick routes taps to the member list, host details, nickname
 * editing, the QR dialog, complaints, do-not-disturb toggling or the quit confirmation, and
 * onActivityResult writes an edited nickname back to the page.
 */
package com.galdedex.selectcollege.activity.agree;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.WriterException;
import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.mine.mine.UpdateNickNameActivity;
import com.galdedex.selectcollege.activity.mine.mine.UserDetailActivity;
import com.galdedex.selectcollege.activity.mine.setting.AdviceActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.EditNicknameModel;
import com.galdedex.selectcollege.domain.GroupModel;
import com.galdedex.selectcollege.domain.GroupUserModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.utils.DialogTip;
import com.galdedex.selectcollege.utils.L;
import com.galdedex.selectcollege.utils.ProduceQRCode;
import com.galdedex.selectcollege.utils.ScreenUtils;
import com.galdedex.selectcollege.utils.TextViewSetTextUtils;
import com.galdedex.selectcollege.utils.dialog.QRCodeDialog;
import com.galdedex.selectcollege.utils.glide.GlideImgManager;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

//群信息
public class GroupDetailsActivity extends BaseActivity implements
        WzhLoadUi.ILoadUiListener {
    //无网络或错误的显示
    @BindView(R.id.fl_list)
    FrameLayout flList;
    //群头像
    @BindView(R.id.img_group_head)
    WzhCircleImageView img_group_head;
    //群名称
    @BindView(R.id.tv_group_name)
    TextView tv_group_name;
    //群成员
    @BindView(R.id.tv_group_members)
    TextView tv_group_members;
    @BindView(R.id.ll_group_members)
    LinearLayout ll_group_members;
    @BindView(R.id.tv_apple_group)
    TextView tv_apple_group;
    @BindView(R.id.ll_group_head)
    LinearLayout ll_group_head;
    //群主
    @BindView(R.id.img_apple_group_main_head)
    ImageView img_apple_group_main_head;
    @BindView(R.id.tv_apple_group_main_name)
    TextView tv_apple_group_main_name;
    @BindView(R.id.ll_group_main)
    LinearLayout ll_group_main;
    //群昵称
    @BindView(R.id.tv_group_notes)
    TextView tv_group_notes;
    @BindView(R.id.ll_group_notes)
    LinearLayout ll_group_notes;
    //二维码
    @BindView(R.id.ll_group_qp_code)
    LinearLayout ll_group_qp_code;
    //群消息通知
    @BindView(R.id.ll_group_message_set)
    LinearLayout ll_group_message_set;
    @BindView(R.id.img_group_message_set)
    ImageView img_group_message_set;
    //群投诉
    @BindView(R.id.ll_group_complaint)
    LinearLayout ll_group_complaint;
    //退出校群
    @BindView(R.id.bt_group_out)
    Button bt_group_out;
    /**
     * Attached to flList in initData; loadDataFinish is called on it when the group-description
     * request ends, on success or error.
     */
    private WzhLoadUi mWzhLoadUi;
    /**
     * Stays null until setData builds it from a non-null group model, or if encoding throws; the
     * QR row checks it before opening the dialog.
     */
    private Bitmap qrCodeBitmap;
    /**
     * Overwritten in initData by the intent extra, which is null if the extra is missing; every
     * request and every screen opened from here uses this value.
     */
    private String groupId = "";
    /**
     * True while the group is set to do-not-disturb: openMessageTip sets it, closeMessageTip
     * clears it, and notificationStatus reads it to request the opposite status.
     */
    private boolean groupMessageState = false;
    /**
     * Null until the description request returns a model; the member, host and QR taps check it
     * first.
     */
    private GroupModel mGroupModel = null;

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("群信息");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_group_details;
    }

    @Override
    protected void initData() {
        // Read before any request is built, because loadData and the notification query both send
        // it.
        groupId = getIntent().getStringExtra("groupId");
        // This activity is the single listener for every row, and onClick dispatches on the view
        // id.
        ll_group_head.setOnClickListener(this);
        ll_group_members.setOnClickListener(this);
        tv_apple_group.setOnClickListener(this);
        ll_group_notes.setOnClickListener(this);
        ll_group_qp_code.setOnClickListener(this);
        ll_group_message_set.setOnClickListener(this);
        ll_group_complaint.setOnClickListener(this);
        bt_group_out.setOnClickListener(this);
        ll_group_main.setOnClickListener(this);
        // The load view is placed inside flList, the container used for no-network and error
        // states.
        mWzhLoadUi = new WzhLoadUi(this);
        mWzhLoadUi.addLoadView(flList,this);
        // The status is queried only with a logged-in user and a connected IM client; otherwise
        // the switch keeps its layout image and groupMessageState stays false.
        if (MainApp.getUserModel() != null && RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED == RongIMClient.getInstance().getCurrentConnectionStatus()) {
            RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                @Override
                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                    // DO_NOT_DISTURB maps to the on state and NOTIFY to the off state; any other
                    // status leaves the switch untouched.
                    if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                        openMessageTip();
                    } else if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY) {
                        closeMessageTip();
                    }
                }

                // A failed query is ignored, so groupMessageState stays false.
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

    /**
     * Toggles the group's do-not-disturb setting on the IM server based on the cached
     * groupMessageState, and updates the switch only after the server confirms, so a failed call
     * leaves both the flag and the icon unchanged.
     */
    private void notificationStatus() {
        L.i("群消息状态11："+(MainApp.getUserModel()!= null && RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED == RongIMClient.getInstance().getCurrentConnectionStatus()));
        // Without a user or a connection the tap has no effect.
        if (MainApp.getUserModel() != null && RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED == RongIMClient.getInstance().getCurrentConnectionStatus()) {
            // True means do-not-disturb is on, so this branch turns notifications back on; the
            // other branch sets do-not-disturb.
            if (groupMessageState) {
                RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId, Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        L.i("群消息状态：关闭群消息成功");
                        closeMessageTip();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        L.i("群消息状态：关闭群消息错误=" + errorCode.getMessage());
                    }
                });
            } else {
                RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId, Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        L.i("群消息状态：开启群消息成功");
                        openMessageTip();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        L.i("群消息状态：开启群消息错误=" + errorCode.getMessage());
                    }
                });
            }
        }
    }

    /**
     * Marks do-not-disturb as on and shows the on icon; it runs both for the initial status read
     * and after a successful toggle.
     */
    private void openMessageTip() {
        groupMessageState = true;
        img_group_message_set.setImageResource(R.mipmap.icon_open);
    }

    /**
     * Marks do-not-disturb as off and shows the off icon, so the next toggle requests
     * DO_NOT_DISTURB.
     */
    private void closeMessageTip() {
        groupMessageState = false;
        img_group_message_set.setImageResource(R.mipmap.icon_close);
    }

    @Override
    public void loadData() {
        getGroupDesc();
        getGroupUserDesc();
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        return WzhLoadPagerView.LoadTaskResult.SUCCESS;
    }

    @Override
    public void initSuccess() {

    }

    //获取群描述
    private void getGroupDesc() {
        // The parameters are those added by CommonUtil.putUserIdWithToken, plus the group id.
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("groupId", groupId);
        WzhOkHttpManager.getInstance().wzhPost("https://www.college-app.example:8080/api/chatGroupApiController/getGroupDesc",
                map, new WzhRequestCallback<GroupModel>() {

                    @Override
                    public void onResponse(GroupModel groupModel) {
                        // The model is stored before setData so that click handlers can use it; a
                        // null response still ends loading, but setData then leaves the page
                        // empty.
                        mGroupModel = groupModel;
                        setData();
                        mWzhLoadUi.loadDataFinish();
                    }

                    @Override
                    public void onError() {
                        // Ending loading on error keeps the loading view from staying up;
                        // mGroupModel stays null, so dependent taps do nothing or show a toast.
                        mWzhLoadUi.loadDataFinish();
                    }
                });
    }


    //获取个人群描述
    private void getGroupUserDesc() {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("groupId", groupId);
        // toId is the value from MainApp.getUserId_2, the same id that setData compares with the
        // host id.
        map.put("toId", MainApp.getUserId_2());
        WzhOkHttpManager.getInstance().wzhPost("https://www.college-app.example:8080/api/chatGroupApiController/getGroupUserData",
                map, new WzhRequestCallback<GroupUserModel>() {

                    @Override
                    public void onResponse(GroupUserModel groupUserDescModel) {
                        // Only the nickname is used; an error or a null response leaves the
                        // previous text in place.
                        if (groupUserDescModel != null) {
                            TextViewSetTextUtils.setText(tv_group_notes, groupUserDescModel.getNickname());
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
    }


    //设置群信息
    private void setData() {
        // Guards against a null response, which leaves every view as it was.
        if (mGroupModel != null) {
            //群头像
            GlideImgManager.glideLoader(getAppContext(), mGroupModel.getAvatar(), img_group_head);
            //群名字
            TextViewSetTextUtils.setText(tv_group_name, mGroupModel.getName());
            //群成员
            TextViewSetTextUtils.setText(tv_group_members, mGroupModel.getNum() + "名成员");
            //群主
            if (mGroupModel.getHost() != null) {
                // The host row appears only when the server returns a host.
                ll_group_main.setVisibility(View.VISIBLE);
                GlideImgManager.glideLoader(getAppContext(), mGroupModel.getHost().getAvatar(), img_apple_group_main_head);
                TextViewSetTextUtils.setText(tv_apple_group_main_name, mGroupModel.getHost().getName());
                //申请成为群主
                if (TextUtils.equals(mGroupModel.getHost().getId(), MainApp.getUserId_2())) {
                    // The apply button is hidden only when the current user is already the host;
                    // it shows for everyone else and whenever there is no host.
                    tv_apple_group.setVisibility(View.GONE);
                } else {
                    tv_apple_group.setVisibility(View.VISIBLE);
                }
            } else {
                // With no host there is nothing to show or open, so the row is hidden.
                ll_group_main.setVisibility(View.GONE);
                //申请成为群主
                tv_apple_group.setVisibility(View.VISIBLE);
            }

            //群二维码
            try {
                // The QR side is 60% of the screen width, truncated by the cast; for example, a
                // width of 1080 px gives 648 px.
                int smallSize = (int) (ScreenUtils.getScreenWidth(getAppContext()) * 0.6);
                // Encodes the group model's id with type "1" through ProduceQRCode; on
                // WriterException qrCodeBitmap keeps its previous value, which is null on the
                // first load.
                qrCodeBitmap = ProduceQRCode.Create2DCode(ProduceQRCode.getQRCodeString(mGroupModel.getId(), "1"), smallSize, smallSize);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    //退出校群
    private void quitGroup() {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("groupId", groupId);
        WzhOkHttpManager.getInstance().wzhPost("https://www.college-app.example:8080/api/chatGroupApiController/quitGroup",
                map, new WzhRequestCallback<String>() {

                    @Override
                    public void onResponse(String conten) {
                        // Sends a local broadcast with action "quit_group" carrying the group id
                        // to receivers in this process, then shows a toast and closes this page.
                        Intent result = new Intent("quit_group");
                        result.putExtra("groupId", groupId);
                        LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(result);
                        WzhUiUtil.showToast("退出校群成功");
                        finish();
                    }

                    // Failures are silent, and the page stays open.
                    @Override
                    public void onError() {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_group_members:
                //群信息未加载完成
                if (mGroupModel == null) {
                    // Before the description loads there is no host to compare, so the tap is
                    // ignored.
                    break;
                }
                // Stays empty when the group has no host, and is passed on as groupMainId either
                // way.
                String groupMainId = "";
                if (mGroupModel.getHost() != null) {
                    groupMainId = mGroupModel.getHost().getId();
                }
                // The isMain flag passed to the member list is true only when the user model's id
                // equals the host id; MainApp.getUserModel() is dereferenced here, so a user model
                // must exist.
                if (mGroupModel.getHost() != null && TextUtils.equals(MainApp.getUserModel().getId(), mGroupModel.getHost().getId())) {
                    L.i("成员=" + MainApp.getUserModel().getId() + " " + mGroupModel.getHost().getId());
                    WzhAppUtil.startActivity(getAppContext(), GroupFriendListActivity.class, new String[]{"groupId", "isMain", "groupMainId"},
                            new Object[]{groupId, true, groupMainId}, null, null);
                } else {
                    L.i("成员=" + mGroupModel.getHost());
                    WzhAppUtil.startActivity(getAppContext(), GroupFriendListActivity.class, new String[]{"groupId", "isMain", "groupMainId"},
                            new Object[]{groupId, false, groupMainId}, null, null);
                }
                break;
            case R.id.tv_apple_group:
                // Opens using groupId alone, so it works before the description has loaded.
                WzhAppUtil.startActivity(getAppContext(), MainGroupAppleActivity.class, new String[]{"groupId"},
                        new Object[]{groupId}, null, null);
                break;
            case R.id.ll_group_main:
                // Does nothing until a model with a host is loaded.
                if (mGroupModel != null && mGroupModel.getHost() != null) {
                    UserDetailActivity.start(getAppContext(), mGroupModel.getHost().getId());
                }
                break;
            case R.id.ll_group_notes:
                // Carries the group id, the current nickname text, type "2" and a size of 16;
                // onActivityResult expects the edited model back under "model" with result code 1.
                EditNicknameModel mEditUserDataModel2 = new EditNicknameModel();
                mEditUserDataModel2.setGroupId(groupId);
                mEditUserDataModel2.setContent(tv_group_notes.getText().toString());
                mEditUserDataModel2.setTitle("设置群昵称");
                mEditUserDataModel2.setHint("请输入群昵称");
                mEditUserDataModel2.setType("2");
                mEditUserDataModel2.setSize(16);
                UpdateNickNameActivity.start(this, mEditUserDataModel2);
                break;
            case R.id.ll_group_qp_code:
                // Both the bitmap and the model must exist; if either is null, the description
                // load or the QR encoding did not succeed.
                if (qrCodeBitmap != null && mGroupModel != null) {
                    QRCodeDialog.qRCodeDialog(this, mGroupModel, qrCodeBitmap);
                } else {
                    WzhUiUtil.showToast("群信息有误，请重新获取");
                }
                break;
            case R.id.ll_group_message_set:
                // The actual switch change waits for the server callback inside
                // notificationStatus.
                notificationStatus();
                break;
            case R.id.ll_group_complaint:
                // Type 1 is passed to AdviceActivity together with the group id.
                WzhAppUtil.startActivity(getAppContext(), AdviceActivity.class, new String[]{"groupId", "type"}
                        , new Object[]{groupId, 1}, null, null);

                break;
            case R.id.bt_group_out:
                // Quitting needs confirmation, and only a positive answer sends the request.
                DialogTip.customlTip(getAppContext(), 2, null, "确定要退出校群吗", new DialogTip.TipCallback() {
                    @Override
                    public void tipCallback(boolean onClick) {
                        if (onClick) {
                            quitGroup();
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with data updates the nickname; the returned content is shown without
        // another server call.
        if (resultCode == 1 && data != null) {
            EditNicknameModel mEditUserDataModel = (EditNicknameModel) data.getSerializableExtra("model");
            TextViewSetTextUtils.setText(tv_group_notes, mEditUserDataModel.getContent());
        }
    }
}
