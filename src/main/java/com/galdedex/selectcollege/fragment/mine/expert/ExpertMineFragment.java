/*
 * Shows an expert's own page: avatar, name, total income, order count, consult fee and an
 * unread-count badge. It is filled first from the UserModel cached in MainApp, then refreshed from
 * getExpertInfo on start and whenever the fragment is shown again. Each successful response is
 * saved back to MainApp. The badge count comes from the "mineCount" argument and is updated by
 * MsgCountModel events received while registered on EventBus, from initData until onDestroy. Taps
 * open settings, comments, protocol, profile, wallet or message center.
 */
package com.galdedex.selectcollege.fragment.mine.expert;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.mine.expert.ExpertCommentActivity;
import com.galdedex.selectcollege.activity.mine.mine.MineMsgActivity;
import com.galdedex.selectcollege.activity.mine.msg.MsgCenterActivity;
import com.galdedex.selectcollege.activity.mine.setting.SettingActivity;
import com.galdedex.selectcollege.activity.mine.wallet.WalletActivity;
import com.galdedex.selectcollege.activity.user.RegisterProtocolActivity;
import com.galdedex.selectcollege.base.BaseFragment;
import com.galdedex.selectcollege.domain.MsgCountModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhItemEnterView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 专家的"我的"页面
 */
public class ExpertMineFragment extends BaseFragment {
    @BindView(R.id.iv_expert_bg)
    ImageView ivExpertBg;
    @BindView(R.id.tv_em_mine)
    TextView tvEmMine;
    @BindView(R.id.tv_em_money)
    TextView tvEmMoney;
    @BindView(R.id.tv_em_order)
    TextView tvEmOrder;
    @BindView(R.id.wie_em_wallet)
    WzhItemEnterView wieEmWallet;
    @BindView(R.id.wie_em_com)
    WzhItemEnterView wieEmCom;
    @BindView(R.id.tv_ed_pay)
    TextView tvEdPay;
    @BindView(R.id.tv_em_cost)
    TextView tvEmCost;
    @BindView(R.id.tv_ed_time)
    TextView tvEdTime;
    @BindView(R.id.wie_em_protocol)
    WzhItemEnterView wieEmProtocol;
    @BindView(R.id.civ_em_avatar)
    WzhCircleImageView civEmAvatar;
    @BindView(R.id.tv_em_name)
    TextView tvEmName;
    @BindView(R.id.nsv_em_content)
    NestedScrollView nsvEmContent;
    @BindView(R.id.iv_fm_title)
    ImageView ivFmTitle;
    @BindView(R.id.iv_fm_setting)
    ImageView ivFmSetting;
    @BindView(R.id.iv_fm_msg)
    ImageView ivFmMsg;
    @BindView(R.id.tv_main_mine_count)
    TextView tvMainMineCount;

    /**
     * Model behind every displayed value. It starts as the cached MainApp model and is replaced by
     * each successful getExpertInfo response.
     */
    private UserModel mUserModel;
    /**
     * Unread count for the badge. It is seeded from arguments and overwritten by MsgCountModel
     * events.
     */
    private int mMineCount;

    @Override
    protected int viewIds() {
        return R.layout.fragment_expert_mine;
    }

    @Override
    protected void initData() {
        // mineCount defaults to 0 if the argument was not supplied.
        mMineCount = getArguments().getInt("mineCount");
        mUserModel = MainApp.getUserModel();
        // The cached model is rendered before the request starts, so the page shows data at once.
        // It is rendered again when the response arrives.
        setExpertDetail();
        loadExpertInfo();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-fetching each time the fragment becomes visible keeps income and order count current
        // after switching tabs.
        if (!hidden) {
            loadExpertInfo();
        }
    }

    @Subscribe
    public void refreshMsgCountModel(MsgCountModel msgCountModel) {
        // The badge is stored as well as shown, so a later setExpertDetail redraws it with the
        // latest count.
        mMineCount = msgCountModel.getMineCount();
        WzhAppUtil.setNotifyNum(tvMainMineCount, mMineCount);
    }

    private void loadExpertInfo() {
        Map<String, String> params = new HashMap<>();
        CommonUtil.putUserIdWithToken(params);
        WzhOkHttpManager.getInstance().wzhPost("https://www.app.example:8080/api/expertApiController/getExpertInfo", params, new WzhRequestCallback<UserModel>() {
            @Override
            public void onResponse(UserModel userModel) {
                // The fresh model is saved to MainApp before it is rendered, so other screens
                // reading MainApp.getUserModel see the same data.
                MainApp.saveUserModel(userModel);
                mUserModel = userModel;
                setExpertDetail();
            }

            @Override
            public void onError() {

            }
        });
    }

    private void setExpertDetail() {
        CommonUtil.loadAvatarImage(getContext(), mUserModel.getImage(), civEmAvatar);
        tvEmName.setText(mUserModel.getName());
        //累计收入、订单数、咨询费
        tvEmMoney.setText(mUserModel.getExpertTotal());
        // The order count is the size of the order list, or 0 when hasList is false. For example,
        // a list of 3 orders shows "3".
        tvEmOrder.setText(String.valueOf(WzhFormatUtil.hasList(mUserModel.getOrderList()) ? mUserModel.getOrderList().size() : 0));
        // The consult fee gets a "元" suffix, so a cost of 20 shows as "20元".
        tvEmCost.setText(mUserModel.getConsultCost() + "元");
        WzhAppUtil.setNotifyNum(tvMainMineCount, mMineCount);
    }

    @Override
    @OnClick({R.id.tv_em_mine, R.id.wie_em_wallet, R.id.wie_em_com, R.id.wie_em_protocol,
            R.id.civ_em_avatar, R.id.iv_fm_setting, R.id.iv_fm_msg})
    public void onClick(View view) {
        // The base class sees every click first. civ_em_avatar, although bound here, has no case
        // below, so only the base handler reacts to it.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_fm_setting:
                WzhAppUtil.startActivity(getContext(), SettingActivity.class);
                break;
            case R.id.wie_em_com:
                WzhAppUtil.startActivity(getContext(), ExpertCommentActivity.class);
                break;
            case R.id.wie_em_protocol:
                WzhAppUtil.startActivity(getContext(), RegisterProtocolActivity.class);
                break;
            case R.id.tv_em_mine:
                // The profile and wallet screens receive the current mUserModel. The other
                // destinations are started without extra data.
                CommonUtil.goToActivityWithUserModel(getContext(), mUserModel, MineMsgActivity.class);
                break;
            case R.id.wie_em_wallet:
                CommonUtil.goToActivityWithUserModel(getContext(), mUserModel, WalletActivity.class);
                break;
            case R.id.iv_fm_msg:
                WzhAppUtil.startActivity(getContext(), MsgCenterActivity.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in initData. Without it, EventBus would
        // keep delivering MsgCountModel events to this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
