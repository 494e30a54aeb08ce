/*
 * Writes info-level log lines under the single tag selectcollege.
 */
package com.galdedex.selectcollege.utils;

import android.util.Log;

/**
 * 日志
 */
public class L {

    private static final String TAG = "selectcollege";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
