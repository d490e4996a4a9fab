/*
 * Pairs a history record with its day string; only the select flag can change after construction,
 * through setSelect.
 */
package com.hz.browser.model;

/**
 * 浏览记录列表的编辑状态和日期(yyyyMMdd, 只在内存中)
 */
public class TempHistoryModel {
    /**
     * Whether the row is ticked while the list is being edited; it starts as the constructor
     * argument.
     */
    private boolean select;
    private String date;
    private BrowHistoryModel browHistoryModel;

    public TempHistoryModel(boolean select, String date, BrowHistoryModel browHistoryModel) {
        this.select = select;
        this.date = date;
        this.browHistoryModel = browHistoryModel;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getDate() {
        return date;
    }

    public BrowHistoryModel getBrowHistoryModel() {
        return browHistoryModel;
    }
}
