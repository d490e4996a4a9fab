/*
 * A single window card in a multi-window list. The constructor inflates the card layout and binds
 * its child views, and setters then fill in the title, thumbnail, icon and selection colours.
 * Touches on ll_item drag the card vertically. If the card is released more than a quarter of its
 * height above where it started, it plays a fade-and-rise animation and then posts DelThisPage
 * with pageId on the default EventBus. A press shorter than 200 ms that does not delete posts
 * ClickThisPage instead.
 */
package com.hz.browser.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hz.browser.R;
import com.hz.browser.event.ClickThisPage;
import com.hz.browser.event.DelThisPage;
import com.hz.frame.base.BaseActivity;
import com.hz.frame.util.SpUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 主页面的多窗口
 */
public class PageView extends FrameLayout implements View.OnTouchListener {

    /**
     * The bound views below are null until ButterKnife.bind runs in the constructor, so no setter
     * may be called before that.
     */
    @BindView(R.id.delthispage)
    ImageView delthispage;
    @BindView(R.id.img_icon)
    ImageView img_icon;
    @BindView(R.id.img_multi)
    ImageView img_multi;
    @BindView(R.id.ll_item)
    LinearLayout ll_item;
    @BindView(R.id.showtitletv)
    TextView showtitletv;
    /**
     * Identifies this card in every posted event and is appended to the initial title text.
     */
    private int pageId;

    /**
     * Set on release when the drag passes the delete threshold; it suppresses the click event for
     * that gesture.
     */
    private boolean isDel = false;
    /**
     * Once set, it keeps the parent from intercepting for the rest of the gesture, even if later
     * motion turns mostly horizontal.
     */
    private boolean isDrag = false;
    private boolean isSelect = false;
    /**
     * ll_item bounds captured at ACTION_DOWN; used to restore the card and as the reference for
     * the delete threshold.
     */
    private int oldTop;
    private int oldBottom;
    private int oldLeft;
    private int oldRight;
    /**
     * ll_item bounds read on each move, before the offset is added.
     */
    private int top;
    private int bottom;
    private int left;
    private int right;
    private float mov_y;
    private float mov_x;
    private long downTime;
    /**
     * Upper bound in milliseconds on press duration for a gesture to count as a click.
     */
    private static final long isClickTime = 200;
    private BaseActivity activity;
    /**
     * setSelect swaps the home icon only while this field still equals the default.
     */
    private String title = "首页";

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * A stored dayNightMode of 0 selects the day colours and any other value selects the night
     * colours. Selecting changes the title colour and, for the default title, the icon.
     * Deselecting changes only the colour and leaves the icon as it is.
     */
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
        if (SpUtils.getInstance(activity).getInt("dayNightMode", 0) == 0) {
            if (this.isSelect) {
                showtitletv.setTextColor(activity.getResources().getColor(R.color.day_window_title));
                if (title.equals("首页")) {
                    img_icon.setImageResource(R.drawable.windows_ic__home_choose);
                }
            } else {
                showtitletv.setTextColor(activity.getResources().getColor(R.color.day_main_text));
            }
        } else {
            if (this.isSelect) {
                showtitletv.setTextColor(activity.getResources().getColor(R.color.night_window_title));
                if (title.equals("首页")) {
                    img_icon.setImageResource(R.drawable.night_windows_ic__home_choose);
                }
            } else {
                showtitletv.setTextColor(activity.getResources().getColor(R.color.night_main_text));
            }
        }
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setThumbPic(Bitmap bitmap) {
        //装载缩略图
        this.img_multi.setImageBitmap(bitmap);
    }

    /**
     * Replaces the text that initView set (title plus pageId) with exactly this title, and updates
     * the field checked by setSelect.
     */
    public void setTitle(String title) {
        this.title = title;
        showtitletv.setText(title);
    }

    public void setImgIcon(Bitmap bitmap) {
        img_icon.setImageBitmap(bitmap);
    }

    /**
     * Order matters: activity is stored before inflating, the layout must be inflated before bind
     * can find the ids, and initView needs the bound views.
     */
    public PageView(BaseActivity activity, int pageId) {
        super(activity);
        this.activity = activity;
        setPageId(pageId);
        LayoutInflater.from(activity).inflate(R.layout.item_multi, this);
        ButterKnife.bind(this, this);
        initView();
    }

    private void initView() {
        // The delete button runs the same animation as a drag-delete, so DelThisPage is posted
        // only from the animation's end callback.
        delthispage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                delAnime(ll_item);
            }
        });
        // For example, pageId 3 shows "首页3", while the title field keeps the default value.
        showtitletv.setText(title + pageId);
        ll_item.setOnTouchListener(this);
    }

    /**
     * 删除窗口的显示动画
     */
    public void delAnime(View v) {
        // Fades the view out while moving it 1500 px upward over 300 ms; the event is posted after
        // both animations finish.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(v, "alpha", 1f, 0f);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(v, "translationY", 0, -1500f);
        animatorSet.playTogether(alpha, translationY);
        animatorSet.setDuration(300);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                EventBus.getDefault().post(new DelThisPage(pageId));

            }
        });
        animatorSet.start();
    }

    /**
     * Finger position at ACTION_DOWN, relative to ll_item.
     */
    float point_x;
    float point_y;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        //手指落下屏幕
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            //重置拖动和删除状态
            isDrag = false;
            isDel = false;

            //用来判断是否是一个点击事件
            downTime = System.currentTimeMillis();

            //记录按下时候的坐标
            point_x = event.getX(); // 点击的位置
            point_y = event.getY();

            //记录下子控件的坐标
            oldLeft = ll_item.getLeft();
            oldRight = ll_item.getRight();
            oldTop = ll_item.getTop();
            oldBottom = ll_item.getBottom();
        }
        //拖动的时候做的事情
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            //手指落下后移上的位置与落下 位置 的差值
            mov_x = event.getX() - point_x;
            // The coordinates are local to ll_item, which is itself moved on every event, so each
            // offset is roughly the finger's travel since the last relayout. The gesture counts as
            // vertical when |dy| >= |dx|/2: dx 40, dy 20 passes, while dx 50, dy 20 fails and lets
            // the parent intercept.
            mov_y = event.getY() - point_y;
            //判断是否是一个竖向拖动事件
            //如果是那么就禁止父View拦截
            if (Math.abs(mov_y) >= Math.abs(mov_x) / 2 || isDrag) {
                //竖向拖动响应
                getParent().requestDisallowInterceptTouchEvent(true);
                isDrag = true;
            } else {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            //加上差值 来更新上、下 距离来达到 拖动的效果
            left = ll_item.getLeft();
            // The card shifts only vertically and moves on every move event, whether or not the
            // gesture was judged vertical.
            right = ll_item.getRight();
            top = ll_item.getTop();
            bottom = ll_item.getBottom();
            //上下控件可拖动
            ll_item.layout(left, top + (int) mov_y, right, bottom + (int) mov_y);
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            isDrag = false;
            //上移超过控件高度的四分之一则删除
            if (oldTop - ll_item.getTop() > ll_item.getHeight() / 4) {
                // Uses integer division, so with a height of 400 the card must rise more than 100
                // px. A downward drag gives a negative difference and never deletes.
                isDel = true;
                delAnime(ll_item);
            } else {
                //复原该Layout
                ll_item.layout(oldLeft, oldTop, oldRight, oldBottom);
            }
            // Only elapsed time and isDel are checked, so a fast short drag that is not deleted
            // also counts as a click.
            long new_time = System.currentTimeMillis();
            if ((new_time - downTime) < isClickTime && !isDel) {
                EventBus.getDefault().post(new ClickThisPage(pageId));
            }
        }

        if (event.getAction() == MotionEvent.ACTION_CANCEL) {

            // A cancelled gesture only puts the card back; no event is posted.
            isDrag = false;
            isDel = false;

            //复原控件
            ll_item.layout(oldLeft, oldTop, oldRight, oldBottom);
        }
        // Consuming every event keeps the later move, up and cancel events coming to this
        // listener.
        return true;
    }
}
