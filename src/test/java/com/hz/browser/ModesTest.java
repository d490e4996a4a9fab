/*
 * Robolectric tests that switch the night, no-image, no-trace and full-screen modes from the menu
 * of a started MainActivity, then check shared preferences, the JavaScript each page's WebView
 * last evaluated, WebView image settings and the colours and visibility of views. Each test builds
 * its own MainActivity and uses the inherited BrowserTest helpers to open sites, press menu items,
 * wait and idle the looper. A night or day switch starts a transition screen for a result, and
 * main recolours only after returnFrom hands a cancelled result back, so colour checks come after
 * that call. The search helper runs SearchActivity the same way and forwards its real result.
 */
package com.hz.browser;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.hz.browser.activity.Day2NightActivity;
import com.hz.browser.activity.MainActivity;
import com.hz.browser.activity.Night2DayActivity;
import com.hz.browser.activity.SearchActivity;
import com.hz.browser.activity.SettingActivity;
import com.hz.browser.view.stackview.widget.UCStackView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 23-26: the night, no-image, no-trace and full-screen modes of the menu. */
public class ModesTest extends BrowserTest {

    @Test
    public void nightModeInjectsScriptAndRecolours() {
        MainActivity main = startMain().get();
        WebView web = openSite(main, 0);
        menu(main, R.id.rl_night_change);
        // A fallback of 0 means the stored 1 can only come from this toggle.
        assertEquals(1, (int) sp().getInt("dayNightMode", 0));
        assertTrue(HzApplication.nightJs.length() > 0);
        // The script reaches the page through the WebView, so the shadow's last evaluated
        // JavaScript is the night script with the "javascript:" prefix.
        assertEquals("javascript:" + HzApplication.nightJs, shadowOf(web).getLastEvaluatedJavascript());
        // Main waits for Day2NightActivity to return before recolouring, so the background asserts
        // must follow this call.
        returnFrom(main, Day2NightActivity.class);
        assertEquals(main.getResources().getColor(R.color.night_page_bg), background(main, R.id.ll_web_contain));
        // Besides the activity's web container, the page layout inside the first window takes the
        // night colour as well.
        assertEquals(main.getResources().getColor(R.color.night_page_bg), background(windows(main).get(0).getView(), R.id.ll_web));

        menu(main, R.id.rl_night_change);
        // The fallback is now 1, so reading 0 proves the second toggle wrote day mode back.
        assertEquals(0, (int) sp().getInt("dayNightMode", 1));
        assertEquals("javascript:" + HzApplication.dayJs, shadowOf(web).getLastEvaluatedJavascript());
        returnFrom(main, Night2DayActivity.class);
        assertEquals(main.getResources().getColor(R.color.day_page_bg), background(main, R.id.ll_web_contain));

        // Night mode is switched on again so the settings reset below has something to undo.
        menu(main, R.id.rl_night_change);
        returnFrom(main, Day2NightActivity.class);
        menu(main, R.id.ll_setting);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // SettingActivity is built from the exact intent main started, so it runs with the extras
        // main passed.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, request.intent).setup().get();
        click(settings, R.id.rl_back_default_setting);
        // The reset asks for confirmation in a dialog, and its OK button carries out the reset.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // Even with RESULT_CANCELED and no data, main runs the day script on return, which shows
        // that restoring defaults also leaves night mode.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("javascript:" + HzApplication.dayJs, shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void noImageModeBlocksImagesInEveryWindow() {
        MainActivity main = startMain().get();
        WebView first = openSite(main, 0);
        click(main, R.id.rl_show_pages);
        UCStackView stack = (UCStackView) main.findViewById(R.id.ucStackView);
        // The add button is pressed only once the stack of windows has stopped animating.
        waitFor("the window list", () -> !stack.isAnimating());
        click(main, R.id.iv_add_window);
        // Both the window list and the counter text have to show 2 before the second window counts
        // as ready.
        waitFor("a second window", () -> windows(main).size() == 2 && "2".equals(text(main, R.id.tv_window_num)));

        menu(main, R.id.rl_nopic); // the new window has no page yet
        assertEquals("无图模式已开启", toast());
        // The page that was already open picks up the block at once.
        assertTrue(first.getSettings().getBlockNetworkImage());
        // The second window's WebView is created after the switch, and it must still start with
        // images blocked.
        assertTrue(openSite(main, 1).getSettings().getBlockNetworkImage());
        menu(main, R.id.rl_nopic);
        // Switching off stores 0, checked against a fallback of 1.
        assertEquals(0, (int) sp().getInt("picMode", 1));
        assertFalse(first.getSettings().getBlockNetworkImage());
        // The second window's WebView exists now that a site was opened in it, so its settings are
        // read directly.
        assertFalse(windows(main).get(1).webView.getSettings().getBlockNetworkImage());
    }

    @Test
    public void noTraceModeKeepsNoHistory() {
        MainActivity main = startMain().get();
        menu(main, R.id.rl_nofoot_change);
        assertEquals("无痕模式已开启", toast());
        // This search goes through the home page's box while no-trace mode is on.
        search(main, R.id.rl_go_search, "hello");
        WebView web = windows(main).get(0).webView;
        // Robolectric's WebView loads nothing, so the page-finished callback that records history
        // is called by hand with the page's address.
        shadowOf(web).getWebViewClient().onPageFinished(web, ORIGIN + "/site/news.html");

        menu(main, R.id.rl_nofoot_change);
        assertEquals("无痕模式已关闭", toast());
        // The second search uses the box on the web page, since the window now shows a page.
        search(main, R.id.rl_web_search, "world");
        shadowOf(web).getWebViewClient().onPageFinished(web, ORIGIN + "/site/video.html");
        // History is written asynchronously, so the test waits for the page visited after no-trace
        // mode was switched off.
        waitFor("the history", () -> sp().getString("browHistory", "").contains("video"));
        // The page finished during no-trace mode must not be in the history.
        assertFalse(sp().getString("browHistory", "").contains("news"));
        String searches = sp().getString("searchHistory", "");
        assertTrue(searches.contains("world"));
        // Search history follows the same rule: the word searched in no-trace mode is missing.
        assertFalse(searches.contains("hello"));
    }

    @Test
    public void fullScreenHidesBarsOnPagesUntilTheFloatingButton() {
        MainActivity main = startMain().get();
        menu(main, R.id.rl_full_screen_change);
        // screenMode is a static field on HzApplication that holds 1 for full screen.
        assertEquals(1, HzApplication.screenMode);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_bottom_menu).getVisibility()); // home keeps its bar
        openSite(main, 0);
        View page = windows(main).get(0).getView();
        // With a page open, the bottom bar and the page's head bar are both hidden.
        assertEquals(View.GONE, main.findViewById(R.id.ll_bottom_menu).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_web_head).getVisibility());

        showBars(main);
        MotionEvent touch = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0);
        // Pressing on the page content while the floating bars are shown hides them again.
        page.findViewById(R.id.ll_dynamic_web).dispatchTouchEvent(touch);
        waitFor("the bars to hide", () -> main.findViewById(R.id.rl_full_screen_top).getVisibility() == View.GONE
                && main.findViewById(R.id.ll_full_screen_bottom).getVisibility() == View.GONE);
        // Once the bars hide, the floating drag button comes back so they can be called up again.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_drag).getVisibility());
        // A second window with its own page checks that leaving full screen restores every
        // window's head bar, not just the current one.
        WindowsTest.addWindow(main);
        openSite(main, 1);

        showBars(main);
        // The full-screen bottom bar has its own menu button, and that menu shows the mode switch
        // in a dialog.
        click(main, R.id.rl_menu_full);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_full_screen_change).performClick();
        idle(100);
        // Leaving full screen stores 0, checked against a fallback of 1.
        assertEquals(0, (int) sp().getInt("screenMode", 1));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_web_head).getVisibility());
        assertEquals(View.VISIBLE, windows(main).get(1).getView().findViewById(R.id.rl_web_head).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_bottom_menu).getVisibility());
        // The drag button exists only in full-screen mode, so it is hidden again.
        assertEquals(View.GONE, main.findViewById(R.id.iv_drag).getVisibility());
        waitFor("the full-screen bars to hide", () -> main.findViewById(R.id.rl_full_screen_top).getVisibility() == View.GONE
                && main.findViewById(R.id.ll_full_screen_bottom).getVisibility() == View.GONE);
    }

    private static void showBars(MainActivity main) {
        // Precondition: the bars are hidden and the drag button is showing, and a tap on it swaps
        // the two.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_drag).getVisibility());
        click(main, R.id.iv_drag);
        waitFor("the bars", () -> main.findViewById(R.id.rl_full_screen_top).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.ll_full_screen_bottom).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.iv_drag).getVisibility());
    }

    /** Types text into the search screen that the box opens and hands its result back. */
    private static void search(MainActivity main, int box, String text) {
        click(main, box);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, request.intent).setup().get();
        EditText edit = (EditText) search.findViewById(R.id.edit_search);
        // The shadow is told that the field has focus, as a real tap would give it, before the
        // text is set.
        shadowOf(search).setCurrentFocus(edit); // the user's tap
        edit.setText(text);
        // The button with this id is what hands the typed text back here; the code and intent it
        // sets are forwarded to main unchanged.
        click(search, R.id.tv_cancle_search);
        shadowOf(main).receiveResult(request.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // Gives main's looper 100 ms to load the search and store it.
        idle(100);
    }

    private static void returnFrom(MainActivity main, Class<?> screen) {
        // getNextStartedActivityForResult takes the request off the shadow's queue, so each switch
        // must be matched by one call here.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        idle(100);
    }

    private static int background(Object in, int id) {
        // Takes either an Activity or a View to search in; the cast to ColorDrawable throws if the
        // background is anything other than a plain colour.
        View view = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((ColorDrawable) view.getBackground()).getColor();
    }

}
