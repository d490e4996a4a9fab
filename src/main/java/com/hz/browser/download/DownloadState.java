/*
 * Maps each download state to the int stored in the database and back; valueOf(int) turns any
 * unknown number into STOPPED, and DownloadManager relies on FINISHED being the largest value.
 */
package com.hz.browser.download;

/**
 * 下载状态，value()存入数据库；FINISHED的值最大，未完成的状态都小于它
 */
public enum DownloadState {
    WAITING(0), STARTED(1), STOPPED(2), ERROR(3), FINISHED(4);

    private final int value;

    DownloadState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * 与value()互逆，未知的值当作已暂停
     */
    public static DownloadState valueOf(int value) {
        for (DownloadState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return STOPPED;
    }
}
