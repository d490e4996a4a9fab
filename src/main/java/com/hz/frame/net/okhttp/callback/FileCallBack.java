/*
 * Streams the response body into a file in 2048-byte chunks and returns that File, which
 * RequestCall passes to onResponse. Progress is posted only when the whole-number percentage
 * changes, so a download posts it at most 101 times. With an unknown or zero content length the
 * percentage stays at its start value of -1, and no progress is posted.
 */
package com.hz.frame.net.okhttp.callback;

import com.hz.frame.net.okhttp.OkHttpUtils;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 把响应写入 destFileDir/destFileName，进度（0..1）在主线程回调 inProgress
 */
public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        ResponseBody body = response.body();
        long total = body.contentLength();
        File dir = new File(destFileDir);
        // If the directory cannot be made, the FileOutputStream constructor below throws and
        // RequestCall reports it through onError.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        InputStream is = body.byteStream();
        FileOutputStream fos = new FileOutputStream(file);
        try {
            byte[] buf = new byte[2048];
            long sum = 0;
            int last = -1;
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // sum * 100 is computed as a long, so large files don't overflow; with total
                // 10000, the first 2048 bytes give 20, which is posted as 0.2.
                final int percent = total > 0 ? (int) (sum * 100 / total) : last;
                if (percent != last) {
                    last = percent;
                    OkHttpUtils.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            inProgress(percent / 100f);
                        }
                    });
                }
            }
            fos.flush();
        } finally {
            fos.close();
            is.close();
        }
        return file;
    }
}
