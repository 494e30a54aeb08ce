/*
 * Abstract Application base that keeps process-wide statics (a main-thread Handler, that thread's
 * id and a Context), all set in onCreate. Static helpers read and write the login token, phone and
 * password through WzhSpUtil under the keys "token", "phone" and "pwd". The static getters return
 * null or 0 until onCreate has run. attachBaseContext installs MultiDex before onCreate.
 */
package com.galdedex.wzh_lib;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.mob.MobApplication;
import com.galdedex.wzh_lib.util.WzhSpUtil;
import com.galdedex.wzh_lib.util.other.InstallationUtil;

import java.util.List;

public abstract class WzhLibMainApp extends MobApplication {
    private static Handler sHandler;
    private static Context sContext;
    private static long sMainThreadId;
    private static String sMiToken;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created in onCreate on the main thread, the Handler binds to the main looper, so work
        // posted through getHandler runs there.
        sHandler = new Handler();
        //主线程id
        sMainThreadId = android.os.Process.myTid();
        sContext = this;
    }

    public static Handler getHandler() {
        return sHandler;
    }

    public static void setContext(Context context) {
        // Overwrites the application context that onCreate stored.
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static long getMainThreadId() {
        return sMainThreadId;
    }

    /**
     * 获取token，没有保存时使用安装id
     *
     * @return 返回token
     */
    public static String getToken() {
        // Falls back to the installation id when no token is saved, and also when the saved token
        // is empty.
        sMiToken = WzhSpUtil.getSp().getString("token", InstallationUtil.id(sContext));
        return TextUtils.isEmpty(sMiToken) ? InstallationUtil.id(sContext) : sMiToken;
    }

    public static void setMiToken(String miToken) {
        sMiToken = miToken;
        WzhSpUtil.putSp("token", miToken);
    }

    public static void savePhoneWithPwd(String phone, String pwd) {
        // Null or empty arguments are skipped, so the previously stored value stays.
        if (!TextUtils.isEmpty(phone))
            WzhSpUtil.putSp("phone", phone);
        if (!TextUtils.isEmpty(pwd))
            WzhSpUtil.putSp("pwd", pwd);
    }

    public static void removePhoneWithPwd() {
        WzhSpUtil.removeSp("phone");
        WzhSpUtil.removeSp("pwd");
    }

    public static String getLoginPhone() {
        return WzhSpUtil.getSp().getString("phone", "");
    }

    public static String getLoginPwd() {
        return WzhSpUtil.getSp().getString("pwd", "");
    }

    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // Returns true only in the process whose pid matches and whose name equals the package
            // name, that is, the main process.
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Running this in attachBaseContext, before onCreate, lets classes in secondary dex files
        // load before app code uses them.
        MultiDex.install(this);
    }
}
