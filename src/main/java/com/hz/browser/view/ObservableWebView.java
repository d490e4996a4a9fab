/*
 * A WebView that reports scroll deltas to a callback, tracks whether an overscroll reached the top
 * or bottom, and adds its own inertial scrolling after a fast flick. onTouchEvent records where
 * and when the finger went down and up, plus movement in 300 ms windows. On up or cancel,
 * startInertiaMove checks the flick's distance, duration and speed. If the flick qualifies, a
 * background thread computes decaying step lengths and posts each scrollBy to mHandler, reporting
 * every step to InertiaMoveBack. The touch code and the worker loop share mStopInertiaMove,
 * mLastY, mLastMoveStart, mLastMoveTime and mMotionStatus. Any new down or move sets
 * mStopInertiaMove, which ends the loop.
 */
package com.hz.browser.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.NestedScrollingChild;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import com.hz.frame.util.LogUtil;

//滑动向下返回数值变负
//滑动向上返回数值变正
public class ObservableWebView extends WebView implements NestedScrollingChild {
    /**
     * Created with the constructing thread's Looper, so the scroll steps posted by the worker
     * thread run on that thread, normally the UI thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    double distince = (double) msg.obj;
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private Context context;

    public ObservableWebView(Context context) {
        super(context);
        this.context = context;
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Starts true because a newly loaded page sits at the top. onOverScrolled updates it, and the
     * inertia loop reads it to stop scrolling upward at the top.
     */
    private boolean mIsScrolledToTop = true;
    private boolean mIsScrolledToBottom = false;
    private OnScrollChangedCallback mOnScrollChangedCallback;

    /**
     * Receives the change since the last scroll (l - oldl, t - oldt), not the absolute position.
     */
    public interface OnScrollChangedCallback {
        public void onScroll(int l, int t);
    }

    /**
     * Receives each signed pixel step the inertia loop has just scrolled by.
     */
    public interface InertiaMoveBack {
        public void inertiaMove(int distince);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScroll(l - oldl, t - oldt);
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY,
                                  boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        // At scrollY 0, a clamped overscroll means the top was hit. At any other offset, a clamped
        // one means the bottom was hit. This way the two flags are never both true.
        if (scrollY == 0) {
            mIsScrolledToTop = clampedY;
            mIsScrolledToBottom = false;
        } else {
            mIsScrolledToTop = false;
            mIsScrolledToBottom = clampedY;
        }
    }

    /**
     * 设置各个位置的变量值
     */
    //按下时间与抬起时间
    private long downTime;
    private long upTime;
    //按下坐标与抬起坐标
    private int upX, upY, downX, downY;

    // mMotionStatus: 0 = 手指按下, 1 = 手指抬起, 2 = 手指移动
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen Y is used so the window comparisons do not shift as the content scrolls under
        // the finger.
        long currentY = (int) event.getRawY();
        long currentTime = System.currentTimeMillis();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://手指按下
                downTime = System.currentTimeMillis();
                downX = (int) event.getX();
                downY = (int) event.getY();
                mMotionStatus = 0;
                mLastY = currentY;
                // Opens a new movement window at the touch-down point. The inertia direction is
                // later taken from mLastY minus this start.
                mLastMoveStart = mLastY;
                mLastMoveTime = currentTime;

                // A new touch stops any inertia loop still running from an earlier flick.
                mStopInertiaMove = true;

                mMouseDownX = (int) event.getX();
                mMouseDownY = (int) event.getY();
                mMouseMoveX = 0;
                mMouseMoveY = 0;
                break;
            case MotionEvent.ACTION_UP://手指抬起
            case MotionEvent.ACTION_CANCEL://点击事件被上层控件拦截的情况
                upTime = System.currentTimeMillis();
                upX = (int) event.getX();
                upY = (int) event.getY();
                mMotionStatus = 1;

                mLastY = currentY;
                // Inertia is judged here, before the move bookkeeping below runs for this final
                // event.
                startInertiaMove();

                // When more than 200 ms have passed since mMouseDownTime and the finger has
                // travelled over 20 px on an axis, the event goes to WebView and returns early.
                // Otherwise execution falls through into the ACTION_MOVE case.
                if (System.currentTimeMillis() - mMouseDownTime > 200
                        && (mMouseMoveX > 20 || mMouseMoveY > 20)) {
                    super.onTouchEvent(event);
                    return true;
                }
                // 未拦截时继续按移动处理
            case MotionEvent.ACTION_MOVE://手指移动
                // Each move also sets mStopInertiaMove, so finger movement stops the loop.
                mMotionStatus = 2;
                mLastY = currentY;
                mStopInertiaMove = true;
                // Windows last 300 ms. For example, a move at 1350 ms after a window opened at
                // 1000 ms opens a new window at the current Y. So direction reflects only the
                // latest part of the gesture.
                if (currentTime - mLastMoveTime > 300) {
                    mLastMoveTime = currentTime;
                    mLastMoveStart = currentY;
                }

                // Adds the travel since the previous event, then moves the reference point. A
                // back-and-forth drag therefore counts its full path, not just its net offset.
                mMouseMoveX += Math.abs(event.getX() - mMouseDownX);
                mMouseMoveY += Math.abs(event.getY() - mMouseDownY);
                mMouseDownX = (int) event.getX();
                mMouseDownY = (int) event.getY();
                break;
        }

        // The status is reset to 1 on every event. The worker's mMotionStatus == 1 check therefore
        // sees 1 once the event has been handled.
        mMotionStatus = 1;
        return super.onTouchEvent(event);
    }

    //移动距离与移动时间的最小值，超过后才认为是滑动事件
    private static final int minDistince = 100;
    private static final long minFlingTime = 500;
    private static final int minSpeed = 2400;//毎秒移动的像素
    private long mLastY = 0;
    private int mMotionStatus = 1;
    private long mMouseDownTime = 0;
    private int mMouseDownX = 0;
    private int mMouseDownY = 0;
    private int mMouseMoveX = 0;
    private int mMouseMoveY = 0;

    //开始启动线程进行滑动
    private void startInertiaMove() {
        //计算距离
        int distince = Math.abs(downX - upX) + Math.abs(downY - upY);
        int moveDistence = ViewConfiguration.get(context).getScaledTouchSlop();
        if (distince >= moveDistence && (upTime - downTime) <= minFlingTime) {
            //滚动的时间
            double time = Math.abs(upTime - downTime);
            //速度
            double speed = (Math.abs(downY - upY) * 1000) / (upTime - downTime);
            if (speed >= minSpeed && time >= minDistince) {
                mStopInertiaMove = false;

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            long lastTime;
                            lastTime = System.currentTimeMillis();
                            double start = 0.8d; //起始速度
                            double rate = -0.008d; //加速度

                            long currentTime = lastTime;
                            if (mMotionStatus == 1
                                    && mLastMoveTime > 0
                                    && currentTime - mLastMoveTime > 0) {

                                mStopInertiaMove = false;
                                // A finger that ended lower than the window start (moved down)
                                // gives -1, which scrolls toward the top. Moving up gives 1, which
                                // scrolls toward the bottom.
                                final int direct = mLastY - mLastMoveStart > 0
                                        ? -1 : 1;

                                int stepCount = 0;
                                // The loop ends on a stop request, on reaching the edge in the
                                // scroll direction, or when the speed test below is met.
                                while (!mStopInertiaMove) {
                                    try {
                                        if (mStopInertiaMove) {
                                            stopInertiaMove();
                                            break;
                                        } else if (direct == -1 && mIsScrolledToTop) {
                                            stopInertiaMove();
                                            break;
                                        } else if (direct == 1 && mIsScrolledToBottom) {
                                            stopInertiaMove();
                                            break;
                                        }

                                        currentTime = System.currentTimeMillis();
                                        // The real time since the previous step, in ms. The
                                        // physics uses it so the step length follows elapsed time
                                        // and not the nominal 5 ms pause.
                                        long sleep = currentTime - lastTime;

                                        // Speed starts at 0.8 px/ms and drops by 0.008 per ms
                                        // elapsed. For example, a 5 ms step lowers it to 0.76, and
                                        // single = 0.76 * 5 - 0.04 * 5 / 2 = 3.7 px. Speed reaches
                                        // 0 after about 100 ms.
                                        double move = rate * sleep;
                                        start += move;
                                        double single = start * sleep + move * sleep / 2; //通过匀加速运动公式 V0*T + (a*T2/2) (距离 = 起始速度 * 时间 + 加速度 * 时间的平方 / 2)
                                        // Stops only once speed is negative and more than 100
                                        // steps have run.
                                        if (start < 0 && stepCount > 100) {
                                            stopInertiaMove();
                                            break;
                                        } else {
                                            lastTime = currentTime;
                                        }
                                        stepCount++;
                                        final double distince = single; //转移数据到ui线程
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                int piexl;

                                                //如果移动距离不到一个像素，默认移动一个像素。否则该数值取整。
                                                piexl = (int) distince > 0 ? (int) distince : 1;
                                                // The sign is applied after the 1 px minimum, so the
                                                // minimum step still follows the flick direction.
                                                piexl *= direct;

                                                ObservableWebView.this.scrollBy(0, piexl);
                                                if (inertiaMoveBack != null) {
                                                    inertiaMoveBack.inertiaMove(piexl);
                                                }
                                            }
                                        });
                                        // Paces the loop at about one step every 5 ms, plus the
                                        // time the step itself takes.
                                        Thread.sleep(5);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            //sleep
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Set from both the UI thread (touch, stop) and the worker thread. Setting it to true ends the
     * current loop at its next check.
     */
    private Boolean mStopInertiaMove = true;

    /**
     * Clearing mLastMoveTime makes the next worker's mLastMoveTime > 0 check fail until a new
     * touch sets it again.
     */
    private void stopInertiaMove() {
        mLastY = 0;
        mMotionStatus = 1;
        mLastMoveTime = 0;
        mLastMoveStart = 0;
        mStopInertiaMove = true;
    }

    private long mLastMoveStart = 0;
    private long mLastMoveTime = 0;

    public InertiaMoveBack inertiaMoveBack;

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return mOnScrollChangedCallback;
    }

    public void setInertiaMoveBack(InertiaMoveBack call) {
        this.inertiaMoveBack = call;
    }

    public void setOnScrollChangedCallback(
            final OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }

    public boolean isNotScollPage() {
        // The distance still scrollable below the viewport, in pixels. For example, content height
        // 1000 at scale 2 gives 2000 - 800 - 1200 = 0, so the method returns true. Only an exact
        // zero counts, meaning the view is scrolled to the bottom or the content exactly fits.
        float y = getContentHeight() * getScale() - getHeight() - getScrollY();
        if (y == 0) {
            LogUtil.logE("trur===isNotScollPage");
            return true;
        } else {
            LogUtil.logE("false===isNotScollPage");
            return false;
        }
    }

}
