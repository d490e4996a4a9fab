/*
 * A WebView that implements NestedScrollingChild but always reports nested scrolling as off. The
 * setter and stop calls do nothing, and every query, start and dispatch method returns false. As a
 * result, a nested-scrolling parent gets no pre-scroll, scroll or fling events from it.
 */
package com.hz.browser.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingChild;
import android.webkit.WebView;

public class MyWebView extends WebView implements NestedScrollingChild {

    public MyWebView(Context context) {
        super(context);
    }

    /**
     * Requests to turn nested scrolling on are ignored, so isNestedScrollingEnabled stays false.
     */
    @Override
    public void setNestedScrollingEnabled(boolean b) {

    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return false;
    }

    @Override
    public boolean startNestedScroll(int i) {
        return false;
    }

    @Override
    public void stopNestedScroll() {

    }

    @Override
    public boolean hasNestedScrollingParent() {
        return false;
    }

    @Override
    public boolean dispatchNestedScroll(int i, int i1, int i2, int i3, @Nullable int[] ints) {
        return false;
    }

    @Override
    public boolean dispatchNestedPreScroll(int i, int i1, @Nullable int[] ints, @Nullable int[] ints1) {
        return false;
    }

    @Override
    public boolean dispatchNestedFling(float v, float v1, boolean b) {
        return false;
    }

    @Override
    public boolean dispatchNestedPreFling(float v, float v1) {
        return false;
    }

}
