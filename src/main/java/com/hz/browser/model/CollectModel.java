/*
 * One bookmark: a title, a url and an icon path. CollectFragment reads and writes lists of these
 * with fastjson, which uses the no-argument constructor, getters and setters, so renaming a
 * property changes its key in the stored JSON.
 */
package com.hz.browser.model;

/**
 * 书签 (Sp collection)
 */
public class CollectModel {
    private String title;
    private String url;
    private String iconPath;

    public CollectModel() {
    }

    public CollectModel(String title, String url, String iconPath) {
        this.title = title;
        this.url = url;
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

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }
}
