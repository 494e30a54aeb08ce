/*
 * Starts a payment for one PayMoneyModel through the WeChat or Alipay SDK. pay first stores the
 * model in the shared static WzhStaticVariable.sPayMoneyModel, then branches on orderPayType. The
 * WeChat branch builds a PayReq from the JSON order info and sends it, leaving the outcome to
 * WeChat's callback. Any other type runs Alipay on a background thread, records success on the
 * model and then calls the listener on the main thread.
 */
package com.galdedex.wzh_lib.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.galdedex.wzh_lib.enums.WzhPayType;
import com.galdedex.wzh_lib.other.WzhStaticVariable;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 微信 / 支付宝 支付。支付中的订单放在 WzhStaticVariable.sPayMoneyModel，
 * 结果页 (WXPayEntryActivity) 从那里读取；微信的结果由微信回调结果页。
 */
public class WzhPayApp {
    private static final String ALIPAY_SUCCESS = "9000";
    private PayMoneyModel mPayMoneyModel;

    public WzhPayApp(PayMoneyModel payMoneyModel) {
        mPayMoneyModel = payMoneyModel;
    }

    /**
     * @param wechatAppId 微信开放平台的 AppID
     * @param listener    支付宝支付结束（成功或失败）后在主线程回调
     */
    public void pay(Activity activity, String wechatAppId, onAliPayFinishListener listener) {
        // The model is stored before either branch, so the result page can find the order
        // whichever channel is used.
        WzhStaticVariable.sPayMoneyModel = mPayMoneyModel;
        // A null pay type also goes to Alipay.
        if (mPayMoneyModel.getOrderPayType() == WzhPayType.WECHAT_TYPE) {
            wechatPay(activity, wechatAppId);
        } else {
            aliPay(activity, listener);
        }
    }

    /**
     * 订单信息为服务器返回的微信预支付参数 json
     */
    private void wechatPay(Activity activity, String appId) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
        try {
            JSONObject json = new JSONObject(mPayMoneyModel.getOrderInfo());
            PayReq req = new PayReq();
            // An appid in the JSON takes priority, and the passed appId is used only when that key
            // is missing; the other missing keys become empty strings.
            req.appId = json.optString("appid", appId);
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.packageValue = json.optString("package");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.sign = json.optString("sign");
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付宝支付会阻塞，放到子线程，结果回到主线程
     */
    private void aliPay(final Activity activity, final onAliPayFinishListener listener) {
        // payV2 blocks until Alipay returns, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(mPayMoneyModel.getOrderInfo(), true);
                // Success is true only when resultStatus equals ALIPAY_SUCCESS; a missing key
                // yields null, which does not match, so the payment counts as failed.
                mPayMoneyModel.setSuccess(ALIPAY_SUCCESS.equals(result.get("resultStatus")));
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAliPayFinish();
                    }
                });
            }
        }).start();
    }

    public interface onAliPayFinishListener {
        void onAliPayFinish();
    }
}
