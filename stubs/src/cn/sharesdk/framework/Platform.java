// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (the SDK is not served by any registry):
// it hands the share to the target app through ACTION_SEND instead of calling a share service.
package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.hz.frame.base.BaseApplication;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * 一个分享目标；share()把标题、文字、链接和图片用ACTION_SEND交给目标应用，
 * 目标应用未安装时回调onError，交出后回调onComplete（都在主线程）
 */
public class Platform {
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams sp) {
        Context context = BaseApplication.getInstance().getApplicationContext();
        // Any name other than SinaWeibo, QQ or QZone, including both WeChat names, falls back to
        // the WeChat package.
        String pkg = SinaWeibo.NAME.equals(name) ? "com.sina.weibo"
                : QQ.NAME.equals(name) || QZone.NAME.equals(name) ? "com.tencent.mobileqq" : "com.tencent.mm";
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            report(new IllegalStateException("未安装" + pkg));
            return;
        }
        String link = !TextUtils.isEmpty(sp.url) ? sp.url : sp.titleUrl;
        String text = sp.text == null ? "" : sp.text;
        if (!TextUtils.isEmpty(link) && !text.contains(link)) {
            text = TextUtils.isEmpty(text) ? link : text + "\n" + link;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(pkg);
        intent.putExtra(Intent.EXTRA_SUBJECT, sp.title);
        intent.putExtra(Intent.EXTRA_TITLE, sp.title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Uri image = imageUri(context, sp);
        if (image != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, image);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            // onComplete is posted as soon as the target app's activity starts, unlike ShareSDK,
            // which reports completion once the platform confirms the share; this stub never calls
            // onCancel.
            report(null);
        } catch (ActivityNotFoundException e) {
            report(e);
        }
    }

    /**
     * 图片文件或Bitmap（先存到缓存目录）经FileProvider给出的Uri，没有图片时为null
     */
    private Uri imageUri(Context context, ShareParams sp) {
        try {
            File file = TextUtils.isEmpty(sp.imagePath) ? null : new File(sp.imagePath);
            if ((file == null || !file.isFile()) && sp.imageData != null) {
                file = new File(context.getCacheDir(), "share_image.jpg");
                FileOutputStream out = new FileOutputStream(file);
                sp.imageData.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            }
            if (file == null || !file.isFile()) {
                return null;
            }
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (Exception e) {
            return null;
        }
    }

    private void report(final Throwable error) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                } else {
                    l.onError(Platform.this, ACTION_SHARE, error);
                }
            }
        });
    }

    /**
     * 分享内容；shareType、site、siteUrl只为兼容调用方，ACTION_SEND用不到
     */
    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String imagePath;
        private Bitmap imageData;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        /**
         * Ignored here, so every share goes out as ACTION_SEND text or image, unlike ShareSDK,
         * where shareType chooses the kind of content, such as a web page.
         */
        public void setShareType(int shareType) {
        }

        public void setSite(String site) {
        }

        public void setSiteUrl(String siteUrl) {
        }
    }
}
