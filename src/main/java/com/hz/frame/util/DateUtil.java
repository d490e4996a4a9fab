/*
 * Formats epoch milliseconds using the default locale and time zone. Each call builds its own
 * SimpleDateFormat, so no formatter state is shared between threads. In a UTC zone,
 * formatyyyyMMdd(0) gives 19700101.
 */
package com.hz.frame.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化（本地时区）
 */
public class DateUtil {

    public static String formatlogtimestamp(long ms) {
        return format("yyyy-MM-dd HH:mm:ss", ms);
    }

    /**
     * 年月，如 201905
     */
    public static String formatyyyymm(long ms) {
        return format("yyyyMM", ms);
    }

    public static String formatyyyyMMdd(long ms) {
        return format("yyyyMMdd", ms);
    }

    private static String format(String pattern, long ms) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(ms));
    }
}
