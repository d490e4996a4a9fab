/*
 * Pairs a CollectModel with a select flag for the bookmark list; CollectFragment creates each with
 * false and saves only the wrapped CollectModel. The wrapped model has no setter.
 */
package com.hz.browser.model;

/**
 * 书签列表的编辑状态(只在内存中)
 */
public class TempCollectMode {
    private boolean select;
    private CollectModel collectModel;

    public TempCollectMode(boolean select, CollectModel collectModel) {
        this.select = select;
        this.collectModel = collectModel;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public CollectModel getCollectModel() {
        return collectModel;
    }
}
