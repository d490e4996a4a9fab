/*
 * A GridView that measures its full content height. The incoming height spec is replaced with
 * AT_MOST and a very large size, so the grid measures every row. It can then sit inside a
 * scrolling parent without scrolling on its own.
 */
package com.hz.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context) {
        super(context);
    }


    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        // Shifting right by 2 keeps the size within the 30 bits MeasureSpec leaves for size, since
        // the top 2 bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,

                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
