// Stand-in for ShareSDK: the account data of an authorized platform (nothing is ever authorized here, so all null).
package cn.sharesdk.framework;

public class PlatformDb {

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }
}
