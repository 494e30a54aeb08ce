/*
 * Shows the user's VIP status: it offers to open VIP for non-members, and for members it shows the
 * card, name, validity dates and renewal price. initData reads the user from the intent, draws the
 * screen and registers for EventBus. UserModel events arrive in refreshUserModel and redraw the
 * screen. These include the model BuyVipPayActivity posts after a balance purchase and the one
 * this activity posts from onNewIntent. The button opens BuyVipPayActivity with the current model.
 */
package com.galdedex.selectcollege.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.view.VipAvatarView;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description<vip页面>
 */
public class VipActivity extends BaseActivity {


    @BindView(R.id.vav_avatar)
    VipAvatarView vavAvatar;
    @BindView(R.id.tv_vip_tip)
    TextView tvVipTip;
    @BindView(R.id.civ_vip_avatar)
    WzhCircleImageView civVipAvatar;
    @BindView(R.id.tv_vip_name)
    TextView tvVipName;
    @BindView(R.id.tv_vip_date)
    TextView tvVipDate;
    @BindView(R.id.ll_vip_user)
    LinearLayout llVipUser;
    @BindView(R.id.btn_vip_open)
    Button btnVipOpen;

    private UserModel mUserModel;

    /**
     * Entry point: launches this screen with the user model attached to the intent.
     */
    public static void start(Context context, UserModel userModel) {
        CommonUtil.goToActivityWithUserModel(context, userModel, VipActivity.class);
    }

    @Override
    protected void initTitleBar() {

    }

    @Override
    protected int viewId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initData() {
        mUserModel = CommonUtil.getUserModel(getIntent());
        setVipDetail();
        EventBus.getDefault().register(this);
    }

    private void setVipDetail() {
        // With no user model the layout keeps its default state.
        if (mUserModel != null) {
            boolean isVIP = mUserModel.isVip();
            tvBaseCenterTitle.setText(isVIP ? "我的vip" : "开通vip");
            tvVipTip.setVisibility(isVIP ? View.GONE : View.VISIBLE);
            llVipUser.setVisibility(isVIP ? View.VISIBLE : View.GONE);
            // Members see the renewal price from vipMoney, e.g. "￥169再续一年"; others see the open
            // button text.
            btnVipOpen.setText(isVIP ? "￥" + mUserModel.getVipMoney() + "再续一年" : "立即开通");
            vavAvatar.showVipStyle(isVIP);
            if (isVIP) {
                WzhCircleImageView avatarView = vavAvatar.getAvatarView();
                WzhUiUtil.loadImage(this, mUserModel.getAvatar(), avatarView, R.mipmap.icon_vip_card);
                tvVipName.setText(mUserModel.getName());

                String vipStartDate = mUserModel.getVipStartDate();
                String vipEndDate = mUserModel.getVipEndDate();
                // Dates are hidden when either is empty; the text is still set either way.
                tvVipDate.setVisibility(TextUtils.isEmpty(vipStartDate) || TextUtils.isEmpty(vipEndDate) ? View.GONE : View.VISIBLE);
                tvVipDate.setText("有效期:" + vipStartDate + "~" + vipEndDate);

            }

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A redelivered intent carries the payment outcome in "payVip"; the posted model comes
        // back through refreshUserModel, since this activity is registered.
        boolean payVip = intent.getBooleanExtra("payVip", false);
        mUserModel.setIsVip(payVip?"1":"0");
        EventBus.getDefault().post(mUserModel);//通知用户信息有了变化
    }

    @OnClick({R.id.btn_vip_open})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_vip_open:
                // Passes the current model so the payment screen knows the user id.
                CommonUtil.goToActivityWithUserModel(this,mUserModel, BuyVipPayActivity.class);
                break;
        }
    }

    @Subscribe
    public void refreshUserModel(UserModel userModel){
        mUserModel = userModel;
        setVipDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in initData.
        EventBus.getDefault().unregister(this);
    }
}
