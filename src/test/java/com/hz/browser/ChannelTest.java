/*
 * Tests ChannelActivity, reached from the home window's edit button. names() waits until a grid
 * has laid out every adapter item and reads their labels; tap() clicks an item by position; drag()
 * presses, holds so the long press starts a drag, moves onto the target and releases; stored()
 * decodes the "myChannel" preference. The first test adds, removes, reorders and picks a channel,
 * then checks that the home tabs and pager follow the returned result. The second checks that the
 * selection reported on back follows a dragged channel.
 */
package com.hz.browser;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hz.browser.activity.ChannelActivity;
import com.hz.browser.activity.MainActivity;
import com.hz.browser.fragment.MainFragment;
import com.hz.browser.fragment.NewsListFragment;
import com.hz.browser.news.model.TagModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: channel management, and the home page's news tabs following it. */
public class ChannelTest extends BrowserTest {

    @Test
    public void channelsAddRemoveReorderAndPick() {
        MainActivity main = startMain().get();
        MainFragment home = windows(main).get(0);
        NewsTest.firstPage(home, "推荐");
        home.getView().findViewById(R.id.rl_edit_channel).performClick();
        idle(100);
        // The edit button starts ChannelActivity for a result, which is fed back to main later.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        ChannelActivity screen = Robolectric.buildActivity(ChannelActivity.class, request.intent).setup().get();
        GridView mine = screen.findViewById(R.id.dragGridView_my_channel);
        GridView more = screen.findViewById(R.id.gv_tuijian_channel);
        assertEquals(Arrays.asList("推荐", "科技", "体育"), names(mine));
        assertEquals(Arrays.asList("财经", "娱乐"), names(more));

        // Tapping a channel in the lower grid moves it to the end of the user's channels.
        tap(more, 0);
        assertEquals(Arrays.asList("推荐", "科技", "体育", "财经"), names(mine));
        assertEquals(Arrays.asList("娱乐"), names(more));
        // In edit mode taps on the user's grid remove channels, except the first, which is kept.
        click(screen, R.id.tv_edit_or_compelete);
        tap(mine, 0); // the first channel stays
        // The removed channel goes to the end of the lower grid.
        tap(mine, 1);
        assertEquals(Arrays.asList("推荐", "体育", "财经"), names(mine));
        assertEquals(Arrays.asList("娱乐", "科技"), names(more));
        // Dragging index 2 onto index 1 turns [推荐, 体育, 财经] into [推荐, 财经, 体育].
        drag(mine, 2, 1);
        assertEquals(Arrays.asList("推荐", "财经", "体育"), names(mine));
        // The new order is saved to preferences right away, not only when the screen closes.
        assertEquals(Arrays.asList("推荐", "财经", "体育"), stored());
        click(screen, R.id.tv_edit_or_compelete);
        // Out of edit mode, tapping a channel picks it and closes the screen with a result.
        tap(mine, 1);

        assertEquals(1007, shadowOf(screen).getResultCode());
        // Hands the screen's result to main as the platform would, so the home tabs rebuild.
        shadowOf(main).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle(200);
        TabLayout tabs = home.getView().findViewById(R.id.tlUCNewsTab);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("推荐", "财经", "体育"), titles);
        // The pager moves to the picked channel, index 1 in the new order.
        assertEquals(1, ((ViewPager) home.getView().findViewById(R.id.vpUCNewsPager)).getCurrentItem());
        NewsListFragment finance = NewsTest.firstPage(home, "财经");
        assertEquals(4, NewsTest.news(finance).get(0).getCategoryID());
    }

    /** Rule: the selected channel keeps its selection when dragged, and back reports its new place. */
    @Test
    public void draggedSelectionIsReportedOnBack() {
        NewsTest.firstPage(windows(startMain().get()).get(0), "推荐");
        // Started directly with the channel at index 1 (科技) selected.
        ChannelActivity screen = Robolectric.buildActivity(ChannelActivity.class, new Intent().putExtra("selectItem", 1)).setup().get();
        GridView mine = screen.findViewById(R.id.dragGridView_my_channel);
        click(screen, R.id.tv_edit_or_compelete);
        // Dragging index 1 onto 2 moves the selected channel to index 2.
        drag(mine, 1, 2);
        assertEquals(Arrays.asList("推荐", "体育", "科技"), names(mine));
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back reports the selected channel's new index, 2, not the one it started with.
        assertEquals(2, shadowOf(screen).getResultIntent().getIntExtra("selectItem", -1));
    }

    private static List<String> names(GridView grid) {
        // Children appear only after layout, so the count is polled until it matches the adapter.
        waitFor("the channels laid out", () -> grid.getChildCount() == grid.getAdapter().getCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_channel_name)).getText().toString());
        }
        return names;
    }

    private static List<String> stored() {
        List<String> names = new ArrayList<>();
        for (TagModel t : JSON.parseArray(sp().getString("myChannel", ""), TagModel.class)) {
            names.add(t.getCategoryName());
        }
        return names;
    }

    private static void tap(GridView grid, int i) {
        names(grid);
        // Passes position and id both as i, matching the child at that position.
        grid.performItemClick(grid.getChildAt(i), i, i);
        idle(100);
    }

    /** Press on one channel, hold until the drag starts, move onto the other, release. */
    private static void drag(GridView grid, int from, int to) {
        names(grid);
        View a = grid.getChildAt(from), b = grid.getChildAt(to);
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a.getLeft() + a.getWidth() / 2f, a.getTop() + a.getHeight() / 2f, 0));
        // Holding 300 ms of real time before the move lets the long press start the drag.
        idle(300);
        float x = b.getLeft() + b.getWidth() / 2f, y = b.getTop() + b.getHeight() / 2f;
        t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        // The release comes 10 ms after the move at the same point, dropping the channel on the
        // target.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }
}
