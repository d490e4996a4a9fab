// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (the SDK is not served by any registry).
package cn.sharesdk.framework;

/**
 * 不接分享服务：Platform把分享内容用ACTION_SEND交给对应的应用
 */
public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
