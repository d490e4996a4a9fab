/*
 * Home-screen container that turns drags into two progress values and broadcasts them to every
 * attached listener. A drag starts only from mode 1 or 5, once the movement passes the touch slop
 * along the dominant axis. Finger travel then maps to progress over xDistance or yDistance. On
 * release, or through back2Home and back2Normal, a 250 ms animation settles the progress on 0 or 1
 * and sets the resting mode. It also sizes the news layer and places it under the head layer
 * during measure and layout.
 */
package com.hz.browser.news.widget.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.hz.browser.R;
import com.hz.frame.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页根布局：持有横向进度 xRate 和纵向进度 yRate（0~1），每次变化都推给各层，各层自己平移。
 * 模式：1 首页，2 纵向移动中，3 新闻，4 横向移动中，5 收藏。
 * 首页时上滑（先于新闻列表）进入新闻，左滑进入收藏；收藏时右滑回首页。新闻模式和编辑网址时不拦截。
 */
public class UCRootView extends FrameLayout {

    public interface OnScrollStateListener {
        void onScrollRate(float xRate, float yRate);
    }

    /**
     * Length in milliseconds of every settle animation.
     */
    private static final long DURATION = 250;

    private final List<OnScrollStateListener> listeners = new ArrayList<>();
    /**
     * Starts at 1 (home). Modes 2 and 4 last only while a drag or an animation is running.
     */
    private int mode = 1;
    private float xRate, yRate;
    private int xDistance, yDistance;
    private boolean editing;
    /**
     * True from startDrag until release; while it is true, both the intercept and the touch
     * handlers claim the events.
     */
    private boolean dragging;
    private float downX, downY, startRate;
    private ValueAnimator animator;
    private final int touchSlop;
    private UCHeadLayout headLayout;
    private UCNewsLayout newsLayout;

    public UCRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void attachScrollStateListener(OnScrollStateListener listener) {
        // Duplicates are ignored. A new listener gets the current progress at once, so it is
        // placed without waiting for any motion.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            listener.onScrollRate(xRate, yRate);
        }
    }

    public void removeScrollStateListener(OnScrollStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * xDistance：左滑多远进度到 1（屏幕宽）；yDistance：上滑多远进度到 1（头部高）。都不为 0 之前不响应滑动
     */
    public void setFinalDistance(int xDistance, int yDistance) {
        this.xDistance = xDistance;
        this.yDistance = yDistance;
    }

    public int getMode() {
        return mode;
    }

    public void showCurmDirection() {
        // Only writes the current mode and progress to the log; it changes nothing.
        LogUtil.logE("UCRootView mode=" + mode + " xRate=" + xRate + " yRate=" + yRate);
    }

    /**
     * 从收藏回首页
     */
    public void back2Home() {
        // Does not check the mode; it cancels any running animation and settles xRate at 0.
        animateTo(true, 0f, 1);
    }

    /**
     * 从新闻回首页
     */
    public void back2Normal() {
        animateTo(false, 0f, 1);
    }

    /**
     * 编辑常用网址期间不拦截滑动
     */
    public void requierEidtPage() {
        editing = true;
    }

    public void releaseEditPage() {
        editing = false;
    }

    private void setRate(float x, float y) {
        // Clamped so that a drag past either end stops at 0 or 1 instead of overshooting.
        xRate = Math.max(0f, Math.min(1f, x));
        yRate = Math.max(0f, Math.min(1f, y));
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onScrollRate(xRate, yRate);
        }
    }

    /**
     * 动画到 target，结束时正好等于 target 并进入 endMode
     */
    private void animateTo(final boolean horizontal, final float target, final int endMode) {
        // The listeners are removed before cancel, because cancel also fires onAnimationEnd. That
        // would jump the progress to the old target, set the old end mode and clear the animator
        // field.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        // The mode marks movement right away, so canDrag stays false until the animation ends.
        mode = horizontal ? 4 : 2;
        animator = ValueAnimator.ofFloat(horizontal ? xRate : yRate, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Only the animated axis changes; the other axis keeps its current value.
                setRate(horizontal ? value : xRate, horizontal ? yRate : value);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing animator and then setting the end mode is what lets canDrag accept the
                // next drag.
                animator = null;
                setRate(horizontal ? target : xRate, horizontal ? yRate : target);
                mode = endMode;
            }
        });
        animator.start();
    }

    private boolean canDrag() {
        // Both distances must be set, no edit may be in progress and no animation running, and the
        // view must rest at home or favourites. News mode 3 never starts a drag here.
        return xDistance > 0 && yDistance > 0 && !editing && animator == null && (mode == 1 || mode == 5);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a drag begins, returning true takes the rest of the gesture away from the children.
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When no child took the DOWN event, returning canDrag keeps this view receiving the MOVE
        // events, so a drag can also start on empty space.
        return track(ev) || canDrag();
    }

    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts fresh from its DOWN point.
                dragging = false;
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (!dragging && canDrag()) {
                    // Up-swipe from home: dy must be negative by more than the slop and larger
                    // than dx. For example, with a slop of 8, dx 3 and dy -12 start a vertical
                    // drag.
                    if (mode == 1 && -dy > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                        startDrag(2, ev);
                    } else if ((mode == 1 && -dx > touchSlop || mode == 5 && dx > touchSlop) && Math.abs(dx) > Math.abs(dy)) {
                        startDrag(4, ev);
                    }
                } else if (dragging) {
                    if (mode == 2) {
                        // Upward travel raises the progress: with yDistance 600, a dy of -150 from
                        // 0 gives a yRate of 0.25.
                        setRate(xRate, startRate - dy / yDistance);
                    } else {
                        // The same holds for x: from home, a left travel of 270 over an xDistance
                        // of 1080 gives 0.25; from favourites, right travel lowers the progress
                        // from 1.
                        setRate(startRate - dx / xDistance, yRate);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (mode == 2) {
                        // Snaps to whichever end is nearer; exactly 0.5 falls back to home.
                        animateTo(false, yRate > 0.5f ? 1f : 0f, yRate > 0.5f ? 3 : 1);
                    } else {
                        animateTo(true, xRate > 0.5f ? 1f : 0f, xRate > 0.5f ? 5 : 1);
                    }
                }
                break;
            default:
                break;
        }
        // Returns true only while dragging, which decides whether this view claims the events.
        return dragging;
    }

    private void startDrag(int moveMode, MotionEvent ev) {
        dragging = true;
        mode = moveMode;
        startRate = moveMode == 2 ? yRate : xRate;
        // 从越过 touchSlop 的位置算起，进度不跳
        downX = ev.getX();
        downY = ev.getY();
        if (getParent() != null) {
            // Stops ancestors, such as a scrolling parent, from taking over the gesture in the
            // middle of a drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are looked up by type on each measure pass; the last match of each type wins.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof UCHeadLayout) {
                headLayout = (UCHeadLayout) child;
            } else if (child instanceof UCNewsLayout) {
                newsLayout = (UCNewsLayout) child;
            }
        }
        View topBar = findViewById(R.id.llTopSearchBar);
        if (newsLayout != null && topBar != null) {
            // 新闻层上移到顶部搜索栏下面后正好到底
            int height = Math.max(0, getMeasuredHeight() - topBar.getMeasuredHeight());
            // The news layer is measured again with EXACTLY after the normal pass, so this height
            // overrides its own. For example, a root of 1920 and a bar of 150 give 1770.
            newsLayout.measure(MeasureSpec.makeMeasureSpec(newsLayout.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after FrameLayout's layout and replaces the news layer's vertical position while
        // keeping its left and right. It uses the head's laid-out bottom, which ignores
        // translationY, so the two layers move relative to each other only through their own
        // translations.
        if (headLayout != null && newsLayout != null) {
            // 新闻层紧接在头部下面
            int newsTop = headLayout.getBottom();
            newsLayout.layout(newsLayout.getLeft(), newsTop, newsLayout.getRight(), newsTop + newsLayout.getMeasuredHeight());
        }
    }
}
