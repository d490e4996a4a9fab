package com.hz.browser.news.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public final class ViewUtil {

    private ViewUtil() {
    }

    /**
     * 屏幕尺寸（像素）
     */
    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size;
    }
}
