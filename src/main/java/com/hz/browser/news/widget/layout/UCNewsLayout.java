/*
 * Adds nothing to BaseLayout; its type alone lets UCRootView pick it out of its children for the
 * special measuring and placement.
 */
package com.hz.browser.news.widget.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.hz.browser.news.base.BaseLayout;

/**
 * 新闻层（频道栏和新闻列表）。UCRootView 把它放在 UCHeadLayout 下面，高度为根布局高度减去顶部搜索栏高度。
 */
public class UCNewsLayout extends BaseLayout {

    public UCNewsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
