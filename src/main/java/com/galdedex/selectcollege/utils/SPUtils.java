/*
 * Stores string values in the private SharedPreferences file sp_data, opened from whatever Context
 * is passed. Writes use apply, so they are saved in the background, and a read right after still
 * sees the new value in memory.
 */
package com.galdedex.selectcollege.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 以 Context 存取的本地数据
 */
public class SPUtils {

    private static final String FILE_NAME = "sp_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static String get(Context context, String key, String defaultValue) {
        return getSp(context).getString(key, defaultValue);
    }

    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }
}
