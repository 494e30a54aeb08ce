/*
 * Hosts an instant-messaging conversation, private or group, whose target and type come from the
 * launching Uri, and adds an expert-consultation order panel when an order or an expert user is
 * involved. The panel is drawn by setOrderDetail from an ExpertOrderModel kept both in a field and
 * in the static CommonUtil.sExpertOrderModel. Server responses, EventBus posts, resume and a
 * one-second Handler tick all feed that same method. The activity also acts as the IM kit's
 * conversation-behaviour and send listener: it routes portrait and location clicks, and tags
 * outgoing messages with the order id. In non-expert mode it adds a forward entry to the message
 * long-press menu.
 */
package com.galdedex.selectcollege.activity.invite.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.invite.group.GroupDetailActivity;
import com.galdedex.selectcollege.activity.mine.expert.ComplaintActivity;
import com.galdedex.selectcollege.activity.mine.mine.UserDetailActivity;
import com.galdedex.selectcollege.activity.volunteer.ExpertDetailActivity;
import com.galdedex.selectcollege.activity.volunteer.ExpertMoneyActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.ExpertOrderModel;
import com.galdedex.selectcollege.domain.GroupModel;
import com.galdedex.selectcollege.domain.LocationModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.other.rong.RongConnect;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhSpUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongMessageItemLongClickActionManager;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.NotificationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与朋友/群组聊天
 */
public class ChatWithFriendActivity extends BaseActivity implements RongIM.ConversationBehaviorListener, RongIM.OnSendMessageListener {

    /**
     * Input panel of the conversation. It is disabled in initData, and setOrderDetail shows it
     * while a consultation runs and hides it once the consultation ends.
     */
    private RongExtension mRc_extension;
    /**
     * Read from the Uri. It is a user id for a private chat and a group id for a group chat, and
     * againExpert also sends it as the expert id.
     */
    private String mTargetId;
    /**
     * Built lazily by showEvaluateDialog and then reused, so the selected level survives between
     * openings.
     */
    private Dialog mEvaluateDialog;
    private TextView mTv_dialog_ee_good, mTv_dialog_ee_middle, mTv_dialog_ee_bad;
    /**
     * Evaluation levels sent to the server as the "type" field; selectEvaluate keeps exactly one
     * of the three dialog views selected.
     */
    private final int GOOD_TYPE = 1, MIDDLE_TYPE = 2, BAD_TYPE = 3;
    private int mEvaluateType = GOOD_TYPE;
    /**
     * Static, so the forward action is built and inserted into the IM kit's shared long-press list
     * once per process, no matter how many chats are opened.
     */
    private static MessageItemLongClickAction mForwardAction;
    @BindView(R.id.ll_expert_order)//专家聊天时才显示
    LinearLayout llExpertOrder;
    @BindView(R.id.rl_expert_ing)
    RelativeLayout rlExpertIng;
    @BindView(R.id.ll_expert_ing)
    LinearLayout llExpertIng;
    @BindView(R.id.rl_expert_com)
    RelativeLayout rlExpertCom;
    @BindView(R.id.tv_expert_already_complaint)//已经投诉过
    TextView tvExpertAlreadyComplaint;
    @BindView(R.id.tv_expert_complaint)//投诉
    TextView tvExpertComplaint;
    @BindView(R.id.tv_expert_evaluate)//评价
    TextView tvExpertEvaluate;
    @BindView(R.id.tv_expert_over)//咨询结束
    TextView tvExpertOver;
    @BindView(R.id.tv_expert_again)//再次提问
    TextView tvExpertAgain;
    @BindView(R.id.tv_expert_tip)
    TextView tvExpertTip;
    @BindView(R.id.tv_expert_expert_title)
    TextView tvExpertExpertTitle;
    @BindView(R.id.tv_expert_time)//倒计时时间
    TextView tvExpertTime;
    @BindView(R.id.tv_expert_com)
    TextView tvExpertCom;
    /**
     * Current consultation order, or null when this chat has none. setOrderDetail keeps it equal
     * to CommonUtil.sExpertOrderModel.
     */
    private ExpertOrderModel mExpertOrderModel;
    private GestureDetector mDetector;

    @Override
    protected void initTitleBar() {
        // getData is assumed non-null; a launch without a Uri would fail here.
        mTargetId = getIntent().getData().getQueryParameter("targetId");//userId或者groupId
        String title = getIntent().getData().getQueryParameter("title");
        // The last path segment, upper-cased, must match a ConversationType constant name. For
        // example, a segment "private" gives PRIVATE, and an unknown segment makes valueOf throw
        // IllegalArgumentException.
        Conversation.ConversationType conversationType = Conversation.ConversationType.valueOf(getIntent().getData().getLastPathSegment().toUpperCase(Locale.getDefault()));

        boolean isValidate = false;
        // A null or empty target id shows a toast and closes the screen, so no chat ever opens
        // without a target.
        if (!TextUtils.isEmpty(mTargetId)) {
            isValidate = true;
        }
        if (!isValidate) {
            WzhUiUtil.showToast("当前没法进行聊天");
            finish();
        } else {
            tvBaseCenterTitle.setText(title);
            ivBaseRight.setImageResource(R.mipmap.icon_group_members);
            // A private chat fetches the peer's profile for the IM user cache and hides the
            // members icon. A group chat shows that icon, which onClick routes to
            // GroupDetailActivity.
            if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {//单聊
                loadUserData();
                ivBaseRight.setVisibility(View.GONE);
            } else if (conversationType.equals(Conversation.ConversationType.GROUP)) {//群聊
                ivBaseRight.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int viewId() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void initData() {
        mRc_extension = (RongExtension) findViewById(R.id.rc_extension);
        mRc_extension.setEnabled(false);//禁用
        //融云IM设置
        RongIM.setConversationBehaviorListener(this);
        RongIM.getInstance().setSendMessageListener(this);
        //设置单聊对象的相关数据
        mExpertOrderModel = CommonUtil.sExpertOrderModel;
        // Equivalent to "an order is present or the current user is an expert". For example, an
        // ordinary user with no order gets false, which hides the panel and installs the forward
        // action instead.
        boolean isExpert = !(mExpertOrderModel == null && !MainApp.getUserModel().isExpertType());
        llExpertOrder.setVisibility(isExpert ? View.VISIBLE : View.GONE);
        if (isExpert) {//专家
            // Ending a consultation needs a double tap. The touch listener feeds every event to
            // the detector and consumes it, so a single tap on the end button does nothing.
            mDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    orderOver();
                    return super.onDoubleTap(e);
                }
            });
            tvExpertOver.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mDetector.onTouchEvent(event);
                    return true;
                }
            });
            // With a null order this only stores null and clears any pending tick.
            setOrderDetail(mExpertOrderModel);
        } else {//不是专家
            setMessageItemLongClickAction();
        }
        // Receives ExpertOrderModel and GroupModel posts; the registration is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The order is saved in the bundle because the static holder alone would not survive the
        // process being recreated.
        if (mExpertOrderModel != null) {
            outState.putSerializable("expertOrderModel", mExpertOrderModel);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        if (mExpertOrderModel != null) {
            outState.putSerializable("expertOrderModel", mExpertOrderModel);
        }
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the order into the static holder, redraws the panel and reconnects the IM
        // client with the token saved under "rongToken". The connect callbacks are empty, so the
        // outcome is ignored.
        CommonUtil.sExpertOrderModel = (ExpertOrderModel) savedInstanceState.getSerializable("expertOrderModel");
        if (CommonUtil.sExpertOrderModel != null) {
            llExpertOrder.setVisibility(View.VISIBLE);
        }
        setOrderDetail(CommonUtil.sExpertOrderModel);

        String token = WzhSpUtil.getSp().getString("rongToken", "");
        RongConnect rongConnect = new RongConnect();
        rongConnect.connect(false, token, MainApp.getUserId_2(), new RongConnect.IRongConnectListener() {
            @Override
            public void onConnectSuccess(String userId) {

            }

            @Override
            public void onConnectFail() {

            }
        });
    }

    private void loadUserData() {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("objectId", mTargetId);
        // Posts the peer id as objectId and, on success, pushes the name and portrait into the IM
        // user cache so the conversation shows them.
        WzhOkHttpManager.getInstance().wzhPost("https://api.host.example:8080/api/expertApiController/getUserInfoById", map, new WzhRequestCallback<UserModel>() {
            @Override
            public void onResponse(UserModel userModel) {
                String userId = userModel.getId(), userName = userModel.getName();

                String imageUrl;
                // Expert profiles supply the picture in the image field and other users in the
                // avatar field.
                if (userModel.isExpertType()) {
                    imageUrl = userModel.getImage();
                } else {
                    imageUrl = userModel.getAvatar();
                }
                // A response without an id leaves the cache untouched.
                if (!TextUtils.isEmpty(userId)) {
                    UserInfo userInfo = new UserInfo(userId, userName, Uri.parse(imageUrl));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 咨询结束
     */
    private void orderOver() {
        // Only an existing order can be ended. Its id is posted, and the returned order is drawn
        // so the panel moves on from the running state.
        if (mExpertOrderModel != null) {
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("orderId", mExpertOrderModel.getId());
            WzhWaitDialog.showDialog(this);
            WzhOkHttpManager.getInstance().wzhPost("https://api.host.example:8080/api/userApiController/talkEnd", map, new WzhRequestCallback<ExpertOrderModel>() {
                @Override
                public void onResponse(ExpertOrderModel model) {
                    setOrderDetail(model);
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * Any ExpertOrderModel posted on the default bus replaces the current order and redraws the
     * panel.
     */
    @Subscribe
    public void refreshExpertModel(ExpertOrderModel expertOrderModel) {
        setOrderDetail(expertOrderModel);
    }

    /**
     * Central renderer. It stores the order in both holders, cancels the tick, then picks the
     * first matching state: running, running with a countdown, completed or finished. An order
     * matching none of these only gets stored. A null handler means onDestroy has run, so late
     * network or bus callbacks do nothing. When the current user is the expert, complaint, end,
     * evaluate and ask-again controls are hidden.
     */
    private void setOrderDetail(ExpertOrderModel expertOrderModel) {
        if (mHandler == null) {
            return;
        }
        mExpertOrderModel = expertOrderModel;
        CommonUtil.sExpertOrderModel = expertOrderModel;
        // Clearing before any reschedule keeps at most one pending tick, even though resume, bus
        // events, responses and ticks all call this method.
        mHandler.removeCallbacksAndMessages(null);
        if (expertOrderModel != null) {
            boolean myIsExpert = MainApp.getUserModel().isExpertType();
            if (expertOrderModel.isExpertIng()) {//咨询中
                mRc_extension.setVisibility(View.VISIBLE);
                rlExpertIng.setVisibility(View.VISIBLE);
                rlExpertCom.setVisibility(View.GONE);

                llExpertIng.setVisibility(View.VISIBLE);
                tvExpertEvaluate.setVisibility(View.GONE);
                tvExpertAlreadyComplaint.setVisibility(View.GONE);
                tvExpertComplaint.setVisibility(myIsExpert ? View.GONE : View.VISIBLE);
                tvExpertOver.setVisibility(myIsExpert ? View.GONE : View.VISIBLE);

                tvExpertExpertTitle.setText("咨询进行中");
                // When fewer than one hour is left, the status is set to "1" locally and the panel
                // is redrawn at once under whatever state that status gives. Otherwise a redraw is
                // scheduled 1000 ms later. For example, getHour 3 refreshes the text each second
                // until the hour count drops below 1.
                int downHour = expertOrderModel.getHour();//剩余几个小时
                tvExpertTime.setText("请在" + expertOrderModel.getHourStr() + "小时内咨询");
                if (downHour < 1) {//时间到了
                    expertOrderModel.setStatus("1");
                    setOrderDetail(expertOrderModel);
                } else {
                    mHandler.sendEmptyMessageDelayed(DOWN_TIME, DELAY_MILLIS);//开始倒计时(定时更新UI)
                }
            } else if (expertOrderModel.isExpertIng1Hour()) {//正在1小时内咨询
                mRc_extension.setVisibility(View.VISIBLE);
                rlExpertIng.setVisibility(View.VISIBLE);
                rlExpertCom.setVisibility(View.GONE);

                llExpertIng.setVisibility(View.VISIBLE);
                tvExpertEvaluate.setVisibility(View.GONE);
                tvExpertAlreadyComplaint.setVisibility(View.GONE);
                tvExpertComplaint.setVisibility(myIsExpert ? View.GONE : View.VISIBLE);
                tvExpertOver.setVisibility(myIsExpert ? View.GONE : View.VISIBLE);

                tvExpertExpertTitle.setText("咨询进行中");
                // The countdown text is recomputed on every tick. Once isTimeOver reports true, no
                // further tick is scheduled and orderOver reports the end to the server.
                tvExpertTime.setText(expertOrderModel.getDownTime());
                if (!expertOrderModel.isTimeOver()) {//时间未到
                    mHandler.sendEmptyMessageDelayed(DOWN_TIME, DELAY_MILLIS);//开始倒计时(定时更新UI)
                } else {//时间到了
                    orderOver();
                }
            } else if (expertOrderModel.isExpertCom()) {//咨询完毕
                // Completed but not yet finished: input is hidden, and a non-expert user is asked
                // to evaluate or may complain while the expert waits.
                mRc_extension.setVisibility(View.GONE);
                rlExpertIng.setVisibility(View.VISIBLE);
                rlExpertCom.setVisibility(View.GONE);

                tvExpertAlreadyComplaint.setVisibility(View.GONE);
                tvExpertComplaint.setVisibility(myIsExpert ? View.GONE : View.VISIBLE);
                tvExpertOver.setVisibility(View.GONE);
                tvExpertEvaluate.setVisibility(myIsExpert ? View.GONE : View.VISIBLE);

                tvExpertExpertTitle.setText("本次咨询已结束");
                tvExpertTime.setText(myIsExpert ? "等待用户评价" : "请前去评价专家");
            } else if (expertOrderModel.isOrderOver()) {
                mRc_extension.setVisibility(View.GONE);
                boolean isReport = expertOrderModel.isReport();//是否投诉/已被投诉
                rlExpertIng.setVisibility(isReport ? View.VISIBLE : View.GONE);
                rlExpertCom.setVisibility(isReport ? View.GONE : View.VISIBLE);
                tvExpertAgain.setVisibility(myIsExpert ? View.GONE : View.VISIBLE);//让用户可以再次咨询

                if (isReport) {
                    boolean alreadyReported = expertOrderModel.isAlreadyReport();//是否已投诉
                    if (alreadyReported) {//已投诉过
                        llExpertIng.setVisibility(View.VISIBLE);
                        tvExpertComplaint.setVisibility(View.GONE);
                        tvExpertOver.setVisibility(View.GONE);
                        tvExpertEvaluate.setVisibility(View.GONE);
                        tvExpertAlreadyComplaint.setVisibility(myIsExpert ? View.GONE : View.VISIBLE);
                        tvExpertExpertTitle.setText("本次咨询已结束");
                        tvExpertTime.setText(myIsExpert ? "用户已投诉，请等待投诉结果" : "请等待平台审核结果");
                    } else {
                        // Complaint outcome. If the order is neither already reported, successful
                        // nor failed, the panel texts keep whatever they showed before.
                        boolean reportSuccess = expertOrderModel.isReportSuccess();
                        if (reportSuccess) {//投诉成功
                            llExpertIng.setVisibility(View.GONE);
                            tvExpertAlreadyComplaint.setVisibility(View.GONE);
                            tvExpertExpertTitle.setText("投诉成功!");
                            tvExpertTime.setText(myIsExpert ? "此次咨询将以退款处理" : "平台将在1个工作日内全额退款至您的账户余额");
                        } else {
                            boolean reportFail = expertOrderModel.isReportFail();
                            if (reportFail) {//投诉失败
                                llExpertIng.setVisibility(View.GONE);
                                tvExpertAlreadyComplaint.setVisibility(View.GONE);
                                tvExpertExpertTitle.setText("投诉失败!");
                                tvExpertTime.setText(myIsExpert ? "系统默认差评" : "系统默认差评,平台将退款20至您的账户余额");
                            }
                        }
                    }
                } else {//没有投诉
                    // No complaint. The expert always sees the payout tip, and a user sees a
                    // refund tip unless the rating was good. For example, a user with a middle
                    // rating gets good=false and bad=false, so the tip shows the 10-yuan refund
                    // text.
                    boolean good = expertOrderModel.isGood();
                    boolean bad = expertOrderModel.isBad();
                    tvExpertTip.setVisibility((myIsExpert || !good) ? View.VISIBLE : View.GONE);
                    tvExpertAlreadyComplaint.setVisibility(View.GONE);

                    tvExpertTip.setText(myIsExpert ? "平台将在24小时内付费到您的专家账户" : (bad ? "系统将退款20元至您的账户余额" : "系统将退款10元至您的账户余额"));
                    tvExpertCom.setText(myIsExpert ? "用户已评价:" + expertOrderModel.getTypeName() : "你已评价:" + expertOrderModel.getTypeName());
                }
            }
        }
    }

    /**
     * Message id of the countdown tick and its period in milliseconds.
     */
    private final int DOWN_TIME = 0, DELAY_MILLIS = 1000;
    /**
     * Created on the main thread, so ticks run on the UI thread. Each DOWN_TIME redraws the
     * current order, and the running states schedule the next tick from there, giving a one-second
     * loop.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DOWN_TIME) {
                setOrderDetail(mExpertOrderModel);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the tick loop that onPause and onStop cancel.
        setOrderDetail(mExpertOrderModel);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Handles the panel buttons bound by ButterKnife and the dialog views that showEvaluateDialog
     * points at this activity. The members icon case opens the group detail for the target id.
     */
    @Override
    @OnClick({R.id.tv_expert_complaint, R.id.tv_expert_evaluate, R.id.tv_expert_again})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_base_right://查看群成员详情
                GroupDetailActivity.start(this, mTargetId);
                break;
            case R.id.tv_expert_again://再次提问
                againExpert();
                break;
            case R.id.tv_expert_complaint://投诉
                ComplaintActivity.start(this, mExpertOrderModel);
                break;
            case R.id.tv_expert_evaluate://评价
                showEvaluateDialog();
                break;
            case R.id.tv_dialog_ee_good://好评
                selectEvaluate(GOOD_TYPE);
                break;
            case R.id.tv_dialog_ee_middle://中评
                selectEvaluate(MIDDLE_TYPE);
                break;
            case R.id.tv_dialog_ee_bad://差评
                selectEvaluate(BAD_TYPE);
                break;
            case R.id.btn_dialog_ee_ok://提交评价
                uploadEvaluate();
                break;
        }
    }

    /**
     * 再次提问
     */
    private void againExpert() {
        // Uses the chat target as the expert id to fetch that expert's profile. On success it
        // opens the paid-question screen with it and closes this chat.
        if (!TextUtils.isEmpty(mTargetId)) {
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("expertId", mTargetId);
            WzhWaitDialog.showDialog(this);
            WzhOkHttpManager.getInstance().wzhPost("https://api.host.example:8080/api/expertApiController/getExpertDesc", map, new WzhRequestCallback<UserModel>() {
                @Override
                public void onResponse(UserModel userModel) {
                    CommonUtil.goToActivityWithUserModel(getAppContext(), userModel, ExpertMoneyActivity.class);
                    finish();
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * 上传评价
     */
    private void uploadEvaluate() {
        // The dialog is dismissed before the request, and the chosen level 1, 2 or 3 is posted
        // with the order id. The returned order is drawn, moving the panel to the finished state.
        if (mExpertOrderModel != null) {
            if (mEvaluateDialog != null) {
                mEvaluateDialog.dismiss();
            }
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("orderId", mExpertOrderModel.getId());
            map.put("type", String.valueOf(mEvaluateType));
            WzhWaitDialog.showDialog(this);//显示加载等待框
            WzhOkHttpManager.getInstance().wzhPost("https://api.host.example:8080/api/userApiController/addCommentByExpert", map, new WzhRequestCallback<ExpertOrderModel>() {
                @Override
                public void onResponse(ExpertOrderModel model) {
                    setOrderDetail(model);
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * 选中评价级别
     */
    private void selectEvaluate(int evaluateType) {
        // Assumes showEvaluateDialog has already looked up the three views; it is only called from
        // that method and from clicks on those views.
        mEvaluateType = evaluateType;
        boolean isGood = mEvaluateType == GOOD_TYPE;
        boolean isMiddle = mEvaluateType == MIDDLE_TYPE;
        mTv_dialog_ee_good.setSelected(isGood);
        mTv_dialog_ee_middle.setSelected(isMiddle);
        mTv_dialog_ee_bad.setSelected(mEvaluateType == BAD_TYPE);
    }

    /**
     * 显示评价对话框
     */
    private void showEvaluateDialog() {
        // Built once. Its width is the screen width minus 80 dp, for example 1080 px minus 240 px
        // at density 3 gives 840 px. Good is preselected only on the first build, so later
        // openings keep the last choice.
        if (mEvaluateDialog == null) {
            mEvaluateDialog = new Dialog(this, R.style.DialogBlackBgStyle);
            View contentView = WzhUiUtil.getContentView(this, R.layout.dialog_expert_evaluate);
            mEvaluateDialog.setContentView(contentView);
            mEvaluateDialog.setCanceledOnTouchOutside(true);
            Window dialogWindow = mEvaluateDialog.getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                lp.width = WzhUiUtil.getScreenWidth() - WzhUiUtil.dip2px(this, 80); // 宽度
                dialogWindow.setAttributes(lp);
            }
            mTv_dialog_ee_good = (TextView) contentView.findViewById(R.id.tv_dialog_ee_good);
            mTv_dialog_ee_middle = (TextView) contentView.findViewById(R.id.tv_dialog_ee_middle);
            mTv_dialog_ee_bad = (TextView) contentView.findViewById(R.id.tv_dialog_ee_bad);
            Button btn_dialog_ee_ok = (Button) contentView.findViewById(R.id.btn_dialog_ee_ok);

            mTv_dialog_ee_good.setOnClickListener(this);
            mTv_dialog_ee_middle.setOnClickListener(this);
            mTv_dialog_ee_bad.setOnClickListener(this);
            btn_dialog_ee_ok.setOnClickListener(this);

            selectEvaluate(GOOD_TYPE);
        }
        mEvaluateDialog.show();
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        // Clicks on one's own portrait, and every click made by an expert user, are ignored. A
        // user in a consultation opens the expert detail flagged with whether the consultation is
        // still running; other users open the plain user detail. The method returns false in every
        // case.
        String userId = userInfo.getUserId();
        if (!userId.equals(MainApp.getUserId_2())) {
            boolean isExpert = MainApp.getUserModel().isExpertType();
            if (!isExpert) {
                if (mExpertOrderModel != null) {
                    UserModel userModel = new UserModel();
                    userModel.setId(userId);
                    userModel.setExpertIng(mExpertOrderModel.isExpertIng() || mExpertOrderModel.isExpertIng1Hour());
                    ExpertDetailActivity.start(this, userModel);
                } else {
                    UserDetailActivity.start(this, userId);
                }
            }
        }
        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, final io.rong.imlib.model.Message message) {
        boolean result = false;
        // Only location messages are handled: their coordinates open the map screen and the method
        // reports true. All other messages return false.
        if (message.getContent() instanceof LocationMessage) {
            LocationMessage locationMessage = (LocationMessage) message.getContent();
            LocationModel locationModel = new LocationModel();
            locationModel.setLatitude(locationMessage.getLat());
            locationModel.setLongitude(locationMessage.getLng());
            WzhAppUtil.startActivity(context, ChatLocationActivity.class, null, null, new String[]{"locationModel"}, new Serializable[]{locationModel});
            result = true;
        }
        return result;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, io.rong.imlib.model.Message message) {
        return false;
    }

    @Subscribe
    public void refreshGroupModel(GroupModel groupModel) {
        // A group deletion posted on the bus closes the chat.
        if (groupModel.isDelete()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static order keeps the next chat from inheriting it. Nulling the handler
        // makes setOrderDetail ignore later calls.
        CommonUtil.sExpertOrderModel = null;
        RongIM.setConversationBehaviorListener(null);
        RongIM.getInstance().setSendMessageListener(null);
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    /**
     * The filter hides "转发" for notification, voice and location messages and for failed or
     * cancelled sends. The listener refuses recall notices and otherwise opens ChatForwardActivity
     * with the raw message.
     */
    private static void setMessageItemLongClickAction() {
        if (mForwardAction == null) {
            mForwardAction = new MessageItemLongClickAction.Builder().title("转发").showFilter(new MessageItemLongClickAction.Filter() {
                @Override
                public boolean filter(UIMessage message) {
                    MessageContent content = message.getContent();
                    if (content instanceof NotificationMessage
                            || content instanceof VoiceMessage || content instanceof LocationMessage
                            || message.getSentStatus() == io.rong.imlib.model.Message.SentStatus.FAILED
                            || message.getSentStatus() == io.rong.imlib.model.Message.SentStatus.CANCELED) {
                        return false;
                    }
                    return true;
                }
            }).actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
                @Override
                public boolean onMessageItemLongClick(Context context, UIMessage message) {
                    if (message.getContent() instanceof RecallNotificationMessage) {
                        return false;
                    }
                    Intent intent = new Intent(context, ChatForwardActivity.class);
                    intent.putExtra("message", message.getMessage());
                    context.startActivity(intent);
                    return true;
                }
            }).build();
            // Inserted at index 1, so it becomes the second menu entry; this needs the shared list
            // to already hold at least one action.
            RongMessageItemLongClickActionManager.getInstance().getMessageItemLongClickActions().add(1, mForwardAction);
        }
    }

    @Override
    public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
        MessageContent content = message.getContent();
        if (content != null && mExpertOrderModel != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ECOrderId", mExpertOrderModel.getId());
                String ecOrderJson = jsonObject.toString();
                if (content instanceof TextMessage) {
                    TextMessage messageContent = (TextMessage) content;
                    messageContent.setExtra(ecOrderJson);
                } else if (content instanceof ImageMessage) {
                    ImageMessage messageContent = (ImageMessage) content;
                    messageContent.setExtra(ecOrderJson);
                } else if (content instanceof VoiceMessage) {
                    VoiceMessage messageContent = (VoiceMessage) content;
                    messageContent.setExtra(ecOrderJson);
                } else if (content instanceof LocationMessage) {
                    LocationMessage messageContent = (LocationMessage) content;
                    messageContent.setExtra(ecOrderJson);
                }
                message.setContent(content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return message;
    }

    @Override
    public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        if (message.getSentStatus() == io.rong.imlib.model.Message.SentStatus.FAILED) {
            if ((sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM)) {
            } else if ((sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION)) {
            } else if ((sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_GROUP)) {
                System.out.println("不在该群...");
            } else if ((sentMessageErrorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST)) {
            }
        }
        return false;
    }

}
