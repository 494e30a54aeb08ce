/*
 * Lazily created singleton of WzhOkHttp whose accountLogout hook forwards to a single settable
 * listener. With no listener set, the hook does nothing, and setting a new listener replaces the
 * old one.
 */
package com.galdedex.wzh_lib.http;

/**
 * 网络请求的单例，账号在别处登录(1005)时通知设置的监听
 */
public class WzhOkHttpManager extends WzhOkHttp {

    private static WzhOkHttpManager sInstance;
    private IAccountLogoutListener mIAccountLogoutListener;

    private WzhOkHttpManager() {
    }

    public static synchronized WzhOkHttpManager getInstance() {
        if (sInstance == null) {
            sInstance = new WzhOkHttpManager();
        }
        return sInstance;
    }

    public void setIAccountLogoutListener(IAccountLogoutListener iAccountLogoutListener) {
        mIAccountLogoutListener = iAccountLogoutListener;
    }

    @Override
    protected void accountLogout() {
        if (mIAccountLogoutListener != null) {
            mIAccountLogoutListener.onLogout();
        }
    }

    /**
     * 账号下线的回调
     */
    public interface IAccountLogoutListener {
        void onLogout();
    }
}
