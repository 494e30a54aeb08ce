// Stand-in for the Mob SDK application base class: a plain Application that hands itself to MobSDK
// (no Mob services here).
package com.mob;

import android.app.Application;

public class MobApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MobSDK.init(this);
    }
}
