/*
 * Process-wide registry of open Activities, so finishActivities can close every recorded screen in
 * one call. Activities must add and remove themselves, and the list holds strong references until
 * they are removed or cleared. Only getInstance is synchronized; the list itself has no locking.
 */
package com.galdedex.wzh_lib.util.other;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的 Activity 栈，用于一次关闭全部页面
 */
public class AppManager {

    private static AppManager sInstance;
    private final List<Activity> mActivities = new ArrayList<>();

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppManager();
        }
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 关闭所有记录的 Activity
     */
    public void finishActivities() {
        // Iterates over a copy so a removeActivity call triggered while finishing cannot modify
        // mActivities mid-loop and throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared afterwards so no finished activity stays referenced, even if its removeActivity
        // call never arrives.
        mActivities.clear();
    }
}
