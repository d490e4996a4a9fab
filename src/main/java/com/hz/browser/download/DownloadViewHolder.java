/*
 * Base class for a view that shows one download: it holds the DownloadInfo it displays and
 * receives the six progress events from DownloadManager's callback. The callback compares
 * getDownloadInfo() with its own record by reference, so events arrive only while update() has
 * been given that same object.
 */
package com.hz.browser.download;

import android.view.View;

import org.xutils.common.Callback;

import java.io.File;

/**
 * 下载进度的接收者，DownloadManager在主线程回调；update()让它指向数据库里的那条记录
 */
public abstract class DownloadViewHolder {
    private DownloadInfo downloadInfo;

    public DownloadViewHolder(View view, DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void update(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public abstract void onWaiting();

    public abstract void onStarted();

    public abstract void onLoading(long total, long current);

    public abstract void onSuccess(File result);

    public abstract void onError(Throwable ex, boolean isOnCallback);

    public abstract void onCancelled(Callback.CancelledException cex);
}
