/*
 * Sends a share through ShareSDK to QQ, QZone, Sina Weibo, WeChat and WeChat Moments. Each target
 * has two overloads with the same fields, one passing a local image file path and one an in-memory
 * Bitmap. Every method looks the platform up by its NAME, fills a fresh Platform.ShareParams, sets
 * the caller's listener on the platform and then calls share. Results therefore arrive through
 * that listener rather than as a return value.
 */
package com.hz.browser.util;

import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareUtils {

    /**
     * QQ takes the link as the title url, and no share type is set, unlike the QZone and WeChat
     * methods.
     */
    public static void shareQQ(String title, String url, String text, String imagePath, PlatformActionListener l){
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(url); // 标题的超链接
        sp.setText(text);
        sp.setImagePath(imagePath); // 本地路径，确保SDcard下面存在此张图片
        // The listener is set before share so that it is in place when the platform reports the
        // outcome.
        qq.setPlatformActionListener(l);
        qq.share(sp);
    }

    /**
     * Identical to the path overload, except that setImageData hands the Bitmap itself to the
     * platform.
     */
    public static void shareQQ(String title, String url, String text, Bitmap bmp, PlatformActionListener l){
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(url); // 标题的超链接
        sp.setText(text);
        sp.setImageData(bmp);
        qq.setPlatformActionListener(l);
        qq.share(sp);
    }

    /**
     * QZone gets the link twice, as title url and as site url, plus a fixed site name string.
     */
    public static void shareQQzone(String title, String url, String text, String imagePath, PlatformActionListener l){
        Platform qZone = ShareSDK.getPlatform(QZone.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(2);
        sp.setTitle(title);
        sp.setTitleUrl(url); // 标题的超链接
        sp.setSiteUrl(url);
        sp.setSite("示例应用");
        sp.setText(text);
        sp.setImagePath(imagePath); // 本地路径，确保SDcard下面存在此张图片
        qZone.setPlatformActionListener(l);
        qZone.share(sp);
    }

    public static void shareQQzone(String title, String url, String text, Bitmap bmp, PlatformActionListener l){
        Platform qZone = ShareSDK.getPlatform(QZone.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(2);
        sp.setTitle(title);
        sp.setTitleUrl(url); // 标题的超链接
        sp.setSiteUrl(url);
        // This overload passes a different fixed site string from the one in the path overload.
        sp.setSite("QQ空间标题");
        sp.setText(text);
        sp.setImageData(bmp);
        qZone.setPlatformActionListener(l);
        qZone.share(sp);
    }

    public static void shareWeibo(String title, String url, String text, String imagePath, PlatformActionListener l){
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(url);
        sp.setSiteUrl(url);
        // For Weibo the text itself carries the link after a space: text "news" with url "u" is
        // sent as "news u".
        sp.setText(text + " " + url);
        sp.setImagePath(imagePath); // 本地路径，确保SDcard下面存在此张图片
        weibo.setPlatformActionListener(l);
        weibo.share(sp);
    }

    public static void shareWeibo(String title, String url, String text, Bitmap bmp, PlatformActionListener l){
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(url);
        sp.setSiteUrl(url);
        // Unlike the path overload, the Bitmap overload sends the text without the url appended.
        sp.setText(text);
        sp.setImageData(bmp);
        weibo.setPlatformActionListener(l);
        weibo.share(sp);
    }

    /**
     * WeChat gets the link through setUrl, not through setTitleUrl as the QQ and Weibo methods do.
     */
    public static void shareWechat(String title, String url, String text, String imagePath, PlatformActionListener l){
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(4);
        sp.setTitle(title);
        sp.setImagePath(imagePath);
        sp.setUrl(url);
        sp.setText(text);
        sp.setSite("示例应用");
        wechat.setPlatformActionListener(l);
        wechat.share(sp);
    }

    public static void shareWechat(String title, String url, String text, Bitmap bmp, PlatformActionListener l){
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(4);
        sp.setTitle(title);
        sp.setImageData(bmp);
        sp.setUrl(url);
        sp.setText(text);
        sp.setSite("示例应用");
        wechat.setPlatformActionListener(l);
        wechat.share(sp);
    }

    /**
     * Same fields as shareWechat; only the platform looked up, WechatMoments, differs.
     */
    public static void sharepyq(String title, String url, String text, String imagePath, PlatformActionListener l){
        Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(4);
        sp.setTitle(title);
        sp.setImagePath(imagePath);
        sp.setUrl(url);
        sp.setText(text);
        sp.setSite("示例应用");
        wechat.setPlatformActionListener(l);
        wechat.share(sp);
    }

    /**
     * Bitmap counterpart of the path sharepyq, with setImageData in place of setImagePath.
     */
    public static void sharepyq(String title, String url, String text, Bitmap bmp, PlatformActionListener l){
        Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(4);
        sp.setTitle(title);
        sp.setImageData(bmp);
        sp.setUrl(url);
        sp.setText(text);
        sp.setSite("示例应用");
        wechat.setPlatformActionListener(l);
        wechat.share(sp);
    }
}
