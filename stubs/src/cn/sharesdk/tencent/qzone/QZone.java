// Stand-in for ShareSDK's QZone platform class (the SDK is not served by any registry): only its NAME.
package cn.sharesdk.tencent.qzone;

/**
 * QQ空间，ShareSDK.getPlatform(NAME)按名字选目标应用
 */
public class QZone {
    public static final String NAME = "QZone";
}
