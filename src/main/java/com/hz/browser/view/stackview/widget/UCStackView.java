/*
 * Shows one card per adapter item in a vertically offset stack and runs every animation through
 * one ValueAnimator. Each adapter change rebuilds all cards from scratch. onMeasure gives each
 * card the inner width and either its own or half the height, and onLayout spaces the cards so the
 * stack fits. animateShow and selectPager scale one card between the stack and full size.
 * closePager or a sideways swipe slides a card out, removes it and reports its index. A running
 * animation blocks new swipes and closes.
 */
package com.hz.browser.view.stackview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.hz.browser.view.stackview.adapter.StackAdapter;

/**
 * 多窗口：每项一张卡片，上下层叠，间距按卡片数收紧，10 张也都在本控件内。
 * 横向滑过三分之一宽度或 closePager 会把卡片移出，先移除这张卡片，再回调 onChildDismissed(index)。
 */
public class UCStackView extends FrameLayout {

    /**
     * Length in milliseconds of every zoom, dismiss and snap-back animation.
     */
    private static final long DURATION = 250;

    public interface OnChildDismissedListener {
        void onChildDismissed(int index);
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    private StackAdapter mAdapter;
    private OnChildDismissedListener mDismissedListener;
    /**
     * Non-null only from startAnimator until its end listener clears it; isAnimating reports
     * exactly this.
     */
    private ValueAnimator mAnimator;
    /**
     * 等下一次布局后再开始的进入动画（卡片刚重建，还没有位置）
     */
    private Runnable mPendingShow;
    private final int mTouchSlop;
    /**
     * Card under the finger at ACTION_DOWN, or null when the press missed every card or an
     * animation was running.
     */
    private View mTouchCard;
    /**
     * Set once a horizontal drag passes touchSlop; from then on the stack owns the gesture.
     */
    private boolean mSwiping;
    private float mDownX, mDownY;

    public UCStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(StackAdapter adapter) {
        mAdapter = adapter;
        // With this observer, every later updateData call rebuilds the cards through
        // layoutChildren.
        adapter.setDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                layoutChildren();
            }
        });
        // Builds the cards at once for any data the adapter already holds.
        layoutChildren();
    }

    public void setOnChildDismissedListener(OnChildDismissedListener listener) {
        mDismissedListener = listener;
    }

    public boolean isAnimating() {
        return mAnimator != null;
    }

    /**
     * 用新建的卡片重建（不复用旧卡片，旧的预览图不会留下）
     */
    public void layoutChildren() {
        // Clearing first keeps child indexes equal to adapter positions 0 to count-1 after the
        // rebuild.
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            addView(mAdapter.createAndBind(this, i).itemView);
        }
    }

    /**
     * 进入多窗口：选中的卡片从铺满缩回堆里，其余卡片和 fullView 交替淡入淡出，结束后复原 fullView 再执行 onEnd。
     * windowsView 此时已显示。
     */
    public void animateShow(final int selectPosition, final View fullView, View windowsView, boolean animate, final Runnable onEnd) {
        // end() jumps a running animation to its final frame and runs its end callback, so the
        // earlier action finishes before this one begins.
        if (mAnimator != null) {
            mAnimator.end();
        }
        if (!animate) {
            // Without animation onEnd runs synchronously and no layout is requested.
            onEnd.run();
            return;
        }
        // The start waits for onLayout because freshly rebuilt cards have no size yet, and zoom
        // skips zero-sized cards.
        mPendingShow = new Runnable() {
            @Override
            public void run() {
                startAnimator(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float f = (float) animation.getAnimatedValue();
                        // As f goes 0 to 1 the zoom argument goes 1 to 0: the chosen card shrinks
                        // from full size into the stack, the other cards fade in and fullView
                        // fades out.
                        zoom(selectPosition, 1 - f);
                        fullView.setAlpha(1 - f);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        fullView.setAlpha(1f);
                        fullView.setScaleX(1f);
                        fullView.setScaleY(1f);
                        resetCards();
                        onEnd.run();
                    }
                });
            }
        };
        // The layout pass this requests is what runs the pending start.
        requestLayout();
    }

    /**
     * 选中的卡片放大到铺满本控件，结束后执行 onEnd 再复原卡片
     */
    public void selectPager(final int position, final Runnable onEnd) {
        if (mAnimator != null) {
            mAnimator.end();
        }
        // Drops any pending entry animation so a later layout cannot start it over this zoom.
        mPendingShow = null;
        startAnimator(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                zoom(position, (float) animation.getAnimatedValue());
            }
        }, new Runnable() {
            @Override
            public void run() {
                // onEnd runs while the card still fills the control; resetCards then puts every
                // card back into the stack.
                onEnd.run();
                resetCards();
            }
        });
    }

    public void closePager(int position) {
        // Ignored while any animation runs or when no card exists at that index.
        if (mAnimator == null && position >= 0 && position < getChildCount()) {
            // closePager always slides the card out to the right.
            dismiss(getChildAt(position), 1);
        }
    }

    private void dismiss(final View card, final int direction) {
        // Starting from the card's current offset and alpha lets a swipe continue smoothly into
        // the dismiss animation.
        final float startX = card.getTranslationX();
        final float startAlpha = card.getAlpha();
        startAnimator(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                // Example: a card swiped to 200px on a 900px-wide control with direction 1 sits at
                // 200 + 700f, reaching 900 at f=1, while its alpha falls to zero.
                card.setTranslationX(startX + (direction * getWidth() - startX) * f);
                card.setAlpha(startAlpha * (1 - f));
            }
        }, new Runnable() {
            @Override
            public void run() {
                // 先移除，回调里 getChildCount() 已是剩下的张数；后面的卡片下标减一，重新布局补上空位
                int index = indexOfChild(card);
                removeView(card);
                if (index >= 0 && mDismissedListener != null) {
                    mDismissedListener.onChildDismissed(index);
                }
            }
        });
    }

    /**
     * This overwrites mAnimator, so callers first end a running animation or check that none is
     * running.
     */
    private void startAnimator(ValueAnimator.AnimatorUpdateListener update, final Runnable onEnd) {
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(update);
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before onEnd so isAnimating is false inside the callback and the
                // callback can start another animation.
                mAnimator = null;
                onEnd.run();
            }
        });
        mAnimator.start();
    }

    /**
     * f=0 卡片在堆里，f=1 卡片铺满本控件、其余卡片完全透明
     */
    private void zoom(int position, float f) {
        // With the pivot at the top-left, scale runs from 1 to the control-to-card ratio and
        // translation cancels the layout offset. Example: a 1000x600 card at top 300 in a
        // 1000x1800 control at f=0.5 gets scaleY 2 and moves up 150.
        for (int i = 0; i < getChildCount(); i++) {
            View card = getChildAt(i);
            if (i != position) {
                card.setAlpha(1 - f);
            } else if (card.getWidth() > 0 && card.getHeight() > 0) {
                card.setPivotX(0);
                card.setPivotY(0);
                // A raised Z draws the chosen card above siblings that come later in the stack.
                card.setTranslationZ(1);
                card.setScaleX(1 + ((float) getWidth() / card.getWidth() - 1) * f);
                card.setScaleY(1 + ((float) getHeight() / card.getHeight() - 1) * f);
                card.setTranslationX(-card.getLeft() * f);
                card.setTranslationY(-card.getTop() * f);
            }
        }
    }

    /**
     * Undoes both the zoom and the swipe changes on every card.
     */
    private void resetCards() {
        for (int i = 0; i < getChildCount(); i++) {
            View card = getChildAt(i);
            card.setAlpha(1f);
            card.setScaleX(1f);
            card.setScaleY(1f);
            card.setTranslationX(0);
            card.setTranslationY(0);
            card.setTranslationZ(0);
        }
    }

    /**
     * 卡片高度：布局里的固定高度（不超过本控件），否则本控件的一半
     */
    private int cardHeight(View card, int height) {
        // Only an explicit pixel height counts; MATCH_PARENT and WRAP_CONTENT are negative
        // constants and fall back to half the height.
        int h = card.getLayoutParams().height;
        return h > 0 ? Math.min(h, height) : height / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Spec sizes are used whatever the mode, so the control takes exactly what its parent
        // offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View card = getChildAt(i);
            card.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cardHeight(card, innerHeight), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        int innerHeight = bottom - top - getPaddingTop() - getPaddingBottom();
        // Spacing is computed from the first card's height alone.
        int cardHeight = count > 0 ? getChildAt(0).getMeasuredHeight() : 0;
        // 间距最多半张卡片，卡片多时收紧到最后一张正好到底
        int step = count > 1 ? Math.max(0, Math.min(cardHeight / 2, (innerHeight - cardHeight) / (count - 1))) : 0;
        // Example: inner height 1800 and card height 600 give step min(300, 1200/4) = 300 for 5
        // cards, and min(300, 1200/9) = 133 for 10, where the last card ends at 9*133+600 = 1797.
        for (int i = 0; i < count; i++) {
            View card = getChildAt(i);
            int cardTop = getPaddingTop() + i * step;
            card.layout(getPaddingLeft(), cardTop, getPaddingLeft() + card.getMeasuredWidth(), cardTop + card.getMeasuredHeight());
        }
        // Runs the pending entry animation once cards have positions and sizes; it is cleared
        // first so a layout it triggers cannot run it twice.
        if (mPendingShow != null) {
            Runnable show = mPendingShow;
            mPendingShow = null;
            show.run();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts only after a swipe starts, so taps still reach the cards.
        return trackSwipe(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackSwipe(ev);
        // Returning true while a card is tracked keeps the rest of the gesture coming here.
        return mTouchCard != null;
    }

    /**
     * 横向滑动卡片：超过 touchSlop 才接管（点击仍交给卡片），松手时超过三分之一宽度就移出，否则弹回
     */
    private boolean trackSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mSwiping = false;
                mDownX = ev.getX();
                mDownY = ev.getY();
                // No card is tracked during an animation, so a swipe cannot start until it ends.
                mTouchCard = mAnimator == null ? findCard(mDownY) : null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchCard == null) {
                    break;
                }
                float dx = ev.getX() - mDownX;
                // A swipe starts only when horizontal travel exceeds touchSlop and also outweighs
                // vertical travel.
                if (!mSwiping && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mSwiping = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mSwiping) {
                    mTouchCard.setTranslationX(dx);
                    // Example: dx 450 on a 900px-wide control gives alpha 0.5; past the full width
                    // alpha stays 0.
                    mTouchCard.setAlpha(1 - Math.min(1f, Math.abs(dx) / getWidth()));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    float x = mTouchCard.getTranslationX();
                    // Example: on a 900px-wide control a release past 300px in either direction
                    // dismisses toward that side; a shorter swipe animates back to rest.
                    if (Math.abs(x) > getWidth() / 3f && mAnimator == null) {
                        dismiss(mTouchCard, x > 0 ? 1 : -1);
                    } else {
                        mTouchCard.animate().translationX(0).alpha(1f).setDuration(DURATION);
                    }
                }
                mSwiping = false;
                mTouchCard = null;
                break;
            default:
                break;
        }
        return mSwiping;
    }

    /**
     * y 处最上层的卡片
     */
    private View findCard(float y) {
        // Scans from the last child, which is drawn on top, so overlapping cards resolve to the
        // front one; only layout bounds are checked, not translation.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View card = getChildAt(i);
            if (y >= card.getTop() && y < card.getBottom()) {
                return card;
            }
        }
        return null;
    }
}
