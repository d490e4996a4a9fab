/*
 * Bean pairing a date with a flow size, both long; the empty constructor leaves both at 0, and
 * this class sets no unit for either.
 */
package com.hz.browser.model;

/**
 * 节省流量记录 (Sp saveFlowModels)
 */
public class SaveFlowModel {
    private long date;
    private long flowSize;

    public SaveFlowModel() {
    }

    public SaveFlowModel(long date, long flowSize) {
        this.date = date;
        this.flowSize = flowSize;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getFlowSize() {
        return flowSize;
    }

    public void setFlowSize(long flowSize) {
        this.flowSize = flowSize;
    }
}
