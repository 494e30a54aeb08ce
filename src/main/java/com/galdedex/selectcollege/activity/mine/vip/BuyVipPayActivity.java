/*
 * Pays for a VIP membership by WeChat, Alipay or account balance. initData takes the user id and
 * VIP price from the intent's user model and attaches a WzhLoadUi to the content frame. Through
 * the ILoadUiListener methods, loadData fetches fresh user info, copies the price into it and
 * caches it. loadResult judges the load by mUserModel, and initSuccess preselects WeChat and shows
 * the balance. Row taps update mPayType and the selected icons, and the pay button posts to the
 * endpoint that matches mPayType.
 */
package com.galdedex.selectcollege.activity.mine.vip;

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
import com.galdedex.selectcollege.domain.VipModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.wxapi.WXPayEntryActivity;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.enums.WzhPayType;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.pay.PayMoneyModel;
import com.galdedex.wzh_lib.pay.WzhPayApp;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BuyVipPayActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {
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
    @BindView(R.id.tv_bvp_money)
    TextView tvBvpMoney;

    private WzhLoadUi mWzhLoadUi;
    /**
     * Null until getUserInfo succeeds; vipPay does nothing while it is null.
     */
    private UserModel mUserModel;
    private String mUserId;
    /**
     * The VIP price from the incoming intent; loadData writes it into the fetched model, replacing
     * whatever that model held.
     */
    private float mVipMoney;
    /**
     * Payment method codes stored in mPayType. WeChat is the default, matching the icon
     * initSuccess selects.
     */
    private final int WECHAT_PW = 0;
    private final int ALIPAY_PW = 1;
    private final int BALANNCE_PW = 2;
    private int mPayType = WECHAT_PW;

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
        //1.获取数据
        UserModel userModel = CommonUtil.getUserModel(getIntent());
        mUserId = userModel.getId();
        mVipMoney = userModel.getVipMoney();
        //2.加载view
        mWzhLoadUi = new WzhLoadUi(this);
        mWzhLoadUi.addLoadView(flBvpContent, this);
        //3.显示vip开通金额
        tvBvpMoney.setText("￥" + WzhFormatUtil.get2DecimalPoint(mVipMoney));
    }


    @Override
    public void loadData() {
        // With no user id there is nothing to fetch, so loading ends at once and loadResult sees a
        // null model.
        if (TextUtils.isEmpty(mUserId)) {
            mWzhLoadUi.loadDataFinish();
        } else {
            Map<String, String> postParams = new HashMap<>();
            CommonUtil.putUserIdWithToken(postParams);
            postParams.put("toId", mUserId);
            WzhOkHttpManager.getInstance().wzhPost("https://api.host.example:8080/api/userApiController/getUserInfo",
                    postParams, new WzhRequestCallback<UserModel>() {
                @Override
                public void onResponse(UserModel data) {
                    // The price from the intent is set before MainApp.saveUserModel caches the
                    // model, so the cached copy and vipPay both see it.
                    data.setVipMoney(mVipMoney);
                    mUserModel = data;
                    MainApp.saveUserModel(data);
                    mWzhLoadUi.loadDataFinish();
                }

                @Override
                public void onError() {
                    // Loading also ends on error, leaving mUserModel untouched, which is null on a
                    // first load.
                    mWzhLoadUi.loadDataFinish();
                }
            });
        }

    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // Whether the page counts as loaded rests only on mUserModel, the field that loadData
        // fills on success.
        return mWzhLoadUi.checkLoadData(mUserModel);
    }

    @Override
    public void initSuccess() {
        ivPwWx.setSelected(true);
        // The balance is shown without formatting in parentheses; a balance of 12.5 shows as
        // (¥12.5).
        tvPwYe.setText("(¥" + mUserModel.getBalance() + ")");
    }


    @OnClick({R.id.rl_pw_wx, R.id.rl_pw_ye, R.id.rl_pw_zfb, R.id.btn_pw_pay})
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

    /**
     * Keeps mPayType and the three icons in step so that exactly one icon is selected; ALIPAY_PW,
     * for example, selects only the Alipay icon.
     */
    private void setImageViewState(int payType) {
        mPayType = payType;
        ivPwWx.setSelected(payType == WECHAT_PW);
        ivPwZfb.setSelected(payType == ALIPAY_PW);
        ivPwYe.setSelected(payType == BALANNCE_PW);
    }

    /**
     * 支付vip
     */
    private void vipPay() {
        // Taps on pay are ignored until the user info has loaded.
        if (mUserModel != null) {
            // The price is captured as a final local so the callback uses the value read at tap
            // time.
            final float vipMoney = mUserModel.getVipMoney();
            String httpUrl;

            // Any code other than WeChat or Alipay falls through to the balance endpoint.
            if (mPayType == WECHAT_PW) {
                //微信支付
                httpUrl = "https://api.host.example:8080/api/payApiController/buyVIPTenpay";
            } else if (mPayType == ALIPAY_PW) {
                //支付宝支付
                httpUrl = "https://api.host.example:8080/api/payApiController/buyVIPAlipay";
            } else {
                //余额支付
                httpUrl = "https://api.host.example:8080/api/payApiController/buyVIPBalance";
            }
            final Map<String, String> postParams = new HashMap<>();
            // Only credentials are sent; neither the price nor the method is in the body, and the
            // method is chosen by the URL.
            CommonUtil.putUserIdWithToken(postParams);
            WzhWaitDialog.showDialog(BuyVipPayActivity.this);
            WzhOkHttpManager.getInstance().wzhPost(httpUrl, postParams, new WzhRequestCallback<String>() {
                @Override
                public void onResponse(String data) {
                    // A balance payment needs no further step, so the local model is marked VIP at
                    // once. The other methods return order data that must still go through the
                    // payment SDK.
                    if (mPayType == BALANNCE_PW) {
                        //使用余额支付
                        WzhUiUtil.showToast("已开通vip");
                        mUserModel.setIsVip("1");
                        VipModel vipModel = new VipModel();
                        vipModel.setTotal(vipMoney);
                        mUserModel.setLogVip(vipModel);
                        // The updated model is posted on the default EventBus so subscribers can
                        // refresh their VIP state before this screen closes.
                        EventBus.getDefault().post(mUserModel);
                        finish();
                    } else {
                        //使用微信支付或者支付宝支付
                        PayMoneyModel payMoneyModel = new PayMoneyModel();
                        // The server's response string is passed to the payment SDK unchanged, as
                        // the order info.
                        payMoneyModel.setOrderInfo(data);
                        payMoneyModel.setPayMoney(vipMoney);
                        payMoneyModel.setVip(true);
                        // In this branch mPayType can only be WeChat or Alipay, so the two-way
                        // choice covers every case.
                        payMoneyModel.setOrderPayType(mPayType == WECHAT_PW ? WzhPayType.WECHAT_TYPE : WzhPayType.ALIPAY_TYPE);
                        WzhPayApp wzhPayApp = new WzhPayApp(payMoneyModel);
                        wzhPayApp.pay(BuyVipPayActivity.this, "YOUR_WECHAT_APP_ID", new WzhPayApp.onAliPayFinishListener() {
                            @Override
                            public void onAliPayFinish() {
                                // When the Alipay flow finishes, WXPayEntryActivity is started
                                // from the application context.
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
