// Stand-in for the Baidu location SDK: there is no positioning here. start() delivers (on the main
// thread) one fix read from the system properties baidu.lat / baidu.lng / baidu.city / baidu.street,
// and nothing when baidu.lat or baidu.lng is unset.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private boolean mStarted;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        final String lat = System.getProperty("baidu.lat"), lng = System.getProperty("baidu.lng");
        mStarted = true;
        if (lat == null || lng == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BDLocation location = new BDLocation(Double.parseDouble(lat), Double.parseDouble(lng),
                        System.getProperty("baidu.city"), System.getProperty("baidu.street"));
                for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                    if (mStarted) {
                        listener.onReceiveLocation(location);
                    }
                }
            }
        });
    }

    public void stop() {
        mStarted = false;
    }
}
