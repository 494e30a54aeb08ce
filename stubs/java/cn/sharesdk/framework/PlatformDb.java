// Stand-in for ShareSDK: the account data of an authorized platform: the user id only (name and icon
// stay empty).
package cn.sharesdk.framework;

public class PlatformDb {
    String mUserId;

    public String getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }
}
