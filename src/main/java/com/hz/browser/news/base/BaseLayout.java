/*
 * LinearLayout base for the home-screen layers. It listens to UCRootView's scroll progress and
 * moves itself along each enabled axis. Each axis interpolates linearly between a from offset and
 * a to offset, and the offset is worked out again whenever the range or the progress changes. A
 * disabled axis is left untouched, so the enable flags must be set before the init or progress
 * calls can take effect.
 */
package com.hz.browser.news.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.hz.browser.news.widget.layout.UCRootView;

/**
 * 首页的一层：随 UCRootView 的进度平移，translation = from + (to - from) * rate。
 */
public class BaseLayout extends LinearLayout implements UCRootView.OnScrollStateListener {

    private boolean transYEnable, transXEnable;
    private float fromY, toY, fromX, toX;
    /**
     * Last progress received; it is kept so that subclasses can draw from it and the init calls
     * can place the view at once.
     */
    protected float xRate, yRate;

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransYEnable(boolean transYEnable) {
        this.transYEnable = transYEnable;
    }

    public void setTransXEnable(boolean transXEnable) {
        this.transXEnable = transXEnable;
    }

    /**
     * 进度 0 对应 from，1 对应 to，立即按当前进度就位
     */
    public void initTranslationY(float from, float to) {
        fromY = from;
        toY = to;
        applyTranslation();
    }

    public void initTranslationX(float from, float to) {
        fromX = from;
        toX = to;
        applyTranslation();
    }

    @Override
    public void onScrollRate(float xRate, float yRate) {
        this.xRate = xRate;
        this.yRate = yRate;
        applyTranslation();
    }

    private void applyTranslation() {
        if (transYEnable) {
            // Example: from 0, to -300 and yRate 0.5 give a translationY of -150.
            setTranslationY(fromY + (toY - fromY) * yRate);
        }
        if (transXEnable) {
            setTranslationX(fromX + (toX - fromX) * xRate);
        }
    }
}
