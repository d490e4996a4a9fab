/*
 * BaseEvent carrying one int position, set once by the constructor and read through getPosition.
 */
package com.hz.browser.event;

/**
 * 常用网址的访问次数改变
 */
public class RefreshVisitTimeEvent extends BaseEvent {
    private int position;

    public RefreshVisitTimeEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
