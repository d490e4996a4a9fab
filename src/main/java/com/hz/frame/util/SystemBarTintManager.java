/*
 * setAppbarColor picks the blue or night colour from the stored mode and passes it to setBarColor.
 * setBarColor clears the translucent-status flag and sets the draw-system-bar-backgrounds flag so
 * that setStatusBarColor takes effect.
 */
package com.hz.frame.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import com.hz.browser.R;

/**
 * 状态栏颜色
 */
public class SystemBarTintManager {

    /**
     * 按日夜间模式设置状态栏颜色
     */
    public static void setAppbarColor(Activity activity) {
        // 0, which is also the default when nothing is stored, means day; any other value selects
        // the night colour.
        int dayNight = SpUtils.getInstance(activity).getInt("dayNightMode", 0);
        setBarColor(dayNight == 0 ? R.color.status_bar_blue : R.color.status_bar_night, activity);
    }

    /**
     * @param colorResId R.color 资源id
     */
    public static void setBarColor(int colorResId, Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(colorResId));
    }
}
