/*
 * A plain generic holder of three values with getters and setters. The no-argument constructor
 * leaves them at zero and null, and the full constructor sets all three at once.
 */
package com.hz.frame.model;

/**
 * SpUtils 保存的数据模型。saveTime 是有效期（秒），currentTime 是保存时的时间戳（毫秒）。
 */
public class SpSaveModel<T> {
    private int saveTime;
    private T value;
    private long currentTime;

    public SpSaveModel() {
    }

    public SpSaveModel(int saveTime, T value, long currentTime) {
        this.saveTime = saveTime;
        this.value = value;
        this.currentTime = currentTime;
    }

    public int getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(int saveTime) {
        this.saveTime = saveTime;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
