/*
 * Holds only a page id, set once by the constructor.
 */
package com.hz.browser.event;

public class ClickThisPage {
    private int pageId;

    public ClickThisPage(int pageId) {
        this.pageId = pageId;
    }

    public int getPageId() {
        return pageId;
    }
}
