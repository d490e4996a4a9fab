// Stand-in for ShareSDK's WechatMoments platform class (the SDK is not served by any registry): only its NAME.
package cn.sharesdk.wechat.moments;

/**
 * 微信朋友圈，ShareSDK.getPlatform(NAME)按名字选目标应用
 */
public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
