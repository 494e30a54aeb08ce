// Stand-in for the Alipay SDK's PayTask: Alipay can't be reached here, so every payment answers
// unpaid, as the user cancelling it: {"resultStatus": "6001", "memo": "用户取消"}.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        return result;
    }
}
