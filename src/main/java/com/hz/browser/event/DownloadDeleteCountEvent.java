package com.hz.browser.event;

/**
 * 下载列表的选中数改变
 */
public class DownloadDeleteCountEvent {
}
