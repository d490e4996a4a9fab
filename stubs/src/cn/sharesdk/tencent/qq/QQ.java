// Stand-in for ShareSDK's QQ platform class (the SDK is not served by any registry): only its NAME.
package cn.sharesdk.tencent.qq;

/**
 * QQ好友，ShareSDK.getPlatform(NAME)按名字选目标应用
 */
public class QQ {
    public static final String NAME = "QQ";
}
