/*
 * Bean for one search entry: its text and a long save time. It has an empty constructor for
 * bean-based JSON mapping and a two-argument constructor for building entries directly.
 */
package com.hz.browser.model;

/**
 * 搜索记录 (Sp searchHistory)
 */
public class SearchModel {
    private String content;
    private long saveTime;

    public SearchModel() {
    }

    public SearchModel(String content, long saveTime) {
        this.content = content;
        this.saveTime = saveTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
