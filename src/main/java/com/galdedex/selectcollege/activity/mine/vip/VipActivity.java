/*
 * Shows the VIP page for the user passed in the intent: it first fetches the two VIP prices, then
 * reloads that user's profile, attaches the price to it and renders either the purchase view or
 * the member card. The load chain runs loadVipMoney and then loadUserModel, and every branch that
 * ends the chain stops the swipe spinner and calls mWzhLoadUi.loadDataFinish. setVipDetail reads
 * the shared fields mUserModel and mPriceVipLine, so the online price is stored before the user
 * request is sent. Pull-to-refresh, and each resume once initSuccess has run, rerun the same
 * chain, and the open button hands the current user to the payment screen.
 */
package com.galdedex.selectcollege.activity.mine.vip;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.ConfigModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.view.VipAvatarView;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.HashMap;
import java.util.Map;

public class VipActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {
    @BindView(R.id.btn_vip_open)
    Button btnVipOpen;
    @BindView(R.id.civ_vip_avatar)
    WzhCircleImageView civVipAvatar;
    @BindView(R.id.tv_vip_tip)
    TextView tvVipTip;
    @BindView(R.id.tv_vip_name)
    TextView tvVipName;
    @BindView(R.id.tv_vip_date)
    TextView tvVipDate;
    @BindView(R.id.ll_vip_user)
    LinearLayout llVipUser;
    @BindView(R.id.vav_avatar)
    VipAvatarView vavAvatar;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.fl_vip_content)
    FrameLayout flVipContent;
    @BindView(R.id.tv_vip_money2)
    TextView tvVipMoney2;
    @BindView(R.id.ll_vip_tip)
    LinearLayout llVipTip;

    /**
     * Opens this screen with the given user attached to the intent, which initData reads back
     * through CommonUtil.getUserModel.
     */
    public static void start(Context context, UserModel userModel) {
        CommonUtil.goToActivityWithUserModel(context, userModel, VipActivity.class);
    }

    private UserModel mUserModel;
    private WzhLoadUi mWzhLoadUi;
    /**
     * Set in initSuccess; onResume checks it so that the reload with a wait dialog only runs once
     * the first load has reached initSuccess.
     */
    private boolean mIsLoadSuccess;
    //vip线上价格
    private float mPriceVipLine;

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
        mWzhLoadUi = new WzhLoadUi(this);
        // Registers this activity as the ILoadUiListener for the loading view placed over
        // flVipContent, which hooks up loadData, loadResult and initSuccess below.
        mWzhLoadUi.addLoadView(flVipContent, this);
    }

    @Override
    public void loadData() {
        loadVipMoney(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // The load result is judged from mUserModel, which loadUserModel replaces with the server
        // copy.
        return mWzhLoadUi.checkLoadData(mUserModel);
    }

    @Override
    public void initSuccess() {
        mIsLoadSuccess = true;
        // Renders whatever mUserModel holds at this point, then wires pull-to-refresh to the same
        // reload without a dialog.
        setVipDetail();
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadVipMoney(false);
            }
        });
    }

    //获取vip价格
    private void loadVipMoney(final boolean isShowDialog) {
        Map<String, String> map = new HashMap<>();
        // The request carries only the user id and token that CommonUtil adds.
        CommonUtil.putUserIdWithToken(map);
        if (isShowDialog) WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost("https://api.server.example:8080/api/userApiController/getUserVipAmount", map, new WzhRequestCallback<ConfigModel>() {
            @Override
            public void onResponse(ConfigModel configModel) {
                // The offline price is passed to loadUserModel as an argument so it can be set on
                // the fresh UserModel returned there; the online price stays in mPriceVipLine for
                // setVipDetail.
                final float priceVip = configModel.getVipBalance();//线下VIP价格
                mPriceVipLine = configModel.getLinBalance();//VIP线上价格
                loadUserModel(priceVip);
            }

            @Override
            public void onError() {
                // After a price failure the user request is never sent, so the loading view is
                // finished and the spinner stopped here.
                mWzhLoadUi.loadDataFinish();
                srlList.setRefreshing(false);
            }
        });
    }

    //更新用户信息
    private void loadUserModel(final float priceVip) {
        // Without a user id there is nothing to send as "toId", and the method returns without
        // touching the spinner or the loading view.
        if (mUserModel == null || TextUtils.isEmpty(mUserModel.getId())) return;
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("toId", mUserModel.getId());
        WzhOkHttpManager.getInstance().wzhPost("https://api.server.example:8080/api/userApiController/getUserInfo", map, new WzhRequestCallback<UserModel>() {
            @Override
            public void onResponse(UserModel userModel) {
                srlList.setRefreshing(false);
                // The server copy gets the offline price before it replaces mUserModel and is
                // saved through MainApp, so setVipDetail and any later read of the saved user see
                // that price.
                userModel.setVipMoney(priceVip);
                mUserModel = userModel;
                MainApp.saveUserModel(userModel);
                setVipDetail();
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                srlList.setRefreshing(false);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    //vip详情
    private void setVipDetail() {
        if (mUserModel == null) return;
        boolean isVip = mUserModel.isVip();
        // tvBaseCenterTitle comes from BaseActivity; the title switches between member wording and
        // purchase wording.
        tvBaseCenterTitle.setText(isVip ? "我的vip" : "开通vip");
        llVipTip.setVisibility(isVip ? View.GONE : View.VISIBLE);
        llVipUser.setVisibility(isVip ? View.VISIBLE : View.GONE);
        tvVipTip.setText("￥" + WzhFormatUtil.get2DecimalPoint(mUserModel.getVipMoney()));
        //vip价格划掉
        tvVipMoney2.setVisibility(mPriceVipLine <= 0 ? View.GONE : View.VISIBLE);
        tvVipMoney2.getPaint().setAntiAlias(true);
        tvVipMoney2.setText("￥" + WzhFormatUtil.get2DecimalPoint(mPriceVipLine));
        // setFlags replaces the whole flag set, so anti-aliasing is listed again beside
        // strike-through; invalidate then redraws the text with the new paint.
        tvVipMoney2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvVipMoney2.invalidate();
        btnVipOpen.setVisibility(isVip ? View.GONE : View.VISIBLE);
        // This price is plain float concatenation, unlike the formatted tip above: a price of 199
        // gives "￥199.0再续一年".
        btnVipOpen.setText(isVip ? ("￥" + mUserModel.getVipMoney() + "再续一年") : "立即开通");
        //vip头像的处理
        vavAvatar.showVipStyle(isVip);
        // The avatar, name and validity period are filled in only for members; for other users
        // these views sit inside the hidden llVipUser.
        if (isVip) {
            WzhCircleImageView avatarView = vavAvatar.getAvatarView();
            WzhUiUtil.loadImage(this, mUserModel.getAvatar(), avatarView, R.mipmap.icon_vip_card);
            tvVipName.setText(mUserModel.getName());
            String vipStartDate = mUserModel.getVipStartDate();
            String vipEndDate = mUserModel.getVipEndDate();
            //有效期
            tvVipDate.setVisibility(TextUtils.isEmpty(vipStartDate) || TextUtils.isEmpty(vipEndDate)
                    ? View.GONE : View.VISIBLE);
            // The text is built even when a date is empty, and in that case the check above hides
            // the view.
            tvVipDate.setText("有效期:" + vipStartDate + "~" + vipEndDate);
        }
    }

    @OnClick({R.id.btn_vip_open})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_vip_open:
                // Passes the current mUserModel; when the user comes back, onResume reloads the
                // prices and the user with a wait dialog.
                CommonUtil.goToActivityWithUserModel(this, mUserModel, BuyVipPayActivity.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIsLoadSuccess) {
            loadVipMoney(true);
        }
    }
}
