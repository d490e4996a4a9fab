/*
 * Covers SplashActivity's handover. The first test polls until the splash starts MainActivity,
 * checks the config values it saved to preferences, then builds MainActivity from that same intent
 * and waits for the window counter and the recommended-site grid. The second test presses back and
 * destroys the splash at once, then confirms nothing was started afterwards.
 */
package com.hz.browser;

import android.content.Intent;
import android.view.ViewGroup;

import com.hz.browser.activity.MainActivity;
import com.hz.browser.activity.SplashActivity;
import com.hz.browser.view.DiyGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the splash loads the config from the backend, then the main screen shows the backend's sites. */
public class AppStartTest extends BrowserTest {

    @Test
    public void splashLoadsConfigThenMainShowsRecommendedSites() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A one-slot array lets the lambda keep the intent it polled, because
        // getNextStartedActivity consumes it and a second call would return null.
        final Intent[] next = new Intent[1];
        waitFor("the splash to hand over", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // Both config values must already be in preferences when the handover happens.
        assertEquals(ORIGIN + "/weather/h5", sp().getString("WEATHER_H5_URL", ""));
        assertTrue(sp().getString("ShareAPP", "").endsWith(".apk"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        waitFor("the first window", () -> "1".equals(text(main, R.id.tv_window_num)));
        // The grid's children are row views; 8 sites in rows of 4 give 2 rows holding 4 + 4 views.
        DiyGridView sites = (DiyGridView) main.findViewById(R.id.diygridview);
        // 8 sites from stubs/backend/data/sites.json, in rows of 4
        waitFor("the recommended sites", () -> sites.getChildCount() == 2
                && ((ViewGroup) sites.getChildAt(0)).getChildCount() + ((ViewGroup) sites.getChildAt(1)).getChildCount() == 8);
    }

    @Test
    public void backOnTheSplashLeavesForGood() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // 1500 ms of real time gives any delayed handover the chance to fire; a null next intent
        // means none did.
        idle(1500);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
