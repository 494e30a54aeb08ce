/*
 * Shows the result of a WeChat Pay request, using a PayMoneyModel read from the shared static
 * WzhStaticVariable.sPayMoneyModel. initData creates the WeChat API handle, passes it the
 * launching intent so responses reach onResp, and renders the model. onResp marks a successful
 * payment and renders again. The finish button saves the VIP flag or opens the wallet, then closes
 * the screen, and onDestroy clears the shared model.
 */
package com.galdedex.selectcollege.wxapi;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.mine.vip.VipActivity;
import com.galdedex.selectcollege.activity.mine.wallet.WalletActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.wzh_lib.other.WzhStaticVariable;
import com.galdedex.wzh_lib.pay.PayMoneyModel;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;
    private PayMoneyModel mPayMoneyModel;

    @BindView(R.id.iv_pr_img)
    ImageView ivPrImg;
    @BindView(R.id.tv_pr_title)
    TextView tvPrTitle;
    @BindView(R.id.tv_pr_money)
    TextView tvPrMoney;
    @BindView(R.id.tv_pr_tip)
    TextView tvPrTip;
    @BindView(R.id.btn_pr_finish)
    Button btnPrFinish;

    @Override
    protected void initTitleBar() {
    }

    @Override
    protected int viewId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void initData() {
        // The model must be set before this screen starts, because setPayDetail and onClick use it
        // without a null check.
        mPayMoneyModel = WzhStaticVariable.sPayMoneyModel;
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // handleIntent parses the launching intent and reports any request or response it carries
        // to this handler's onReq or onResp.
        api.handleIntent(getIntent(), this);
        setPayDetail();
    }

    private void setPayDetail() {
        boolean isSuccess = mPayMoneyModel.isSuccess();
        boolean isVip = mPayMoneyModel.isVip();
        // The image is selected only on failure and not selected on success.
        ivPrImg.setSelected(!isSuccess);
        tvPrMoney.setText("￥" + WzhFormatUtil.get2DecimalPoint(mPayMoneyModel.getPayMoney()));
        // Three outcomes: success with VIP, success as a recharge, or failure whatever the VIP
        // flag is.
        tvPrTitle.setText(isSuccess ? isVip ? "您已开通VIP" : "成功充值金额：" : "失败充值金额：");
        tvPrTip.setText(isSuccess ? isVip ? "已完成" : "已放入您的电子账户" : "充值失败");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return the newest WeChat
        // callback.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    // 支付结果回调
    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay responses are handled. errCode 0 is success, and any other code goes to
        // wxPayError, which re-renders with the model's current success flag.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (baseResp.errCode == 0) { // 支付成功
                mPayMoneyModel.setSuccess(true);
                setPayDetail();
            } else { //支付失败
                wxPayError();
            }
        }
    }

    private void wxPayError() {
        setPayDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPayMoneyModel = null;
        // Clearing the static field means a later opening of this screen does not read this
        // payment's result.
        WzhStaticVariable.sPayMoneyModel = null;
    }

    @OnClick(R.id.btn_pr_finish)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_back:
            case R.id.btn_pr_finish:
                // A failed payment opens no screen and only finishes.
                if (mPayMoneyModel.isSuccess()) {
                    boolean isVip = mPayMoneyModel.isVip();
                    if (isVip) {//vip
                        UserModel userModel = MainApp.getUserModel();
                        if (userModel != null) {
                            // The VIP flag is stored as the string "1", saved, then posted on
                            // EventBus so subscribers get the updated user.
                            userModel.setIsVip("1");
                            MainApp.saveUserModel(userModel);
                            EventBus.getDefault().post(MainApp.getUserModel());
                        }
                        Intent intent = new Intent(WXPayEntryActivity.this, VipActivity.class);
                        intent.putExtra("payVip", true);
                        startActivity(intent);
                    } else {//充值
                        // Opens WalletActivity with the extra rechargeSuccess set to true.
                        WzhAppUtil.startActivity(this, WalletActivity.class,
                                new String[]{"rechargeSuccess"}, new Object[]{true}, null, null);
                    }
                }
                finish();
                break;
        }
    }
}
