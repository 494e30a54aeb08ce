/*
 * Top-up screen where the user picks a preset amount or types one, then chooses WeChat or Alipay.
 * The choices are held in the views' selected flags: preset taps mark one amount view and write
 * its value into the input field, and the two pay icons mark the platform. recharge validates the
 * typed amount and reads ivRWechat.isSelected() to pick both the order endpoint and the pay type.
 * It then gives the server's response string to WzhPayApp as the order info to start payment.
 */
package com.galdedex.selectcollege.activity.mine.wallet;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.wxapi.WXPayEntryActivity;
import com.galdedex.wzh_lib.enums.WzhPayType;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.pay.PayMoneyModel;
import com.galdedex.wzh_lib.pay.WzhPayApp;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.HashMap;
import java.util.Map;

public class RechargeActivity extends BaseActivity {

    @BindView(R.id.tv_r_10)
    TextView tvR10;
    @BindView(R.id.tv_r_20)
    TextView tvR20;
    @BindView(R.id.tv_r_50)
    TextView tvR50;
    @BindView(R.id.tv_r_100)
    TextView tvR100;
    @BindView(R.id.et_r_money)
    EditText etRMoney;
    @BindView(R.id.iv_r_wechat)
    ImageView ivRWechat;
    @BindView(R.id.rl_r_wechat)
    RelativeLayout rlRWechat;
    @BindView(R.id.iv_r_alipay)
    ImageView ivRAlipay;
    @BindView(R.id.rl_r_alipay)
    RelativeLayout rlRAlipay;
    @BindView(R.id.btn_r_recharge)
    Button btnRRecharge;

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("充值");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initData() {
        WzhFormatUtil.printf2Point(etRMoney);
        // Starts with WeChat marked, so recharge always has a platform even if the user never taps
        // one.
        selectPayWay(0);
    }

    @Override
    @OnClick({R.id.tv_r_10, R.id.tv_r_20, R.id.tv_r_50, R.id.tv_r_100, R.id.rl_r_wechat, R.id.rl_r_alipay, R.id.btn_r_recharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_r_10:
                selectMoney(0);
                break;
            case R.id.tv_r_20:
                selectMoney(1);
                break;
            case R.id.tv_r_50:
                selectMoney(2);
                break;
            case R.id.tv_r_100:
                selectMoney(3);
                break;
            case R.id.rl_r_wechat:
                selectPayWay(0);
                break;
            case R.id.rl_r_alipay:
                selectPayWay(1);
                break;
            case R.id.btn_r_recharge:
                recharge();
                break;
        }
    }

    private void recharge() {
        final String money = WzhAppUtil.getTextTrimContent(etRMoney);
        // Trimmed text that is empty stops here with a toast, before any parsing.
        if (TextUtils.isEmpty(money)) {
            WzhUiUtil.showToast("请输入金额");
            return;
        }
        final float m = Float.parseFloat(money);
        // Rejects zero and negative amounts; for example "0.00" parses to 0 and is stopped.
        if (m <= 0) {
            WzhUiUtil.showToast("金额必须大于0");
            return;
        }
        // The icon's selected state is the only record of the chosen platform, so this flag drives
        // both the endpoint and the pay type below.
        final boolean wechatType = ivRWechat.isSelected();//是否选择了微信
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        // Sends the trimmed text as typed; the parsed float m is only used for the local payment
        // model.
        map.put("total", money);
        WzhWaitDialog.showDialog(this);
        // The order endpoint depends on the platform chosen above, and the response is the order
        // string for the payment SDK.
        WzhOkHttpManager.getInstance().wzhPost(wechatType ? "https://www.campus-app.example:8080/api/payApiController/addChargeTenpay" : "https://www.campus-app.example:8080/api/payApiController/addChargeAlipay", map, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String response) {
                PayMoneyModel payMoneyModel = new PayMoneyModel();
                payMoneyModel.setOrderPayType(wechatType ? WzhPayType.WECHAT_TYPE : WzhPayType.ALIPAY_TYPE);
                payMoneyModel.setPayMoney(m);
                // The server's response string is passed on unchanged as the order info that
                // WzhPayApp pays with.
                payMoneyModel.setOrderInfo(response);
                WzhPayApp wzhPayApp = new WzhPayApp(payMoneyModel);
                wzhPayApp.pay(RechargeActivity.this, "YOUR_WECHAT_APP_ID", new WzhPayApp.onAliPayFinishListener() {
                    @Override
                    public void onAliPayFinish() {
                        // When Alipay payment finishes, the app opens WXPayEntryActivity.
                        WzhAppUtil.startActivity(getAppContext(), WXPayEntryActivity.class);
                    }
                });
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 选择充值金额
     */
    private void selectMoney(int position) {
        // For positions 0 to 3 exactly one preset view is marked; typing in the field afterwards
        // leaves the mark in place.
        tvR10.setSelected(position == 0);
        tvR20.setSelected(position == 1);
        tvR50.setSelected(position == 2);
        tvR100.setSelected(position == 3);
        // Stays empty for any other position, which would clear the amount field.
        String money = "";
        switch (position) {
            case 0:
                money = "10";
                break;
            case 1:
                money = "20";
                break;
            case 2:
                money = "50";
                break;
            case 3:
                money = "100";
                break;
        }
        // Writing the preset into the input field means recharge reads a preset and a typed amount
        // the same way.
        etRMoney.setText(money);
    }

    /**
     * 选择支付平台
     */
    private void selectPayWay(int position) {
        // Positions 0 and 1 mark exactly one of the two platforms.
        ivRWechat.setSelected(position == 0);
        ivRAlipay.setSelected(position == 1);
    }
}
