/*
 * A blank test where trim() treats every character up to U+0020 as whitespace.
 */
package com.hz.frame.util;

public class StringUtil {

    /**
     * null、空串或只有空白时返回true
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
