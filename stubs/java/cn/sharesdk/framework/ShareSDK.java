// Stand-in for ShareSDK: hands out a platform by name (see Platform: login and share complete).
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
