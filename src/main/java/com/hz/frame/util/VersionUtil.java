/*
 * Looks up this package's versionName through the package manager; any exception during the lookup
 * gives an empty string.
 */
package com.hz.frame.util;

import android.content.Context;

public class VersionUtil {

    /**
     * 版本名 versionName
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
