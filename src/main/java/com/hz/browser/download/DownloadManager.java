/*
 * Keeps the download list both in memory and in an xUtils database. Each transfer runs through
 * x.http() with its own callback, which passes progress to a weakly held view holder. The single
 * instance loads the stored records once in its constructor. startDownload adds or reuses a record
 * and registers a DownloadCallback in callbackMap; stopDownload and removeAllSelectDownload take
 * that callback out again. A callback acts only while callbackMap still maps its record to that
 * same callback, so late events from a stopped or removed transfer change neither the record nor
 * the holder.
 */
package com.hz.browser.download;

import com.hz.browser.constant.Constant;
import com.hz.frame.util.LogUtil;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.db.converter.ColumnConverterFactory;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * 下载管理：记录存在xutils数据库，下载用x.http()，进度在主线程转给DownloadViewHolder
 */
public class DownloadManager {

    static {
        // xutils按字段类型找列转换器，DownloadState要先注册
        ColumnConverterFactory.registerColumnConverter(DownloadState.class, new DownloadStateConverter());
    }

    /**
     * Built lazily by getInstance; building it opens the database and loads every record, so the
     * first call does database work.
     */
    private static DownloadManager instance;

    private final DbManager db;
    // 下载列表，顺序即列表显示顺序
    private final List<DownloadInfo> downloadInfoList = new ArrayList<>();
    // 正在进行的下载
    private final Map<DownloadInfo, DownloadCallback> callbackMap = new HashMap<>();
    /**
     * Every request is given this executor through params.setExecutor, so the pool size of 3
     * passed here limits how many transfers run at the same time.
     */
    private final Executor executor = new PriorityExecutor(3, true);

    /**
     * Synchronized so two threads cannot each build an instance and each load the list from the
     * database.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    private DownloadManager() {
        try {
            db = x.getDb(new DbManager.DaoConfig().setDbName("download.db").setDbVersion(1));
            // A null result is treated the same as an empty table.
            List<DownloadInfo> stored = db.selector(DownloadInfo.class).findAll();
            if (stored != null) {
                for (DownloadInfo info : stored) {
                    // 上次没下完的都算暂停
                    if (info.getState().value() < DownloadState.FINISHED.value()) {
                        info.setState(DownloadState.STOPPED);
                    }
                    downloadInfoList.add(info);
                }
            }
        } catch (DbException e) {
            // db is final, so the constructor must either assign it or throw; getInstance callers
            // receive the failure as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the live list, not a copy, so whoever shows it sees the adds and removals made by
     * startDownload and removeAllSelectDownload.
     */
    public List<DownloadInfo> getDownloadList() {
        return downloadInfoList;
    }

    public int getDownloadListCount() {
        return downloadInfoList.size();
    }

    public DownloadInfo getDownloadInfo(int index) {
        return downloadInfoList.get(index);
    }

    /**
     * Only labels are compared; a null label returns false, and records whose label is null never
     * match.
     */
    public boolean isExist(String label) {
        if (label == null) {
            return false;
        }
        for (DownloadInfo info : downloadInfoList) {
            if (label.equals(info.getLabel())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 开始或继续下载；已在下载时只换holder。holder可为null，只被弱引用
     */
    public void startDownload(String url, String label, String savePath, boolean autoResume, boolean autoRename,
                              DownloadViewHolder viewHolder) throws DbException {
        // Making the path absolute lets a relative and an absolute form of the same path find the
        // same record.
        String fileSavePath = new File(savePath).getAbsolutePath();
        DownloadInfo info = null;
        for (DownloadInfo item : downloadInfoList) {
            // A record is identified by the pair of absolute path and label, with two null labels
            // counting as equal; the same path with a different label creates a new record.
            if (fileSavePath.equals(item.getFileSavePath())
                    && (label == null ? item.getLabel() == null : label.equals(item.getLabel()))) {
                info = item;
                break;
            }
        }
        // If the record is already downloading, only the holder is replaced; the url, autoResume
        // and autoRename arguments are ignored.
        if (info != null && callbackMap.containsKey(info)) {
            callbackMap.get(info).setHolder(viewHolder);
            return;
        }
        boolean isNew = info == null;
        if (isNew) {
            info = new DownloadInfo();
            info.setLabel(label);
            info.setFileSavePath(fileSavePath);
        }
        info.setUrl(url);
        info.setAutoResume(autoResume);
        info.setAutoRename(autoRename);
        info.setState(DownloadState.WAITING);
        if (isNew) {
            // saveBindingId inserts the row and writes the generated id back into info, which the
            // later db.update(info) calls need in order to find the row.
            db.saveBindingId(info);
            downloadInfoList.add(info);
        } else {
            db.update(info);
        }
        // Creates the parent folder before the request starts; the result of mkdirs is not
        // checked.
        File dir = new File(fileSavePath).getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }

        // The callback is put in the map before the request is issued, so isActive already holds
        // when the callback's first event arrives.
        DownloadCallback callback = new DownloadCallback(info);
        callback.setHolder(viewHolder);
        callbackMap.put(info, callback);
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(fileSavePath);
        params.setAutoResume(autoResume);
        params.setAutoRename(autoRename);
        params.setExecutor(executor);
        params.setCancelFast(true);
        // cancelable is only set once get() returns; stopDownload and removeAllSelectDownload
        // cancel through it.
        callback.cancelable = x.http().get(params, callback);
    }

    /**
     * Removing the entry first makes the callback inactive, so the onCancelled that cancel() may
     * cause is ignored and STOPPED is written here instead. A record that is not downloading is
     * left untouched.
     */
    public void stopDownload(DownloadInfo info) {
        DownloadCallback callback = callbackMap.remove(info);
        if (callback != null) {
            callback.cancelable.cancel();
            info.setState(DownloadState.STOPPED);
            save(info);
        }
    }

    /**
     * 删除所有选中(isSelect == 2)的下载：停止、删记录、删文件
     */
    public void removeAllSelectDownload() throws DbException {
        // An explicit iterator lets rows be removed while the loop is running.
        Iterator<DownloadInfo> iterator = downloadInfoList.iterator();
        while (iterator.hasNext()) {
            DownloadInfo info = iterator.next();
            if (info.getIsSelect() != Constant.DOWNLOAD_CHECKBOX_SELECT_STATE_SELECT) {
                continue;
            }
            DownloadCallback callback = callbackMap.remove(info);
            if (callback != null) {
                callback.cancelable.cancel();
            }
            // If delete throws, this record stays in both the list and the database, and the loop
            // stops; records already handled remain deleted.
            db.delete(info);
            iterator.remove();
            new File(info.getFileSavePath()).delete();
            // The ".tmp" file beside the target is removed as well; delete results are ignored, so
            // missing files are harmless.
            new File(info.getFileSavePath() + ".tmp").delete();
        }
    }

    /**
     * Update failures are only logged, so the in-memory state can differ from the stored one.
     */
    private void save(DownloadInfo info) {
        try {
            db.update(info);
        } catch (DbException e) {
            LogUtil.logE("download db update failed: " + e.getMessage());
        }
    }

    /**
     * 一次下载的回调，停止或删除后(不再在callbackMap里)的回调都忽略
     */
    private class DownloadCallback implements Callback.ProgressCallback<File> {
        private final DownloadInfo info;
        /**
         * Held weakly so a running download does not keep a view alive.
         */
        private WeakReference<DownloadViewHolder> holderRef;
        private Callback.Cancelable cancelable;

        DownloadCallback(DownloadInfo info) {
            this.info = info;
        }

        /**
         * A null holder leaves the previous holder in place.
         */
        void setHolder(DownloadViewHolder holder) {
            if (holder != null) {
                // holder可能是拿空白DownloadInfo建的，先让它指向数据库里的这条记录
                holder.update(info);
                holderRef = new WeakReference<>(holder);
            }
        }

        /**
         * Identity comparison: when a record is restarted, the new callback replaces this one in
         * the map, which makes this one inactive.
         */
        private boolean isActive() {
            return callbackMap.get(info) == this;
        }

        // 列表复用后holder可能已换成别的记录
        private DownloadViewHolder holder() {
            // Returns null when the holder has been collected or now shows a different
            // DownloadInfo object; the comparison is by reference.
            DownloadViewHolder holder = holderRef == null ? null : holderRef.get();
            return holder != null && holder.getDownloadInfo() == info ? holder : null;
        }

        @Override
        public void onWaiting() {
            if (!isActive()) return;
            info.setState(DownloadState.WAITING);
            save(info);
            DownloadViewHolder holder = holder();
            if (holder != null) holder.onWaiting();
        }

        @Override
        public void onStarted() {
            if (!isActive()) return;
            info.setState(DownloadState.STARTED);
            save(info);
            DownloadViewHolder holder = holder();
            if (holder != null) holder.onStarted();
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            // Events with isDownloading false are dropped. Example: total 2000 and current 500
            // give 500 * 100 / 2000 = 25; the product is a long, so it cannot overflow int before
            // the division. When total is 0 or less, the stored length and progress keep their old
            // values.
            if (!isActive() || !isDownloading) return;
            info.setState(DownloadState.STARTED);
            if (total > 0) {
                info.setFileLength(total);
                info.setProgress((int) (current * 100 / total));
            }
            // The record is written to the database on every progress event that gets this far.
            save(info);
            DownloadViewHolder holder = holder();
            // 长度未知时不转发，接收方会用total做除数
            if (holder != null && total > 0) holder.onLoading(total, current);
        }

        @Override
        public void onSuccess(File result) {
            if (!isActive()) return;
            // The path is taken from the file that was returned, so the record follows whatever
            // name the download finally used.
            info.setFileSavePath(result.getAbsolutePath());
            info.setFileLength(result.length());
            info.setProgress(100);
            info.setState(DownloadState.FINISHED);
            save(info);
            DownloadViewHolder holder = holder();
            if (holder != null) holder.onSuccess(result);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            if (!isActive()) return;
            LogUtil.logE("download error: " + ex);
            info.setState(DownloadState.ERROR);
            save(info);
            DownloadViewHolder holder = holder();
            if (holder != null) holder.onError(ex, isOnCallback);
        }

        @Override
        public void onCancelled(CancelledException cex) {
            if (!isActive()) return;
            info.setState(DownloadState.STOPPED);
            save(info);
            DownloadViewHolder holder = holder();
            if (holder != null) holder.onCancelled(cex);
        }

        @Override
        public void onFinished() {
            // Only this callback's own entry is removed, so a newer callback for the same record
            // is left in place; afterwards startDownload issues a fresh request for the record.
            if (isActive()) {
                callbackMap.remove(info);
            }
        }
    }
}
