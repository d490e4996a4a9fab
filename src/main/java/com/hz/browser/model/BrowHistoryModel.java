/*
 * Bean for one history entry: title, url, time and icon path, with an empty constructor and a
 * getter and setter for each field. That is the shape bean-based JSON libraries such as fastjson
 * need in order to create and fill it.
 */
package com.hz.browser.model;

/**
 * 浏览记录 (Sp browHistory / oftenHistroy)
 */
public class BrowHistoryModel {
    private String title;
    private String url;
    /**
     * Stored as given; this class applies no unit or clock to it.
     */
    private long time;
    private String iconPath;

    public BrowHistoryModel() {
    }

    public BrowHistoryModel(String title, String url, long time, String iconPath) {
        this.title = title;
        this.url = url;
        this.time = time;
        this.iconPath = iconPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }
}
