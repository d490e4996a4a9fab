/*
 * Lets the user pick a text size level from 1 to 5 on a BubbleSeekBar and previews it on a sample
 * TextView. The level is read from SpUtils under "fontSize" on start, with 3 as the default, and
 * is written back each time the bar reports its final value. currentProgress avoids resizing the
 * preview again while dragging within the same level.
 */
package com.hz.browser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hz.browser.R;
import com.hz.browser.view.seekbar.BubbleSeekBar;
import com.hz.frame.base.BaseActivity;
import com.hz.frame.util.SpUtils;
import com.hz.frame.util.SystemBarTintManager;

public class FontSizeActivity extends BaseActivity {

    @BindView(R.id.bubbleSeekBar_text_size)
    BubbleSeekBar bubbleSeekBar_text_size;

    @BindView(R.id.tv_show_fontsize)
    TextView tv_show_fontsize;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Last level applied to the preview. It starts at the stored value so the first callback at
     * that level causes no redundant resize.
     */
    private int currentProgress;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FontSizeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_size);
        SystemBarTintManager.setAppbarColor(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Default 3 maps to a 16 sp preview in setTextsize.
        currentProgress = SpUtils.getInstance(this).getInt("fontSize", 3);
        bubbleSeekBar_text_size.setProgress(currentProgress);
        setTextsize(currentProgress);
        tv_title.setText("字体大小");
        bubbleSeekBar_text_size.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // Dragging reports the same level many times; the preview is resized only when the
                // level changes, for example from 3 to 4.
                if (currentProgress != i) {
                    setTextsize(i);
                    currentProgress = i;
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // Saves the setting only here, on the bar's final value, not during dragging.
                setTextsize(i);
                SpUtils.getInstance(FontSizeActivity.this).setInt("fontSize",i);
            }
        });
    }

    /**
     * Maps level to sp: 1→12, 2→14, 3→16, 4→20, 5→24. Any other value leaves the current size
     * unchanged.
     */
    private void setTextsize(int size) {
        switch (size) {
            case 1:
                tv_show_fontsize.setTextSize(12);
                break;
            case 2:
                tv_show_fontsize.setTextSize(14);
                break;
            case 3:
                tv_show_fontsize.setTextSize(16);
                break;
            case 4:
                tv_show_fontsize.setTextSize(20);
                break;
            case 5:
                tv_show_fontsize.setTextSize(24);
                break;
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
        }
    }
}
