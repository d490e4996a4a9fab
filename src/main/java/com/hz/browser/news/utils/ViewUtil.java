/*
 * Static helper that puts the screen width and height reported by ScreenUtil into a Point; the
 * class cannot be instantiated.
 */
package com.hz.browser.news.utils;

import android.content.Context;
import android.graphics.Point;

import com.hz.frame.util.ScreenUtil;

public final class ViewUtil {

    private ViewUtil() {
    }

    /**
     * 屏幕尺寸（像素）
     */
    public static Point getScreenSize(Context context) {
        return new Point(ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context));
    }
}
