/*
 * An ImageView the user can drag around the screen. onMeasure records the view's size and the
 * screen area below the status bar. onTouchEvent records the touch-down point, then moves the view
 * by the finger's offset once that offset passes 10 px on either axis. It clamps the new frame to
 * the screen area and places it with layout. isDrag lets callers tell a drag from a tap once the
 * gesture ends.
 */
package com.hz.browser.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.hz.browser.HzApplication;
import com.hz.frame.util.LogUtil;
import com.hz.frame.util.ScreenUtil;

@SuppressLint("AppCompatCustomView")
public class DragView extends ImageView {

    private int screenWidth, screenHeight;// 手机屏幕的宽度和高度
    private int height, width;// 控件的高度和宽度
    private float downX, downY;// 按下时的X轴和Y轴位置
    /**
     * Reset on every ACTION_DOWN and set once a move passes the threshold. It keeps its value
     * after ACTION_UP, so callers can read it from a click handler.
     */
    private boolean isDrag = false;//是否是拖动

    private Context context;

    public DragView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public boolean isDrag() {
        return isDrag;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();
        screenWidth = ScreenUtil.getScreenWidth(context);
        // The status bar height is subtracted so the bottom clamp stops the view above the screen
        // edge, not under the bar.
        screenHeight = ScreenUtil.getScreenHeight(context) -HzApplication.getInstance().getStatusBarHeight();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so normal press and click handling still happen. Its result is ignored,
        // and every enabled touch returns true so later events of the gesture keep arriving.
        super.onTouchEvent(event);

        if (!this.isEnabled()) {// 当前控件是否可用（设置不可用后无法拖动）
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:// 按下时的X,Y坐标
                isDrag = false;
                // These are view-relative coordinates and are not updated during moves. Because
                // the view itself moves under the finger, each later getX is measured from the
                // view's new position.
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:// 如果左右左右滑动距离大于10，认为是拖动
                LogUtil.logE("ACTION_MOVE");
                float moveX = event.getX() - downX;
                float moveY = event.getY() - downY;
                // Either axis alone can trigger a drag. For example, moveX 4 and moveY 12 counts
                // as a drag.
                if (Math.abs(moveX) > 10 || Math.abs(moveY) > 10) {
                    LogUtil.logE("Drag");
                    isDrag = true;
                    int left = (int) (this.getLeft() + moveX);
                    int right = width + left;
                    int top = (int) (this.getTop() + moveY);
                    int bottom = height + top;
                    //对上下左右坐标进行判断
                    if (left < 0) {//左边缘
                        left = 0;
                        right = left + width;
                    } else if (right > screenWidth) {//右边缘
                        right = screenWidth;
                        left = right - width;
                    }
                    if (top < 0) {//上边缘
                        top = 0;
                        bottom = top + height;
                    } else if (bottom > screenHeight) {//下边缘
                        bottom = screenHeight;
                        top = bottom - height;
                    }

                    this.layout(left, top, right, bottom);// 重绘的View所在位置（上下左右方位）
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only the pressed look is cleared. isDrag stays as it was until the next
                // ACTION_DOWN.
                this.setPressed(false);
                break;

            default:
                break;
        }
        return true;
    }
}
