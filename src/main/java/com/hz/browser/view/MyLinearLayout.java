/*
 * A LinearLayout that shows each touch event to an optional observer first and then dispatches it
 * unchanged. The observer sees events even when a child or an interception later consumes them.
 */
package com.hz.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 网页容器：每个触摸事件先交给 OnFingerTouch，再照常派发。
 */
public class MyLinearLayout extends LinearLayout {

    public interface OnFingerTouch {
        void onFingerTouch(MotionEvent event);
    }

    /**
     * Holds a single observer; setting a new one replaces it, and null turns observation off.
     */
    private OnFingerTouch onFingerTouch;

    public MyLinearLayout(Context context, AttributeSet attrs) {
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
