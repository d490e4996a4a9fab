/*
 * A CheckBox subclass that adds no behavior; its only constructor is the one that inflation from
 * layout XML uses.
 */
package com.hz.browser.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 开关按钮：CheckBox 点击即切换并回调 onCheckedChanged，开关样式由布局里的 button 图片决定（日/夜间各一个）。
 */
@SuppressLint("AppCompatCustomView")
public class UISwitchButton extends CheckBox {

    public UISwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
