/*
 * A plain Dialog whose look comes from the theme given to the constructor; its content is the
 * dialog_loading_view layout, set in onCreate.
 */
package com.hz.browser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.hz.browser.R;

/**
 * 居中的小圆圈加载框，恢复窗口时显示
 */
public class LoadingView extends Dialog {

    public LoadingView(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading_view);
    }
}
