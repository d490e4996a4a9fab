/*
 * A FrameLayout that passes every touch event to an optional listener before normal dispatch. The
 * listener returns nothing, so it can only observe and cannot change how the event is routed.
 */
package com.hz.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 首页/网页的根布局：每个触摸事件先交给 OnFingerTouch（边缘手势、地址栏滚动），再照常派发。
 */
public class MyFramLayout extends FrameLayout {

    public interface OnFingerTouch {
        void onFingerTouch(MotionEvent event);
    }

    /**
     * Replaced on each set call; while null, dispatch runs with no observer.
     */
    private OnFingerTouch onFingerTouch;

    public MyFramLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFingerTouchListener(OnFingerTouch onFingerTouch) {
        this.onFingerTouch = onFingerTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 监听者在子控件和拦截之前看到每个事件
        if (onFingerTouch != null) {
            onFingerTouch.onFingerTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
