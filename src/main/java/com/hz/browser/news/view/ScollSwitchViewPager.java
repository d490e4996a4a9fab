/*
 * ViewPager subclass used for the channel pages; it adds only the constructor needed for XML
 * inflation and keeps all standard behaviour.
 */
package com.hz.browser.news.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 新闻频道的 ViewPager。
 */
public class ScollSwitchViewPager extends ViewPager {

    public ScollSwitchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
