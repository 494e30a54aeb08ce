/*
 * Runs the payment screen for buying VIP membership. initData takes the user id from the launching
 * intent and puts a loading view over the content frame. The loading view then calls loadData,
 * which fetches fresh user info and the VIP price, and loadResult, which reports success only once
 * mUserModel is set. After that, initSuccess fills in the screen. The pay-method rows set
 * mPayType. The pay button posts to the endpoint for that method: a balance purchase finishes here
 * and is broadcast on EventBus, while a WeChat or Alipay purchase hands the returned order info to
 * WzhPayApp.
 */
package com.galdedex.selectcollege.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.wxapi.WXPayEntryActivity;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.enums.WzhPayType;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.pay.PayMoneyModel;
import com.galdedex.wzh_lib.pay.WzhPayApp;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Description<购买vip支付详情页>
 */

public class BuyVipPayActivity extends BaseActivity implements  WzhLoadUi.ILoadUiListener {

    @BindView(R.id.iv_pw_wx)
    ImageView ivPwWx;
    @BindView(R.id.iv_pw_zfb)
    ImageView ivPwZfb;
    @BindView(R.id.tv_pw_ye)
    TextView tvPwYe;
    @BindView(R.id.iv_pw_ye)
    ImageView ivPwYe;
    @BindView(R.id.btn_pw_pay)
    Button btnPwPay;
    @BindView(R.id.rl_pw_wx)
    RelativeLayout rlPwWx;
    @BindView(R.id.rl_pw_zfb)
    RelativeLayout rlPwZfb;
    @BindView(R.id.tv_ye)
    TextView tvYe;
    @BindView(R.id.rl_pw_ye)
    RelativeLayout rlPwYe;
    @BindView(R.id.fl_bvp_content)
    FrameLayout flBvpContent;

    /**
     * Pay-method codes kept in mPayType; the same value picks the highlighted icon, the request
     * URL and the way the response is handled.
     */
    private final int WECHAT_PW  = 0;
    private final int ALIPAY_PW  = 1;
    private final int BALANNCE_PW  = 2;

    private int mPayType = WECHAT_PW;
    private String mUserId;
    private UserModel mUserModel;
    /**
     * Fallback price, used until loadData replaces it with the server's vipMoney; it is checked
     * against the balance and passed to the payment model.
     */
    private float PAY_MONEY = 169;
    private WzhLoadUi mWzhLoadUi;

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("支付");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_buy_vip_pay;
    }

    @Override
    protected void initData() {
        // Only the id is kept from the intent's model; the model used for display and payment is
        // the one loadData fetches.
        UserModel userModel = CommonUtil.getUserModel(getIntent());
        mUserId = userModel.getId();
        // This activity is the listener, so the loading view drives the loadData, loadResult and
        // initSuccess callbacks below.
        mWzhLoadUi = new WzhLoadUi(this);
        mWzhLoadUi.addLoadView(flBvpContent,this);
    }

    @Override
    public void loadData() {
        // With an empty id no request is sent and mUserModel stays null, so loadResult reports
        // failure.
        if (TextUtils.isEmpty(mUserId)) {
            mWzhLoadUi.loadDataFinish();
        } else {
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("toId", mUserId);
            WzhOkHttpManager.getInstance().wzhPost(
                    "https://app-server.example:8080/api/userApiController/getUserInfo", map,
                    new WzhRequestCallback<UserModel>() {
                        @Override
                        public void onResponse(UserModel userModel) {
                            mUserModel = userModel;
                            // The server price replaces the default, e.g. a vipMoney of 199 makes
                            // both the balance check and the payment model use 199 instead of 169.
                            PAY_MONEY = mUserModel.getVipMoney();
                            MainApp.saveUserModel(userModel);
                            mWzhLoadUi.loadDataFinish();
                        }

                        @Override
                        public void onError() {
                            // On error mUserModel is left unset, so the result check fails the
                            // same way as with an empty id.
                            mWzhLoadUi.loadDataFinish();
                        }
                    });
        }
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // The outcome depends only on whether the user model was loaded.
        return mWzhLoadUi.checkLoadData(mUserModel);
    }

    @Override
    public void initSuccess() {
        // WeChat starts selected to match mPayType's initial WECHAT_PW.
        ivPwWx.setSelected(true);
        tvPwYe.setText("(¥" + mUserModel.getBalance() + ")");
    }

    private void setImageViewState(int type) {
        // The three comparisons exclude each other, so exactly one pay-method icon ends up
        // selected.
        mPayType = type;
        ivPwWx.setSelected(mPayType == WECHAT_PW);
        ivPwZfb.setSelected(mPayType == ALIPAY_PW);
        ivPwYe.setSelected(mPayType == BALANNCE_PW);
    }

    @OnClick({R.id.rl_pw_wx, R.id.rl_pw_zfb, R.id.rl_pw_ye, R.id.btn_pw_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_pw_wx:
                setImageViewState(WECHAT_PW);
                break;
            case R.id.rl_pw_zfb:
                setImageViewState(ALIPAY_PW);
                break;
            case R.id.rl_pw_ye:
                setImageViewState(BALANNCE_PW);
                break;
            case R.id.btn_pw_pay:
                vipPay();
                break;
        }
    }

    private void vipPay() {
        // Clicks before the user info has loaded do nothing.
        if(mUserModel!=null){
            // 只有余额支付才需要检查余额
            if(mPayType==BALANNCE_PW && mUserModel.getBalance()<PAY_MONEY){
                WzhUiUtil.showToast("余额不足");
            }else{
                // Reached for WeChat or Alipay whatever the balance, or for balance payment when
                // it covers the price: a balance of 200 against 169 gets here, while 100 shows the
                // toast instead.
                String httpUrl;

                if(mPayType==WECHAT_PW){
                    httpUrl = "https://app-server.example:8080/api/payApiController/buyVIPTenpay";
                }else if(mPayType==ALIPAY_PW){
                    httpUrl = "https://app-server.example:8080/api/payApiController/buyVIPAlipay";
                }else{
                    httpUrl = "https://app-server.example:8080/api/payApiController/buyVIPBalance";
                }
                final Map<String,String> map = new HashMap<>();
                // The request carries only the user id and token, without an amount.
                CommonUtil.putUserIdWithToken(map);
                WzhWaitDialog.showDialog(this);
                WzhOkHttpManager.getInstance().wzhPost(httpUrl, map, new WzhRequestCallback<String>() {
                    @Override
                    public void onResponse(String orderInfo) {
                        // A balance purchase completes with this response, so the user is marked
                        // VIP locally, the model is posted so subscribers such as VipActivity
                        // redraw, and the screen closes.
                        if(mPayType== BALANNCE_PW){
                            WzhUiUtil.showToast("已开通vip");
                            mUserModel.setIsVip("1");
                            EventBus.getDefault().post(mUserModel);
                            finish();
                        }else{
                            // For WeChat or Alipay, the response string is the order info that the
                            // payment model passes to the payment SDK.
                            PayMoneyModel payMoneyModel = new PayMoneyModel();
                            payMoneyModel.setOrderInfo(orderInfo);
                            payMoneyModel.setPayMoney(PAY_MONEY);
                            payMoneyModel.setVip(true);
                            // Only WECHAT_PW or ALIPAY_PW reach this branch, so anything other
                            // than WeChat maps to Alipay.
                            payMoneyModel.setOrderPayType(mPayType==WECHAT_PW?WzhPayType.WECHAT_TYPE:WzhPayType.ALIPAY_TYPE);
                            WzhPayApp wzhPayApp = new WzhPayApp(payMoneyModel);
                            wzhPayApp.pay(BuyVipPayActivity.this, "YOUR_WECHAT_APP_ID", new WzhPayApp.onAliPayFinishListener() {
                                @Override
                                public void onAliPayFinish() {
                                    // After the Alipay flow finishes, WXPayEntryActivity is
                                    // started from the app context.
                                    WzhAppUtil.startActivity(getAppContext(), WXPayEntryActivity.class);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });

            }
        }
    }
}
