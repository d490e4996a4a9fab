/*
 * Shrinks a bitmap for thumbnails by halving each side and re-encoding it as JPEG at the quality
 * saved under "quality".
 */
package com.hz.browser.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.hz.frame.base.BaseApplication;
import com.hz.frame.util.SpUtils;

import java.io.ByteArrayOutputStream;

/**
 * 窗口缩略图压缩
 */
public class BitmapTools {

    /**
     * 缩到一半大小，再按 SpUtils "quality"（默认 80）压成 JPEG 后解码回来。输入不为 null 时结果不为 null。
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        // Example: 1080x1920 becomes 540x960. A 1-pixel side stays 1, because integer halving
        // would give 0, which createScaledBitmap rejects.
        int width = Math.max(1, bitmap.getWidth() / 2);
        int height = Math.max(1, bitmap.getHeight() / 2);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        int quality = SpUtils.getInstance(BaseApplication.getInstance()).getInt("quality", 80);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] bytes = baos.toByteArray();
        Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // If the JPEG bytes cannot be decoded, the halved bitmap is returned without compression.
        return result != null ? result : scaled;
    }
}
