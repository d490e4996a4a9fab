package com.hz.browser.util;

import android.content.Context;

import com.hz.frame.base.BaseUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

/**
 * 判断输入是网址还是搜索词
 */
public class JudgeUtil {

    private static final Pattern SCHEME = Pattern.compile("^(?i)https?://.*");

    /**
     * 带 http(s):// 时主机名任意；不带时须是 IPv4 或带字母后缀的域名（www.x.com、x.cn/path、127.0.0.1:8013/x）。
     */
    private static final Pattern WEB_URL = Pattern.compile(
            "^(?i)(?:https?://[\\w.-]+|localhost|(?:\\d{1,3}\\.){3}\\d{1,3}|(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z]{2,})"
                    + "(?::\\d{1,5})?(?:[/?#]\\S*)?$");

    public static boolean isWebUrl(String url) {
        // Input is trimmed before matching. Without a scheme, the last domain label needs at least
        // two letters, so "x.c" and "hello world" are treated as searches.
        return url != null && WEB_URL.matcher(url.trim()).matches();
    }

    /**
     * 网址缺协议时补 "http://"；否则用所选搜索引擎搜索（UTF-8 编码的关键词）。
     */
    public static String getWebsite(Context context, String input) {
        String content = input == null ? "" : input.trim();
        if (isWebUrl(content)) {
            return SCHEME.matcher(content).matches() ? content : "http://" + content;
        }
        try {
            // URLEncoder turns spaces into +, so "hello world" reaches getEngineUrl as
            // "hello+world".
            return BaseUrl.getEngineUrl(context, URLEncoder.encode(content, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return BaseUrl.getEngineUrl(context, content);
        }
    }
}
