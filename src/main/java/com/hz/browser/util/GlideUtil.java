/*
 * Loads url images into ImageView instances with Glide, always center-cropping and caching on
 * disk, and writes the bundled share logo to a cache file. The three loaders differ only in their
 * fallbacks. The first shows nothing for an empty url. The second picks day or night drawables
 * from the dayNightMode and picMode ints kept by SpUtils. The third takes a drawable from the
 * caller. saveLogoDrawable works asynchronously, so the file appears only after Glide calls back.
 */
package com.hz.browser.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hz.browser.R;
import com.hz.browser.constant.Constant;
import com.hz.frame.util.SpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GlideUtil {

    /**
     * An empty or null url starts no request and leaves the view showing whatever it had before.
     */
    public static void loadImg(Context context, String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context)
                    .load(url)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

    public static void loadImg(Context context, String url, ImageView imageView, boolean isbbt) {
        // A dayNightMode of 0 selects the day drawables and any other value the night ones; both
        // ints default to 0 when unset.
        int dayNightMode = SpUtils.getInstance(context)
                .getInt("dayNightMode", 0);
        int picMode = SpUtils.getInstance(context)
                .getInt("picMode", 0);
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(
                    dayNightMode == 0 ? R.drawable.img_day_nopic : R.drawable.img_night_nopic);
        } else {
            // Only picMode 0 fetches the url; any other value shows the no-picture drawable
            // without a network request, as the empty-url branch does.
            if (picMode == 0) {
                int id = 0;
                if (dayNightMode == 0) {
                    id = R.drawable.img_day_nopic;
                } else {
                    id = R.drawable.img_night_nopic;
                }
                Glide.with(context)
                        .load(url)
                        .centerCrop()
                        .placeholder(id)
                        .error(dayNightMode == 0 ? R.drawable.img_day_error :
                                R.drawable.img_night_error)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
            } else {
                imageView.setImageResource(
                        dayNightMode == 0 ? R.drawable.img_day_nopic : R.drawable.img_night_nopic);
            }
        }
    }

    /**
     * pId is both the image shown for an empty url and the placeholder. No error drawable is set.
     * An empty url also cancels a load still running for the view, so it cannot land afterwards.
     */
    public static void loadImg(Context context, String url, ImageView imageView, int pId) {
        if (TextUtils.isEmpty(url)) {
            Glide.clear(imageView);
            imageView.setImageResource(pId);
        } else {
            Glide.with(context)
                    .load(url)
                    .centerCrop()
                    .placeholder(pId)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

    public static void saveLogoDrawable(Context context){
        // The cache path and Constant.SHARE_LOAO_NAME are joined as plain strings, with no
        // separator added here.
        final File file = new File(SDCardUtils.getCachePath(context, "save") + Constant.SHARE_LOAO_NAME);
        // Once the file exists, later calls do nothing, so a logo that was written is never
        // refreshed.
        if(!file.exists()){
            Glide.with(context).load(R.drawable.share_default_logo).asBitmap().centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    try {
                        // The directories are made first because createNewFile and
                        // FileOutputStream fail when the parent directory is missing.
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        file.createNewFile();
                        OutputStream os = new FileOutputStream(file);
                        // Quality 100 is the top of the 0 to 100 JPEG range.
                        resource.compress(Bitmap.CompressFormat.JPEG, 100, os);
                        os.flush();
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partly written logo would stop the next call from writing it again.
                        file.delete();
                    }
                }
            });
        }
    }
}
