package com.galdedex.selectcollege;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.baidu.mapapi.SDKInitializer;
import com.galdedex.selectcollege.activity.user.LoginActivity;
import com.galdedex.selectcollege.dao.DaoMaster;
import com.galdedex.selectcollege.dao.DaoSession;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.other.rong.ExtensionModule;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.WzhLibMainApp;
import com.galdedex.wzh_lib.http.WzhGson;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.util.WzhFileUtil;
import com.galdedex.wzh_lib.util.WzhSpUtil;
import com.galdedex.wzh_lib.util.other.AppManager;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;

import java.io.File;
import java.util.List;

/**
 * Application object that holds the cached user and the DAO session in static fields and receives
 * the account-logout callback from the HTTP manager.
 */
public class MainApp extends WzhLibMainApp implements WzhOkHttpManager.IAccountLogoutListener {

    private static UserModel sUserModel;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        // Order matters: setContext runs first because removeUserModel uses getContext().
        // setMyExtensionModule runs after RongIM.init, and if no DefaultExtensionModule is
        // registered yet, nothing is replaced.
        super.onCreate();
        //设置全局环境
        setContext(this);
        //初始化百度SDK
        SDKInitializer.initialize(this);
        //设置账号下线的监听
        WzhOkHttpManager.getInstance().setIAccountLogoutListener(this);
        //初始化用户
        initUserModel();
        //初始化融云
        RongIM.init(this);
        //设置自定义的融云扩展面板
        setMyExtensionModule();
        //初始化推送
        initCloudChannel(this);
        //设置地区数据库
        setUpAreaDatabase();
    }

    private void setUpAreaDatabase() {
        final String DB_NAME = "area.db"; //保存的数据库文件名
        final String PACKAGE_NAME = this.getPackageName();
        // area.db is copied from assets into the app's databases folder before the helper opens it
        // by the same name, so the helper opens the copied file.
        File dir = getDatabasePath(DB_NAME).getParentFile();
        WzhFileUtil.copyFileAssets2Data(this, dir, DB_NAME);

        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(this, DB_NAME, null);
        // getDaoSession() returns null until onCreate has reached this step.
        SQLiteDatabase db = devOpenHelper.getReadableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * 初始化推送服务
     */
    private void initCloudChannel(Context applicationContext) {
        PushServiceFactory.init(applicationContext);
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                // The device id is read only after registration succeeds. A failed registration is
                // ignored and no token is set.
                String deviceId = pushService.getDeviceId();
                setMiToken(deviceId);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
            }
        });
    }

    /**
     * Lazily reloads from SharedPreferences after the cache is cleared. Still null if no user was
     * ever saved.
     */
    public static UserModel getUserModel() {
        if (sUserModel == null) {
            initUserModel();
        }
        return sUserModel;
    }

    /**
     * Changes only the in-memory copy. Use saveUserModel to persist it as well.
     */
    public static void setUserModel(UserModel userModel) {
        sUserModel = userModel;
    }

    /**
     * 初始化用户
     */
    private static void initUserModel() {
        //本地保存的用户信息
        String json = WzhSpUtil.getSp().getString("userModel", "");
        // An empty string means no saved user, and sUserModel is left unchanged. The expert flag
        // is stored only when parsing yields an object.
        if (!TextUtils.isEmpty(json)) {
            sUserModel = WzhGson.fromJson(json, UserModel.class);
            if (sUserModel != null)
                CommonUtil.saveExpertType(sUserModel.isExpertType());
        }
    }

    /**
     * 保存用户信息
     */
    public static void saveUserModel(UserModel userModel) {
        // A null argument is ignored and the cached user is kept.
        if (userModel != null) {
            sUserModel = userModel;
            //保存用户到本地
            String user = WzhGson.toJson(userModel);
            WzhSpUtil.putSp("userModel", user);
        }
    }

    /**
     * 清除用户
     */
    public static void removeUserModel(boolean offLine) {
        //跳转到登录界面:LoginActivity
        Intent intent = new Intent(getContext(), LoginActivity.class);
        // LoginActivity reads offLine; onLogout passes true. NEW_TASK is required because the
        // activity is started from the application context.
        intent.putExtra("offLine", offLine);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        //注销融云账号
        RongIM.getInstance().logout();
        RongIM.getInstance().disconnect();

        //清除用户
        WzhSpUtil.removeSp("userModel");

        //清除融云token
        WzhSpUtil.removeSp("rongToken");

        //清除专家
        CommonUtil.removeExpertType();

        // The stored "userModel" is already removed here, so a getUserModel() call after
        // sUserModel is cleared finds nothing to reload.
        getContext().startActivity(intent);

        //清除数据
        sUserModel = null;

        //关闭所有Activity
        AppManager.getInstance().finishActivities();
    }

    /**
     * 获取用户id
     */
    public static String getUserId_2() {
        // Returns "" when there is no cached user and, unlike getUserModel, never reloads from
        // storage.
        return sUserModel == null ? "" : sUserModel.getId();
    }

    /**
     * 设置自定义的融云扩展面板
     */
    public void setMyExtensionModule(){
        // Replaces the default extension module with the app's ExtensionModule. If the list is
        // null or has no default module, nothing is registered.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if(moduleList != null){
            for(IExtensionModule module : moduleList){
                if(module instanceof DefaultExtensionModule){
                    defaultModule = module;
                    break;
                }
            }
            if(defaultModule != null){
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new ExtensionModule());
            }
        }
    }

    /**
     * 退出登录的回调
     */
    @Override
    public void onLogout() {
        // Logout triggered by the HTTP layer, so LoginActivity is told the user went offline.
        removeUserModel(true);
    }

}
