// Stand-in for ShareSDK: hands out a platform by name (see Platform: login is cancelled, share does nothing).
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform();
    }
}
