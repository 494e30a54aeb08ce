/*
 * Reads and writes one private SharedPreferences file named by SP_NAME, opened through the
 * application context held by WzhLibMainApp.
 */
package com.galdedex.wzh_lib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdedex.wzh_lib.WzhLibMainApp;

/**
 * 应用的 SharedPreferences
 */
public class WzhSpUtil {

    private static final String SP_NAME = "wzh_sp";

    public static SharedPreferences getSp() {
        return WzhLibMainApp.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putSp(String key, String value) {
        // apply writes to disk in the background, and the new value is visible to getSp readers at
        // once.
        getSp().edit().putString(key, value).apply();
    }

    public static void putSp(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static void removeSp(String key) {
        // Removing a key that isn't there changes nothing.
        getSp().edit().remove(key).apply();
    }
}
