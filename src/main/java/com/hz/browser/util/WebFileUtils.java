/*
 * Turns a Uri picked for a web upload into a local path. A file Uri yields its own path. Any other
 * Uri is streamed into a new file in the app cache directory, named from the current millisecond
 * plus an extension inferred from the resolver's MIME type.
 */
package com.hz.browser.util;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 网页选择文件时把 Uri 变成文件路径
 */
public class WebFileUtils {

    /**
     * file:// 直接取路径；content:// 复制到缓存目录后返回副本路径。不返回 null（失败时为 ""）。
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath() != null ? uri.getPath() : "";
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
            // When the MIME type is unknown the extension is null and the copy's name has no dot
            // or suffix.
            File file = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + (ext != null ? "." + ext : ""));
            in = context.getContentResolver().openInputStream(uri);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure here, including a null stream from openInputStream failing on read,
            // returns the Uri's own path, or an empty string when it has none.
            return uri.getPath() != null ? uri.getPath() : "";
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }
}
