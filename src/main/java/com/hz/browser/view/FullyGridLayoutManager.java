/*
 * A GridLayoutManager subclass that only forwards its constructor arguments, so all measuring and
 * layout come from the parent class.
 */
package com.hz.browser.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 让 wrap_content 的 RecyclerView 显示全部行（GridLayoutManager 本身已自动测量）。
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
