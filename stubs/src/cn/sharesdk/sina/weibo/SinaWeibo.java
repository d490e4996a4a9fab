// Stand-in for ShareSDK's SinaWeibo platform class (the SDK is not served by any registry): only its NAME.
package cn.sharesdk.sina.weibo;

/**
 * 新浪微博，ShareSDK.getPlatform(NAME)按名字选目标应用
 */
public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
