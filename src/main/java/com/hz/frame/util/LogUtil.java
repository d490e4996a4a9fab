/*
 * Writes error and debug messages to the Android log under one fixed tag.
 */
package com.hz.frame.util;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {
    private static final String TAG = "hzbrowser";

    public static void logE(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
