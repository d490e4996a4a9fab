/*
 * Static helpers that show and hide the soft keyboard from a Context and turn page titles into
 * short labels.
 */
package com.hz.browser.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘和标题文字的小工具
 */
public class ComMethodsUtil {

    /**
     * 弹出软键盘。调用方在输入框拿到焦点后再调用；焦点不在本 Activity 的窗口（如对话框里）时改用 toggle。
     */
    public static void showSoftKetBoard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
        // Without a focused view whose window has focus, showSoftInput has nothing to target, so
        // the keyboard is toggled instead.
        if (focus != null && focus.hasWindowFocus()) {
            imm.showSoftInput(focus, 0);
        } else {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * 用当前焦点（没有则用 DecorView）的窗口 token 隐藏软键盘。
     */
    public static void hideSoftKeyBoard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A non-Activity context has no window to take a token from, so nothing is done.
        if (imm == null || !(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view == null && activity.getWindow() != null) {
            view = activity.getWindow().getDecorView();
        }
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 标题的第一个字，用作网址图标上的字
     */
    public static String getFirstWords(String title) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(title.trim())) {
            return "";
        }
        String t = title.trim();
        // charCount keeps a surrogate pair whole, so a leading character outside the BMP is not
        // cut in half; "  百度 " gives "百".
        return t.substring(0, Character.charCount(t.codePointAt(0)));
    }

    /**
     * 从网页标题取简短的站点名：在 " - "、"_"、"|"、"—"、"，" 等分隔处截断，取第一段。不返回 null。
     */
    public static String getMatchTitle(String pageTitle) {
        if (pageTitle == null) {
            return "";
        }
        String title = pageTitle.trim();
        // Splits at a hyphen with whitespace on both sides, or at any of _ | — – ， and a comma;
        // blank pieces are skipped. Example: "_News - Site" gives "News". "|||" splits into no
        // pieces, so the trimmed title itself is returned.
        for (String part : title.split("\\s+-\\s+|[_|—–，,]")) {
            if (!TextUtils.isEmpty(part.trim())) {
                return part.trim();
            }
        }
        return title;
    }
}
