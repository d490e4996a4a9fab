// Stand-in for ShareSDK's Wechat platform class (the SDK is not served by any registry): only its NAME.
package cn.sharesdk.wechat.friends;

/**
 * 微信好友，ShareSDK.getPlatform(NAME)按名字选目标应用
 */
public class Wechat {
    public static final String NAME = "Wechat";
}
