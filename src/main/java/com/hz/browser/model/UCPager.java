/*
 * Mutable holder for one multi-window entry: the window key, a title, a preview bitmap of the
 * page, the site icon and a selection flag. Every field keeps its Java default (0, null or false)
 * until its setter runs.
 */
package com.hz.browser.model;

import android.graphics.Bitmap;

/**
 * 多窗口页面的一项(只在内存中), key 为窗口id
 */
public class UCPager {
    private int key;
    private String title;
    /**
     * The bitmap is stored by reference; the holder neither copies it nor recycles it.
     */
    private Bitmap pagerPreview;
    private Bitmap websiteIcon;
    private boolean select;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Bitmap getPagerPreview() {
        return pagerPreview;
    }

    public void setPagerPreview(Bitmap pagerPreview) {
        this.pagerPreview = pagerPreview;
    }

    public Bitmap getWebsiteIcon() {
        return websiteIcon;
    }

    public void setWebsiteIcon(Bitmap websiteIcon) {
        this.websiteIcon = websiteIcon;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
