/*
 * Lazily creates one shared Gson in a synchronized getter and routes toJson and fromJson through
 * it, so every caller reuses the same instance.
 */
package com.galdedex.wzh_lib.http;

import com.google.gson.Gson;

public class WzhGson {

    private static Gson sGson;

    public static synchronized Gson getGson() {
        if (sGson == null) {
            sGson = new Gson();
        }
        return sGson;
    }

    public static String toJson(Object object) {
        return getGson().toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return getGson().fromJson(json, clazz);
    }
}
