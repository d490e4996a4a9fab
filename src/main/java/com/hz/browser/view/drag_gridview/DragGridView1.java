/*
 * A DragGridView that measures normally and starts dragging after half the system long-press
 * timeout. It treats the last adapter position as fixed, so that item can neither be dragged nor
 * take a dragged item's place.
 */
package com.hz.browser.view.drag_gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewConfiguration;

/**
 * 首页常用网址网格。格子自己处理点击和长按，所以拖动打开时在格子的长按之前（系统长按时间的一半）开始拖动，
 * 并取消格子的触摸。最后一格是"添加"，既不能拖动也不能被放上去。拖动关闭时完全不干预。
 */
public class DragGridView1 extends DragGridView {

    public DragGridView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        measureAllRows = false;
        setDragResponseMS(ViewConfiguration.getLongPressTimeout() / 2);
    }

    @Override
    protected boolean isFixed(int position) {
        return position == getCount() - 1;
    }
}
