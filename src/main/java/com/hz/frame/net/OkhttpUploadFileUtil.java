/*
 * Uploads a local file as a multipart POST and reports the result to one optional listener. The
 * file goes under the field name file, together with a fileName parameter. The JSON reply is
 * parsed into a ViewResult before it is handed over. A missing file is reported at once as a
 * failure and no request is sent.
 */
package com.hz.frame.net;

import com.hz.frame.net.okhttp.OkHttpUtils;
import com.hz.frame.net.okhttp.callback.StringCallback;
import com.hz.frame.util.JsonUtil;
import com.squareup.okhttp.Request;

import java.io.File;

public class OkhttpUploadFileUtil {
    private OnUploadListener onUploadListener;

    public OkhttpUploadFileUtil(OnUploadListener onUploadListener) {
        this.onUploadListener = onUploadListener;
    }

    public void uploadPic(final String url, String filepath) {
        // Multipart field name the server reads the file from.
        String FILE_KEY = "file";
        final File file = new File(filepath);
        // Checked before building the request, so a bad path fails synchronously through
        // onUploadFail.
        if (file.exists()) {
            OkHttpUtils.post()
                    .url(url)
                    .addFile(FILE_KEY, file.getName(), file)
                    .addParams("fileName", file.getName())
                    .build().
                    execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request) {
                            super.onBefore(request);
                            if (onUploadListener != null) {
                                onUploadListener.onBeforeUpload();
                            }
                        }

                        @Override
                        public void onAfter() {
                            super.onAfter();
                            if (onUploadListener != null) {
                                onUploadListener.onAfterUpload();
                            }
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            if (onUploadListener != null) {
                                // Passes the request's text rather than the exception message.
                                onUploadListener.onUploadFail(request.toString());
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            if (onUploadListener != null) {
                                // The response is parsed only when a listener is present.
                                ViewResult viewResult = JsonUtil.Json2T(response, ViewResult.class);
                                onUploadListener.onUploadSuccess(viewResult);
                            }
                        }
                    });
        } else {
            if (onUploadListener != null) {
                // A fixed message is used for the missing-file case.
                onUploadListener.onUploadFail("头像文件不存在");
            }
        }
    }

    public OnUploadListener getOnUploadListener() {
        return onUploadListener;
    }

    public void setOnUploadListener(OnUploadListener onUploadListener) {
        this.onUploadListener = onUploadListener;
    }

    /**
     * onBeforeUpload and onAfterUpload bracket each request; success or failure carries the
     * outcome.
     */
    public interface OnUploadListener {
        void onBeforeUpload();

        void onAfterUpload();

        void onUploadSuccess(ViewResult viewResult);

        void onUploadFail(String error);
    }
}
