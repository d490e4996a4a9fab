/*
 * Holds a single page id, set once in the constructor and read back.
 */
package com.hz.browser.event;

public class DelThisPage {
    private int pageId;

    public DelThisPage(int pageId) {
        this.pageId = pageId;
    }

    public int getPageId() {
        return pageId;
    }
}
