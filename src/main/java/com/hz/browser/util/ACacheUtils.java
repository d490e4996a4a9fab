/*
 * Stores Serializable objects in one file per key, writing an absolute expiry time first, and
 * reads them back only while that time is still in the future. put and getSerializable must agree
 * on this order: a long, then the object. Every failure is logged and treated as no cached value
 * rather than thrown.
 */
package com.hz.browser.util;

import com.hz.frame.base.BaseApplication;
import com.hz.frame.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 带有效期的对象缓存，每个 key 一个文件（应用缓存目录下的 ACache），先写到期时间再写对象，重启后仍然有效。
 */
public class ACacheUtils {

    private static File getFile(String key) {
        File dir = new File(BaseApplication.getInstance().getCacheDir(), "ACache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Files are named by key.hashCode(), so two keys with equal hash codes share one file.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    /**
     * @param saveTimeSeconds 有效期，单位秒
     */
    public static void put(String key, Serializable value, int saveTimeSeconds) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(getFile(key)));
            // Multiplying by 1000L keeps the math in long: 30 days is 2,592,000 s, and its
            // millisecond value overflows int. Zero or negative seconds make the entry expire at
            // once.
            out.writeLong(System.currentTimeMillis() + saveTimeSeconds * 1000L);
            out.writeObject(value);
        } catch (Exception e) {
            LogUtil.logE("ACacheUtils put 失败: " + e);
        } finally {
            close(out);
        }
    }

    /**
     * 没有、已过期或读不出来时返回 null；过期的文件顺便删掉。
     */
    @SuppressWarnings("unchecked")
    public static <T> T getSerializable(String key) {
        ObjectInputStream in = null;
        try {
            File file = getFile(key);
            if (!file.exists()) {
                return null;
            }
            in = new ObjectInputStream(new FileInputStream(file));
            if (System.currentTimeMillis() > in.readLong()) {
                // The stream is closed before the delete and set to null so the finally block does
                // not close it again.
                close(in);
                in = null;
                file.delete();
                return null;
            }
            // The cast is unchecked; a wrong T fails with ClassCastException where the caller
            // assigns the result.
            return (T) in.readObject();
        } catch (Exception e) {
            LogUtil.logE("ACacheUtils get 失败: " + e);
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
