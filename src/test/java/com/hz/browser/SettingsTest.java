/*
 * Drives the settings screen from a browser with two windows. It checks that each choice lands
 * both in the stored settings and in every open page once the main screen gets the settings
 * screen's result back. It also checks how stored values expire by their lifetime. Sub-screens are
 * built by hand with next from the intents each screen recorded as started; openSettings reaches
 * the settings screen through the menu dialog. Both tests share only the stored settings read
 * through sp() and the helpers inherited from BrowserTest.
 */
package com.hz.browser;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;

import com.hz.browser.activity.MainActivity;
import com.hz.browser.activity.SearchActivity;
import com.hz.browser.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 27: the settings screen, and the stored settings' lifetimes it rests on. */
public class SettingsTest extends BrowserTest {

    /**
     * One long path. It picks an engine, drags the font bar to its end, turns two switches off and
     * opens the two legal pages, then hands a cancelled result back and checks both windows. After
     * that, no-image mode set from the menu is undone by restore defaults, which must first
     * survive a cancel in its confirm dialog.
     */
    @Test
    public void engineFontSwitchesPagesAndRestoreDefaults() {
        MainActivity main = startMain().get();
        // other belongs to the first window and web to the window added after it, so each setting
        // is checked in a window that is not on screen as well.
        WebView other = openSite(main, 0);
        WindowsTest.addWindow(main);
        WebView web = openSite(main, 1);

        // request is kept because the settings screen's result is later handed back with its
        // intent by receiveResult; the pages are checked only after that hand-back.
        ShadowActivity.IntentForResult request = openSettings(main);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, request.intent).setup().get();
        click(settings, R.id.rl_search_engine);
        // The engine list was started with a plain start, not for a result. next builds it from
        // that recorded intent, and the later search shows that the tap on the engine row is kept.
        Activity engines = next(settings);
        click(engines, R.id.rl_google);
        assertEquals(View.VISIBLE, engines.findViewById(R.id.iv_google).getVisibility());
        assertEquals(View.GONE, engines.findViewById(R.id.iv_baidu).getVisibility());

        click(settings, R.id.rl_text_size);
        SeekBar bar = (SeekBar) next(settings).findViewById(R.id.bubbleSeekBar_text_size);
        assertEquals(2, bar.getProgress()); // level 3 of 1-5
        // A DOWN then an UP one pixel inside the bar's right edge moves it to its last step.
        // Progress 4 of 0 to 4 is stored as level 5, one more than the progress, just as progress
        // 2 is level 3.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, bar.getWidth() - 1, bar.getHeight() / 2f, 0));
        }
        assertEquals(5, (int) sp().getInt("fontSize", 3));

        // Both reads use true as their default, so a false result can only come from a value these
        // clicks stored.
        click(settings, R.id.switch_day_open_last);
        click(settings, R.id.switch_day_open_adblock);
        assertFalse(sp().getBoolean("openNoClosed", true));
        assertFalse(sp().getBoolean("openAdBlock", true));

        // Each legal link opens a page screen with its own WebView, read by page; next consumes
        // each start before the next link is tapped.
        click(settings, R.id.rl_about);
        Activity about = next(settings);
        click(about, R.id.rl_user_usage_protocol);
        assertEquals(ORIGIN + "/copyright.html", page(next(about)));
        click(about, R.id.rl_privacy_statement);
        assertEquals(ORIGIN + "/privacy.html", page(next(about)));

        // A cancelled result with no data is enough for both windows' WebViews to take the stored
        // level 5 as the largest text size.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(WebSettings.TextSize.LARGEST, web.getSettings().getTextSize());
        assertEquals(WebSettings.TextSize.LARGEST, other.getSettings().getTextSize());
        // A search from the address bar checks the engine. The box is focused by hand as a tap
        // would do, text is typed and the right-hand button submits. The loaded URL is the chosen
        // engine's prefix with the space encoded as a plus.
        window(main).getView().findViewById(R.id.rl_web_search).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, ask.intent).setup().get();
        EditText edit = (EditText) search.findViewById(R.id.edit_search);
        shadowOf(search).setCurrentFocus(edit); // the user's tap
        edit.setText("hello world");
        click(search, R.id.tv_cancle_search);
        shadowOf(main).receiveResult(ask.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("https://www.google.com/search?q=hello+world", shadowOf(web).getLastLoadedUrl());

        // No-image mode is set from the menu dialog directly on the page's settings, without going
        // through the settings screen.
        click(main, R.id.rl_menu);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_nopic).performClick();
        assertTrue(web.getSettings().getBlockNetworkImage());
        request = openSettings(main);
        settings = Robolectric.buildActivity(SettingActivity.class, request.intent).setup().get();
        // Restore defaults asks first. Cancel must leave fontSize at 5. Only OK resets the engine,
        // its label and both switches, and after the hand-back it also resets the text size and
        // image blocking.
        click(settings, R.id.rl_back_default_setting);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle).performClick();
        assertEquals(5, (int) sp().getInt("fontSize", 3));
        click(settings, R.id.rl_back_default_setting);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals("https://www.baidu.com/s?wd=", sp().getString("defaultEngine", ""));
        assertEquals("百度", text(settings, R.id.tv_engine_select));
        assertTrue(((CheckBox) settings.findViewById(R.id.switch_day_open_last)).isChecked());
        assertTrue(sp().getBoolean("openAdBlock", false));
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(WebSettings.TextSize.NORMAL, web.getSettings().getTextSize());
        assertFalse(web.getSettings().getBlockNetworkImage());
    }

    /**
     * The third argument is a lifetime. With 60, a value lasts the whole test. With 1, it must
     * lapse within the wait for a second to pass. With 0, the read gets its default. A value
     * stored without a lifetime stays.
     */
    @Test
    public void savedValuesLastTheirLifetime() {
        sp().setString("a", "kept");
        sp().setInt("b", 7, 60);
        sp().setBoolean("c", true, 60);
        sp().setLong("d", 9L, 0);
        sp().setString("e", "short", 1);
        assertEquals("kept", sp().getString("a", ""));
        assertEquals(7, (int) sp().getInt("b", 0));
        assertTrue(sp().getBoolean("c", false));
        assertEquals(-1L, sp().getLong("d", -1L)); // no lifetime at all
        assertEquals("short", sp().getString("e", ""));
        // waitFor polls until the value reads as its default; b, stored with 60, must still be
        // readable after that wait.
        waitFor("the second to pass", () -> "gone".equals(sp().getString("e", "gone")));
        assertEquals(7, (int) sp().getInt("b", 0));
    }

    /**
     * The settings screen is started for a result, so it is read with
     * getNextStartedActivityForResult; idle lets the dialog row's click run first.
     */
    private static ShadowActivity.IntentForResult openSettings(MainActivity main) {
        click(main, R.id.rl_menu);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_setting).performClick();
        idle(100);
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** Builds the screen that from started last. */
    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) {
        // The class is loaded by the name in the recorded intent, so any screen can be built with
        // the intent it was started with, extras included. A missing class fails the test as an
        // assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The page screen's WebView is the first child of ll_web, and its shadow gives the address
     * last passed to it for loading.
     */
    private static String page(Activity h5) {
        return shadowOf((WebView) ((ViewGroup) h5.findViewById(R.id.ll_web)).getChildAt(0)).getLastLoadedUrl();
    }
}
