// Stand-in for PictureSelector's com.luck.picture.lib.PictureSelectorActivity (not served by any registry):
// a screenless proxy that opens the system image picker.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 打开系统选图，把选中的图片复制到缓存目录（上传可直接读文件），
 * 返回RESULT_OK和“已选 + 新选”的列表，最多maxSelectNum张
 */
public class PictureSelectorActivity extends Activity {
    static final String EXTRA_MAX = "maxSelectNum";
    static final String EXTRA_RESULT = "selectList";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // 重建时系统选择器已经打开
            return;
        }
        // Unlike the real library's own gallery screen, this stub hands picking to the system
        // image picker, so only images can be chosen.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        Object selected = getIntent().getSerializableExtra(EXTRA_RESULT);
        final ArrayList<LocalMedia> result = selected == null
                ? new ArrayList<LocalMedia>() : new ArrayList<>((List<LocalMedia>) selected);
        final int max = getIntent().getIntExtra(EXTRA_MAX, 9);
        // 复制可能较慢（云端图片），放到后台线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (Uri uri : uris) {
                    if (result.size() >= max) {
                        break;
                    }
                    // Paths point to copies in the cache directory rather than to the original
                    // media files the real library returns, and a failed copy is skipped silently.
                    LocalMedia media = copy(uri, result.size());
                    if (media != null) {
                        result.add(media);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, result));
                        finish();
                    }
                });
            }
        }).start();
    }

    private LocalMedia copy(Uri uri, int index) {
        String mime = getContentResolver().getType(uri);
        if (mime == null) {
            mime = "image/jpeg";
        }
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        File dir = new File(getCacheDir(), "picture");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + index + "." + (ext == null ? "jpg" : ext));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new LocalMedia(file.getAbsolutePath(), mime);
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }
}
