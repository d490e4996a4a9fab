/*
 * Bean for a frequently used site: a background id, a title, a url and an int counter named time,
 * each with a getter and setter, plus an empty constructor for bean-based JSON mapping.
 */
package com.hz.browser.model;

/**
 * 常用网址 (Sp changWebs / commonlyWeb), time 为访问次数
 */
public class OftenWeb {
    private int backgroundId;
    private String title;
    private String url;
    /**
     * A plain int; nothing in this class increments it or sets a limit on it.
     */
    private int time;

    public OftenWeb() {
    }

    public OftenWeb(int backgroundId, String title, String url, int time) {
        this.backgroundId = backgroundId;
        this.title = title;
        this.url = url;
        this.time = time;
    }

    public int getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(int backgroundId) {
        this.backgroundId = backgroundId;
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

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
