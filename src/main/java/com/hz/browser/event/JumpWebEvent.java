/*
 * BaseEvent carrying one URL in a public field that the constructor sets.
 */
package com.hz.browser.event;

/**
 * 在当前窗口打开网址
 */
public class JumpWebEvent extends BaseEvent {
    public String url;

    public JumpWebEvent(String url) {
        this.url = url;
    }
}
