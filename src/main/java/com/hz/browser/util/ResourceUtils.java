/*
 * Finds a drawable id by name. With dayNightMode 0 (the default), weather "rain" looks up
 * "day_rain", otherwise "night_rain". getIdentifier returns 0 when no drawable has that name.
 */
package com.hz.browser.util;

import android.content.Context;
import android.content.res.Resources;

import com.hz.frame.util.SpUtils;

public class ResourceUtils {
    public static int getWeathResId(String weather, Context context) {
        Resources resources = context.getResources();
        int resId = 0;
        if (SpUtils.getInstance(context).getInt("dayNightMode", 0) == 0) {
            resId = resources.getIdentifier("day_" + weather, "drawable", context.getPackageName());
        } else {
            resId = resources.getIdentifier("night_" + weather, "drawable", context.getPackageName());
        }
        return resId;
    }
}
