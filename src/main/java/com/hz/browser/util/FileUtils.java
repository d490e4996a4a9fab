/*
 * Thin wrapper that returns TrafficUtil's size for a remote file URL.
 */
package com.hz.browser.util;

import com.hz.frame.util.TrafficUtil;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 远程文件大小（Content-Length），出错为 0，未知为 -1；不抛异常。
     */
    public static long getFileSize(String url) {
        return TrafficUtil.getFileSize(url);
    }
}
