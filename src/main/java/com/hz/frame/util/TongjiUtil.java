/*
 * Gathers device facts for statistics: the mobile operator name and the screen size as "WxH" are
 * each cached in SpUtils under their own key, so later calls skip the lookup, and log timestamps
 * are formatted by DateUtil.
 */
package com.hz.frame.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

/**
 * 说明：统计工具
 */
public class TongjiUtil {

    /**
     * 获取运营商，结果会缓存
     */
    public static String getYunYingShang(Context context) {
        // An empty stored value counts as a cache miss, so a lookup that yielded "" is stored as
        // "" and retried on the next call.
        String operator = SpUtils.getInstance(context).getString("YunYingShang", "");
        if (!TextUtils.isEmpty(operator)){
            return operator;
        }
        // Without the phone-state permission, which reading the subscriber id needs, nothing is
        // stored and the call returns "".
        if (context.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            operator = TrafficUtil.getOperators(context);
            SpUtils.getInstance(context).setString("YunYingShang", operator);
        }

        return operator;
    }

    /**
     * 获取屏幕分辨率，结果会缓存
     */
    public static String ImageResolution(Activity activity) {
        String width_height = SpUtils.getInstance(activity).getString("ImageResolution", "");
        if (!TextUtils.isEmpty(width_height)){
            return width_height;
        }

        // The size is measured once and then served from the cache, so a later change of
        // orientation or display is not picked up; a 1080 by 2340 screen, for example, is stored
        // as "1080x2340".
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //屏幕宽度
        int widthPixels = dm.widthPixels;
        //屏幕高度
        int heightPixels = dm.heightPixels;
        width_height = widthPixels + "x" + heightPixels;
        SpUtils.getInstance(activity).setString("ImageResolution", width_height);
        return width_height;
    }

    /**
     * 格式化日志时间戳
     */
    public static String getlogtimestamp(long ms) {
        return DateUtil.formatlogtimestamp(ms);
    }
}
