/*
 * Reports device and package details: a device id from ANDROID_ID, falling back to
 * InstallationUtil, and the version code, version name and icon of the running app.
 */
package com.galdedex.wzh_lib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.galdedex.wzh_lib.WzhLibMainApp;
import com.galdedex.wzh_lib.util.other.InstallationUtil;

/**
 * 系统和安装包的信息
 */
public class WzhSystemUtil {

    /**
     * 设备id：ANDROID_ID，取不到时用安装id
     */
    public static String getDeviceId() {
        Context context = WzhLibMainApp.getContext();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Uses the fallback when ANDROID_ID is null or empty.
        return TextUtils.isEmpty(id) ? InstallationUtil.id(context) : id;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for basic package info only. The app's own package is looked up, and
            // NameNotFoundException is wrapped as unchecked instead of being passed to callers.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getAppIcon(Context context) {
        // Returns the icon's resource id, or 0 if the application declares none.
        return context.getApplicationInfo().icon;
    }
}
