/*
 * Subclass of BaseLayout that adds nothing; UCRootView finds it by type and lays out the news
 * layer right under its bottom.
 */
package com.hz.browser.news.widget.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.hz.browser.news.base.BaseLayout;

/**
 * 首页头部（天气、搜索、推荐网址）。
 */
public class UCHeadLayout extends BaseLayout {

    public UCHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
