// Stand-in for the Aliyun push SDK: there is no push cloud here; register() always succeeds with a
// device id made once per installation (a random UUID kept in the SharedPreferences "push").
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {
    private static final PushService sService = new PushService();

    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return sService;
    }

    private static class PushService implements CloudPushService {
        private String mDeviceId;

        @Override
        public void register(Context context, CommonCallback callback) {
            SharedPreferences sp = context.getSharedPreferences("push", Context.MODE_PRIVATE);
            mDeviceId = sp.getString("deviceId", null);
            if (mDeviceId == null) {
                mDeviceId = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("deviceId", mDeviceId).apply();
            }
            callback.onSuccess("success");
        }

        @Override
        public String getDeviceId() {
            return mDeviceId;
        }
    }
}
