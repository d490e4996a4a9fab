/*
 * Describes one download record, one database column per annotated field. isSelect has no Column
 * annotation, so it is not stored and starts at 0 on every load. equals and hashCode use only id,
 * so two records with the same id are equal even when other fields differ, which lets lookups in
 * collections match a reloaded copy to the one in memory.
 */
package com.hz.browser.download;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 下载记录，存在xutils数据库的download表中
 */
@Table(name = "download")
public class DownloadInfo {

    @Column(name = "id", isId = true)
    private long id;

    /**
     * New records start as STOPPED until a download changes the state.
     */
    @Column(name = "state")
    private DownloadState state = DownloadState.STOPPED;

    @Column(name = "url")
    private String url;

    @Column(name = "label")
    private String label;

    @Column(name = "fileSavePath")
    private String fileSavePath;

    /**
     * A whole-number percentage, which DownloadAdapter shows both in the bar and in the state
     * text.
     */
    @Column(name = "progress")
    private int progress;

    @Column(name = "fileLength")
    private long fileLength;

    @Column(name = "autoResume")
    private boolean autoResume;

    /**
     * Passed to DownloadManager.startDownload together with autoResume whenever a download is
     * started or re-attached.
     */
    @Column(name = "autoRename")
    private boolean autoRename;

    // 列表编辑时的选中状态（不存库）：0 普通，1 编辑未选中，2 已选中
    private int isSelect;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public DownloadState getState() {
        return state;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    @Override
    public boolean equals(Object o) {
        // Two records that both still have the default id of 0 count as equal.
        return this == o || (o instanceof DownloadInfo && id == ((DownloadInfo) o).id);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the same way Long.hashCode does; example: id 5 gives 5,
        // and ids below 2^32 hash to their low 32 bits.
        return (int) (id ^ (id >>> 32));
    }
}
