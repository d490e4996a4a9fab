/*
 * Vertical layout that measures its children at their full height and keeps its scroll offset
 * between 0 and the content height minus the visible screen height. Every touch event passed to it
 * is first handed to an optional listener, then dispatched as normal. computeScroll moves the
 * content along the OverScroller's position through the clamped scrollTo.
 */
package com.hz.browser.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.RelativeLayout;

import com.hz.browser.HzApplication;
import com.hz.browser.R;

/**
 * 竖向拉伸 可以用于 搜索可添加网址叠加效果
 */
public class ScrollLinearLayout extends LinearLayout {

    /**
     * 滑动效果
     */
    private OverScroller mScroller;
    private LinearLayout ll_2_gridView;
    private RelativeLayout rl_top;
    private int myHeight;
    private int maxScollY;

    public ScrollLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //高度用大于给定的最大值，让它全部显示
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST));

        ll_2_gridView = (LinearLayout) findViewById(R.id.ll_2_gridView);
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        // getHeight returns sizes from the previous layout pass, so they are 0 during the first
        // measure. Example: grid 2000 plus top 300, against screenHight 1920 minus immerSionBar
        // 60, gives 2300 - 1860 = 440; a 1500 grid would give -60.
        myHeight = ll_2_gridView.getHeight() + rl_top.getHeight();
        //最大滚动高度
        maxScollY = myHeight - (HzApplication.screenHight - HzApplication.immerSionBar);

    }

    /**
     * 自身的触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public interface OnFingerTouch {
        public void onFingerTouch(MotionEvent event);
    }

    public OnFingerTouch onFingerTouch;

    public void setOnFingerTouchListener(OnFingerTouch onFingerTouch) {
        this.onFingerTouch = onFingerTouch;
    }


    /**
     * 拦截派发的事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //接受派发的 手指事件
        if (onFingerTouch != null) {
            // The listener sees each event before the children do, including events that are later
            // intercepted or left unhandled.
            onFingerTouch.onFingerTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }


    /**
     * 滑动的时候会被调用，纵向位置限制在 0 到最大滚动高度之间
     */
    @Override
    public void scrollTo(int x, int y) {
        // Negative positions are clamped to the top.
        if (y < 0) {
            y = 0;
        }

        // While maxScollY is negative (content fits on screen, or no layout has happened yet),
        // every scrollTo call is ignored, even one to 0.
        if (maxScollY >= 0) {
            if (y > maxScollY) {
                y = maxScollY;
            }
            // Skips redundant scrolls when the clamped position matches the current one.
            if (y != getScrollY()) {
                super.scrollTo(x, y);
            }
        }

    }

    @Override
    public void computeScroll() {
        // While the scroller is still running, each frame applies its current y and invalidates to
        // request the next computeScroll.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }


}
