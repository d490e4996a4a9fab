/*
 * Formats byte counts for display and empties the app's cache directories.
 */
package com.hz.browser.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存清理和大小格式化
 */
public class DataCleanManager {

    /**
     * 字节数转成 "12.34KB"、"MB"、"GB"；0 和负数（未知大小）都显示 "0KB"。
     */
    public static String getFormatSize(double size) {
        if (size <= 0) {
            return "0KB";
        }
        // Example: 1536 bytes is 1.5 KB, shown as "1.50KB"; 1,048,576 bytes gives kb of exactly
        // 1024, so it moves on and shows "1.00MB".
        double kb = size / 1024;
        if (kb < 1024) {
            return format(kb) + "KB";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return format(mb) + "MB";
        }
        return format(mb / 1024) + "GB";
    }

    private static String format(double value) {
        // new BigDecimal(double) keeps the exact binary value, so rounding follows it: 1.005 is
        // stored just below 1.005 and becomes "1.00".
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 清空内部缓存目录和外部缓存目录里的内容（目录本身保留）。不抛异常。
     */
    public static void clearAllCache(Context context) {
        try {
            deleteContents(context.getCacheDir());
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                deleteContents(context.getExternalCacheDir());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children are removed first, because a directory can only be deleted once it is
                // empty. Entries of the top directory are deleted, but the top directory itself
                // never is.
                deleteContents(file);
            }
            file.delete();
        }
    }
}
