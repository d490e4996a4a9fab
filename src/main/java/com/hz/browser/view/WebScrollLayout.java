/*
 * A vertical LinearLayout whose first child is a header that can be scrolled out of view.
 * onMeasure lays the children out in the layout's height plus the header height. scrollTo clamps
 * the vertical offset between zero and that same header height, so the header can only be pushed
 * away and pulled back.
 */
package com.hz.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 网页区：第一个子控件是地址栏（rl_web_head），下面是网页。scrollBy 正值把地址栏滚出去，负值再滚回来，
 * 纵向位置限制在 0 到地址栏高度之间。地址栏下面的子控件按本布局的整个高度测量，滚出地址栏后底部不留空。
 */
public class WebScrollLayout extends LinearLayout {

    /**
     * 只供调用者读取（网页能否滚动），不限制 scrollTo。
     */
    private boolean scrollable;

    public WebScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    private int headHeight() {
        View head = getChildAt(0);
        // A missing or GONE header counts as zero height, which disables the extra measuring and
        // pins the scroll offset at zero.
        return head == null || head.getVisibility() == GONE ? 0 : head.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int head = headHeight();
        if (head > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // 多给出地址栏的高度，下面的网页区就正好是本布局的高度
            int height = getMeasuredHeight();
            // Example: a 1000px-tall layout with a 100px header remeasures its children in 1100px,
            // then reports 1000px so its parent still sees the original size.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + head, MeasureSpec.EXACTLY));
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        int max = headHeight();
        if (y > max) {
            y = max;
        }
        // Example: with a 100px header, scrollBy(0, 300) from 0 lands on 100 and scrollBy(0, -300)
        // lands on 0.
        if (y < 0) {
            y = 0;
        }
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }
}
