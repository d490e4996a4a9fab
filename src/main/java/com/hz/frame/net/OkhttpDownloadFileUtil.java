/*
 * Downloads a URL to a file through an OkHttpUtils GET request. A FileCallBack writes the file to
 * destDir/fileName and forwards each stage to a single listener. The listener may be null or
 * replaced through the setter. Each callback reads the field at the moment it fires, so a listener
 * swapped mid-download receives the remaining events.
 */
package com.hz.frame.net;

import com.hz.frame.net.okhttp.OkHttpUtils;
import com.hz.frame.net.okhttp.callback.FileCallBack;
import com.hz.frame.util.LogUtil;
import com.squareup.okhttp.Request;

import java.io.File;

public class OkhttpDownloadFileUtil {
    /**
     * Optional; every forward is skipped while it is null.
     */
    private OnDownloadListener onDownloadListener;

    public OkhttpDownloadFileUtil(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
    }

    /**
     * 下载文件
     *
     * @param url      下载链接
     * @param destDir  下载文件所在文件夹路径
     * @param fileName 下载文件名称
     */
    public void downloadFile(String url, String destDir, String fileName) {
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(destDir, fileName) {

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        if (onDownloadListener != null) {
                            onDownloadListener.onBefore();
                        }
                    }

                    /**
                     *  进度
                     */
                    @Override
                    public void inProgress(float progress) {
                        if (onDownloadListener != null) {
                            onDownloadListener.inProgress(progress);
                        }
                    }

                    /**
                     * 任务失败
                     */
                    @Override
                    public void onError(Request request, Exception e) {
                        // The error is logged even when no listener is set.
                        LogUtil.d("onError :" + e.getMessage());
                        if (onDownloadListener != null) {
                            onDownloadListener.onError(request, e);
                        }
                    }

                    /**
                     * 任务成功
                     */
                    @Override
                    public void onResponse(File response) {
                        if (onDownloadListener != null) {
                            onDownloadListener.onResponse(response);
                        }
                    }
                });
    }

    public OnDownloadListener getOnDownloadListener() {
        return onDownloadListener;
    }

    public void setOnDownloadListener(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
    }

    /**
     * Stages of a download, in the order onBefore, inProgress (repeated), then onError or
     * onResponse.
     */
    public interface OnDownloadListener {

        void onBefore();

        void inProgress(float progress);

        void onError(Request request, Exception e);

        void onResponse(File response);
    }
}
