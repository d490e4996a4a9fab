/*
 * Exercises windows through MainActivity's card stack, a UCStackView. Windows are added from the
 * overview and picked by tapping a card. They are closed by the card's delete button, by a
 * synthetic swipe or by close all. Results are read from three places: tv_window_num, the windows
 * list and the noClosedData preference. Switching and closing animate, so every step waits for the
 * cards and for posted work before it asserts.
 */
package com.hz.browser;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hz.browser.activity.MainActivity;
import com.hz.browser.fragment.MainFragment;
import com.hz.browser.view.stackview.widget.UCStackView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


import static com.hz.browser.SearchTest.loaded;
import static com.hz.browser.SearchTest.searchFromHome;
import static com.hz.browser.SearchTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Job 10: windows (add at most 10, switch, close by button or swipe, close all). */
public class WindowsTest extends BrowserTest {

    static UCStackView stack(MainActivity main) {
        return main.findViewById(R.id.ucStackView);
    }

    /** Opens the window overview (the card stack) and waits until it is shown. */
    static void showPages(MainActivity main) {
        click(main, R.id.rl_show_pages);
        // ll_mode_full, the full-screen window layer, is GONE while the overview shows.
        waitFor("the overview", () -> main.findViewById(R.id.ll_mode_full).getVisibility() == View.GONE);
    }

    /** Waits for a card animation to end and what it started. */
    static void settleCards(MainActivity main) {
        // The animation is waited for first and settle second, so that work posted when the
        // animation ends also runs.
        waitFor("the cards to settle", () -> !stack(main).isAnimating());
        settle();
    }

    static void addWindow(MainActivity main) {
        showPages(main);
        click(main, R.id.iv_add_window);
        settle();
        // The new window counts as shown once the full-screen layer has slid back to a
        // translationY of 0.
        waitFor("the new window", () -> main.findViewById(R.id.ll_mode_full).getTranslationY() == 0);
    }

    private static String title(MainActivity main, int card) {
        // Card children follow window order; showtitletv holds the page title, such as 首页 for a
        // home window.
        return ((TextView) stack(main).getChildAt(card).findViewById(R.id.showtitletv)).getText().toString();
    }

    /** Drags a card sideways by half the stack's width and lets go, as a finger does. */
    private static void swipe(MainActivity main, int card) {
        UCStackView stack = stack(main);
        View c = stack.getChildAt(card);
        // The finger goes down 5 px above the card's bottom edge, at a quarter of the stack's
        // width.
        float y = c.getBottom() - 5, x = stack.getWidth() / 4f;
        long t = android.os.SystemClock.uptimeMillis();
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            // There are five moves of a tenth of the width each. For a 1000 px stack, x goes 350,
            // 450 and so on up to 750. The up event lands there 60 ms after the down, half the
            // width to the right of the start.
            stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + i * stack.getWidth() / 10f, y, 0));
        }
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + stack.getWidth() / 2f, y, 0));
        settleCards(main);
    }

    @Test
    public void addUpToTenWindowsTheEleventhRefused() {
        MainActivity main = startMain().get();
        // Starting from one window, nine additions (i = 2 to 10) bring the count to 10, and
        // tv_window_num is checked after each one.
        for (int i = 2; i <= 10; i++) {
            addWindow(main);
            assertEquals(String.valueOf(i), text(main, R.id.tv_window_num));
        }
        showPages(main);
        assertEquals(10, stack(main).getChildCount());
        // The eleventh add only shows the max_windows toast; neither the windows list nor the
        // stack grows.
        click(main, R.id.iv_add_window);
        assertEquals(main.getString(R.string.max_windows), ShadowToast.getTextOfLatestToast());
        assertEquals(10, windows(main).size());
        assertEquals(10, stack(main).getChildCount());
    }

    @Test
    public void switchCloseByButtonAndSwipeThenCloseAll() {
        MainActivity main = startMain().get();
        searchFromHome(main, ORIGIN + "/news/article/1");
        // The first window holds article 1 before three more are added. That makes it card 0, and
        // the newest home window card 3.
        BrowseTest.visit(main, ORIGIN + "/news/article/1", "页面一");
        MainFragment first = window(main);
        addWindow(main);
        addWindow(main);
        addWindow(main);
        assertNotSame(first, window(main));

        showPages(main);
        assertEquals("页面一", title(main, 0));
        assertEquals("首页", title(main, 3));
        // Tapping card 0 selects the first window and leaves the overview, with its article loaded
        // and full screen visible.
        stack(main).getChildAt(0).performClick();
        settleCards(main);
        assertSame(first, window(main));
        assertEquals(ORIGIN + "/news/article/1", loaded(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_mode_full).getVisibility());

        showPages(main);
        // Card 1 goes by its delete button. The former card 3 then sits at index 2, which the
        // swipe removes, leaving 2.
        stack(main).getChildAt(1).findViewById(R.id.delthispage).performClick();
        settleCards(main);
        swipe(main, 2);
        assertEquals(2, stack(main).getChildCount());
        assertEquals(2, windows(main).size());
        // Back leaves the overview with the first window still selected.
        BrowseTest.backKey(main);
        settleCards(main);
        assertSame(first, window(main));
        assertEquals("2", text(main, R.id.tv_window_num));

        showPages(main);
        click(main, R.id.tv_delete_all);
        settle();
        assertEquals(1, windows(main).size());
        assertTrue(window(main).isHome);
        assertEquals("1", text(main, R.id.tv_window_num));
        // The default x would show if the key were missing, so this proves close all stored an
        // empty string.
        assertEquals("", sp().getString("noClosedData", "x"));
    }

    /** Rule: closing the selected window selects the one before; closing an earlier one keeps the selection; closing the last leaves a fresh home window. */
    @Test
    public void closingWindowsKeepsTheRightSelection() {
        MainActivity main = startMain().get();
        searchFromHome(main, ORIGIN + "/news/article/1");
        BrowseTest.visit(main, ORIGIN + "/news/article/1", "页面一");
        addWindow(main);
        MainFragment second = window(main);
        addWindow(main);
        searchFromHome(main, ORIGIN + "/news/article/3");
        // The windows are now article 1, second (a home window) and article 3, and article 3 is
        // selected.
        BrowseTest.visit(main, ORIGIN + "/news/article/3", "页面三");

        showPages(main);
        // Card 2 is the selected article 3 window. Afterwards second must be selected, and article
        // 3 must not be recorded in noClosedData.
        stack(main).getChildAt(2).findViewById(R.id.delthispage).performClick();
        settleCards(main);
        click(main, R.id.tv_compelete);
        settleCards(main);
        assertSame(second, window(main));
        assertFalse(sp().getString("noClosedData", "").contains("/news/article/3"));

        showPages(main);
        // Card 0 lies before the selection, so second stays selected and one window remains.
        stack(main).getChildAt(0).findViewById(R.id.delthispage).performClick();
        settleCards(main);
        click(main, R.id.tv_compelete);
        settleCards(main);
        assertSame(second, window(main));
        assertEquals("1", text(main, R.id.tv_window_num));

        showPages(main);
        // Swiping the only window away replaces it with a new home window shown full screen, and
        // noClosedData becomes empty.
        swipe(main, 0);
        assertEquals(1, windows(main).size());
        assertNotSame(second, window(main));
        assertTrue(window(main).isHome);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_mode_full).getVisibility());
        assertEquals("", sp().getString("noClosedData", "x"));
    }
}
