/*
 * A SeekBar with five levels stored internally as 0 to 4. setProgress subtracts one on the way in,
 * and the listener adapter adds one on the way out. The same whole level is reported as both the
 * int and the float argument.
 */
package com.hz.browser.view.seekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 字体大小条：档位 1~5。内部 max 为 4（setMin 要 API 26），对外的档位都加 1。
 */
@SuppressLint("AppCompatCustomView")
public class BubbleSeekBar extends SeekBar {

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(4);
        // 恢复状态会以内部值调用 setProgress，档位会少 1；档位由调用者从设置里读
        setSaveEnabled(false);
    }

    /**
     * 设置档位 1~5。
     */
    @Override
    public synchronized void setProgress(int level) {
        // Example: setProgress(3) stores 2; values outside 1 to 5 end up clamped by SeekBar to 0
        // or 4.
        super.setProgress(level - 1);
    }

    /**
     * Wraps the listener in an OnSeekBarChangeListener, replacing any listener set on the SeekBar
     * before.
     */
    public void setOnProgressChangedListener(final OnProgressChangedListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags and programmatic changes alike; fromUser tells them apart.
                listener.onProgressChanged(BubbleSeekBar.this, progress + 1, progress + 1, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 每次手势（包括点击）结束只调用一次
                int level = getProgress() + 1;
                listener.getProgressOnActionUp(BubbleSeekBar.this, level, level);
                listener.getProgressOnFinally(BubbleSeekBar.this, level, level, true);
            }
        });
    }
}
