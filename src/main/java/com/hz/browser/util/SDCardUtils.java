/*
 * Resolves a named subdirectory under app-private storage and returns its absolute path with a
 * trailing slash. It uses the external files directory when storage is mounted and otherwise the
 * internal files directory.
 */
package com.hz.browser.util;

import android.content.Context;
import android.os.Environment;

import com.hz.frame.base.BaseApplication;

import java.io.File;

/**
 * 应用自己的存储目录
 */
public class SDCardUtils {

    /**
     * 返回已存在的目录绝对路径，以 "/" 结尾：有外部存储时在应用外部文件目录下，否则在内部文件目录下。
     * 不放在缓存目录里，清除缓存不会删掉分享图和下载的安装包。
     * 通过 BaseApplication 取目录，所以在 Activity 的字段初始化里调用也可以。
     */
    public static String getCachePath(Context context, String dirName) {
        Context app = BaseApplication.getInstance() != null ? BaseApplication.getInstance() : context;
        File root = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = app.getExternalFilesDir(null);
        }
        // getExternalFilesDir can return null even while storage reports mounted, so this fallback
        // covers that case too.
        if (root == null) {
            root = app.getFilesDir();
        }
        File dir = new File(root, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + "/";
    }
}
