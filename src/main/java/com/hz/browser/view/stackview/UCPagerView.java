/*
 * A FrameLayout with no added behavior that declares the callback for a card's select and close
 * actions, each identified by an integer key.
 */
package com.hz.browser.view.stackview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 多窗口卡片。卡片的点击和关闭经 CallBack 报告窗口 id（UCPager.getKey()）。
 */
public class UCPagerView extends FrameLayout {

    public interface CallBack {
        void onSelect(int key);

        void onClose(int key);
    }

    public UCPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
