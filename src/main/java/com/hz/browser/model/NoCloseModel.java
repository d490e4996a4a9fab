/*
 * Bean for an open window: a numeric id, the last URL, a title and a select flag. The two-argument
 * constructor leaves title null and select false; the empty constructor also leaves id at 0 and
 * lastUrl null.
 */
package com.hz.browser.model;

/**
 * 未关闭的窗口 (Sp noClosedData)
 */
public class NoCloseModel {
    private int id;
    private String lastUrl;
    private String title;
    private boolean select;

    public NoCloseModel() {
    }

    public NoCloseModel(int id, String lastUrl) {
        this.id = id;
        this.lastUrl = lastUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLastUrl() {
        return lastUrl;
    }

    public void setLastUrl(String lastUrl) {
        this.lastUrl = lastUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
