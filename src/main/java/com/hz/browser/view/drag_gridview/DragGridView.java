/*
 * Extends GridView with hold-to-reorder, driven entirely from dispatchTouchEvent. A delayed
 * runnable starts the drag: it snapshots the pressed cell into a bitmap and has the adapter hide
 * that slot. Each move walks the item one slot at a time through the adapter toward the cell under
 * the finger, and dispatchDraw paints the snapshot at the finger. Release or cancel ends the drag
 * and restores every slot. Subclasses can pin positions through isFixed and turn off whole-content
 * measuring.
 */
package com.hz.browser.view.drag_gridview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 可拖动排序的网格（频道管理）。拖动关闭时就是普通 GridView；打开后按住不动 dragResponseMS 开始拖动：
 * 该格的截图跟着手指走，原位置隐藏，经过别的格子时逐格交换。真的拖动过就不再触发点击，按住没动松手仍算一次点击。
 */
public class DragGridView extends GridView {

    /**
     * Hold time in milliseconds before dragging starts; 1000 unless changed through
     * setDragResponseMS.
     */
    private long dragResponseMS = 1000;
    private boolean dragEnable;
    private boolean isDrag;
    /**
     * 手指是否离开按下点超过 touchSlop
     */
    private boolean moved;
    /**
     * down* is the press point and move* the latest finger point during a drag. offset* is the
     * press point relative to the dragged cell's top-left corner, so the snapshot keeps its grab
     * point under the finger.
     */
    private int downX, downY, moveX, moveY, offsetX, offsetY;
    /**
     * Adapter position the dragged item currently occupies; dragTo updates it after each one-slot
     * move.
     */
    private int dragPosition = INVALID_POSITION;
    /**
     * Non-null only between a successful startDrag and stopDrag; dispatchDraw uses it to decide
     * whether to paint the floating copy.
     */
    private Bitmap dragBitmap;
    /**
     * Null when the adapter does not implement DragGridBaseAdapter, which turns off all drag
     * handling.
     */
    private DragGridBaseAdapter dragAdapter;
    private final int touchSlop;
    /**
     * 按内容高度测量全部行（放在 ScrollView 里），DragGridView1 关闭
     */
    protected boolean measureAllRows = true;

    /**
     * Posted on press and removed on movement past slop, release or cancel, so dragging begins
     * only after an unbroken hold.
     */
    private final Runnable startDragRunnable = new Runnable() {
        @Override
        public void run() {
            startDrag();
        }
    };

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        dragAdapter = adapter instanceof DragGridBaseAdapter ? (DragGridBaseAdapter) adapter : null;
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    public void setDragResponseMS(long dragResponseMS) {
        this.dragResponseMS = dragResponseMS;
    }

    /**
     * 立即从适配器删除（调用者紧接着保存列表）
     */
    public void removeItemAnimation(int position) {
        if (dragAdapter != null) {
            dragAdapter.removeItem(position);
        }
    }

    /**
     * 不能拖动、也不能被放上去的位置
     */
    protected boolean isFixed(int position) {
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (measureAllRows) {
            // An AT_MOST height of Integer.MAX_VALUE >> 2 lets GridView size itself to all rows;
            // the shift keeps the value within the bits MeasureSpec reserves for size.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // An active drag keeps being handled even if setDragEnable(false) arrives mid-gesture;
        // without a drag adapter everything passes straight through.
        if ((!dragEnable && !isDrag) || dragAdapter == null) {
            return super.dispatchTouchEvent(ev);
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                dragPosition = pointToPosition(x, y);
                // Only a press on a movable cell schedules the drag; presses on gaps or fixed
                // cells behave as a plain grid.
                if (dragPosition != INVALID_POSITION && !isFixed(dragPosition)) {
                    postDelayed(startDragRunnable, dragResponseMS);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement past touchSlop on either axis cancels a pending start and marks the
                // gesture as moved, which later stops an unmoved-hold click.
                if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                    moved = true;
                    removeCallbacks(startDragRunnable);
                }
                if (isDrag) {
                    moveX = x;
                    moveY = y;
                    // Over gaps pointToPosition gives INVALID_POSITION, which dragTo ignores, so
                    // the item stays at its last slot.
                    dragTo(pointToPosition(x, y));
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(startDragRunnable);
                // This dispatch happens while isDrag is still true, so onTouchEvent consumes the
                // UP and GridView does not see it as a tap.
                boolean handled = super.dispatchTouchEvent(ev);
                if (isDrag) {
                    // Only an UP with no movement past slop becomes a click; a cancel never does.
                    stopDrag(ev.getActionMasked() == MotionEvent.ACTION_UP && !moved);
                }
                return handled;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startDrag() {
        // Child indexes start at the first visible position, so the adapter position is shifted
        // before lookup.
        View child = getChildAt(dragPosition - getFirstVisiblePosition());
        // If dragging was switched off during the wait or the cell has no size, isDrag stays false
        // and the gesture continues as a normal press.
        if (!dragEnable || child == null || child.getWidth() <= 0 || child.getHeight() <= 0) {
            return;
        }
        isDrag = true;
        // 取消子控件和自身正在进行的点击/长按，之后的事件都由本控件处理
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, downX, downY, 0);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        // Stops scrolling parents from taking over the gesture while the item is dragged.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        dragBitmap = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.ARGB_8888);
        child.draw(new Canvas(dragBitmap));
        // Example: a press at (130, 90) in a cell whose top-left is (100, 60) gives offsets (30,
        // 30), so the snapshot is drawn 30px up and left of the finger.
        offsetX = downX - child.getLeft();
        offsetY = downY - child.getTop();
        moveX = downX;
        moveY = downY;
        dragAdapter.setHideItem(dragPosition);
    }

    /**
     * 逐格移到 position（每步只交换相邻两格）
     */
    private void dragTo(int position) {
        // Gaps, the current slot and fixed slots never receive the item.
        if (position == INVALID_POSITION || position == dragPosition || isFixed(position)) {
            return;
        }
        while (dragPosition != position) {
            // Example: dragging from 2 to 5 calls reorderItems(2,3), then (3,4), then (4,5),
            // leaving dragPosition at 5.
            int next = dragPosition + (position > dragPosition ? 1 : -1);
            dragAdapter.reorderItems(dragPosition, next);
            dragPosition = next;
        }
        // The hidden slot follows the item, so the empty cell sits where the drop would land.
        dragAdapter.setHideItem(dragPosition);
    }

    private void stopDrag(boolean click) {
        isDrag = false;
        dragBitmap = null;
        dragAdapter.setHideItem(-1);
        invalidate();
        if (click) {
            // 按住没动：当作一次普通点击
            performItemClick(getChildAt(dragPosition - getFirstVisiblePosition()), dragPosition,
                    getAdapter().getItemId(dragPosition));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a drag every event stays with the grid instead of its children.
        if (isDrag) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Non-cancel events are swallowed during a drag so GridView neither scrolls nor clicks.
        // The synthetic cancel sent by startDrag still reaches GridView and resets its press
        // state.
        if (isDrag && ev.getActionMasked() != MotionEvent.ACTION_CANCEL) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the snapshot floats above every cell.
        if (dragBitmap != null) {
            canvas.drawBitmap(dragBitmap, moveX - offsetX, moveY - offsetY, null);
        }
    }
}
