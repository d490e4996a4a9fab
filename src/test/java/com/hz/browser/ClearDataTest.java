/*
 * Checks the clear-data screen reached from settings. It seeds shared-preference history lists, a
 * cookie, two saved logins and a cache file, then drives the screen twice: first through an empty
 * selection that clears nothing, then through a full clear. The Passwords shadow replaces
 * WebViewDatabase.getInstance with an object backed by the static kept array, so the test can set
 * logins beforehand and read whether the screen's clear calls reset them.
 */
package com.hz.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebViewDatabase;
import android.widget.CheckBox;

import com.hz.browser.activity.ClearDataActivity;
import com.hz.browser.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 28: clear the ticked data (history, searches, cookies, passwords, cache) from the settings. */
@Config(shadows = ClearDataTest.Passwords.class)
public class ClearDataTest extends BrowserTest {

    @Test
    public void clearsTheTickedData() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        // Each of the four keys gets a one-element JSON array of URLs, so a later empty string
        // shows the key was rewritten.
        for (String key : new String[]{"browHistory", "searchHistory", "oftenHistroy", "cacheUrls"}) {
            sp().setString(key, "[\"" + ORIGIN + "/site/news.html\"]");
        }
        CookieManager.getInstance().setCookie(ORIGIN, "sid=1");
        // kept[0] answers the form-login queries and kept[1] the HTTP-auth ones; kept is static
        // and outlives a test, so it is set here.
        Passwords.kept = new boolean[]{true, true}; // a form login and an HTTP login
        File cached = new File(app.getCacheDir(), "page.html");
        Files.write(cached.toPath(), new byte[]{1});

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.rl_clear_data);
        // Building ClearDataActivity from the intent the settings screen started gives it whatever
        // extras the app sent.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        Activity clear = Robolectric.buildActivity(ClearDataActivity.class, intent).setup().get();
        int[] rows = {R.id.rl_history_record, R.id.rl_search_record, R.id.rl_cookies_record, R.id.rl_user_password, R.id.rl_cache_file};
        click(clear, R.id.rl_history_record); // untick the two ticked at the start
        click(clear, R.id.rl_cache_file);
        // With every box unticked, the clear button shows only a toast: no confirmation opens, and
        // the cache file and logins remain.
        click(clear, R.id.rl_to_clear);
        assertEquals("请选择清除数据！", toast());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(cached.exists());
        assertTrue(WebViewDatabase.getInstance(app).hasUsernamePassword());

        // Each click toggles its row's box, so all five end up ticked.
        for (int row : rows) {
            click(clear, row);
        }
        click(clear, R.id.rl_to_clear);
        // Nothing is cleared until the dialog's OK is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals("清除成功", toast());
        for (String key : new String[]{"browHistory", "searchHistory", "oftenHistroy", "cacheUrls"}) {
            // The default "none" tells a key rewritten to an empty string apart from a key
            // removed.
            assertEquals(key, "", sp().getString(key, "none"));
        }
        assertNull(CookieManager.getInstance().getCookie(ORIGIN));
        assertFalse(WebViewDatabase.getInstance(app).hasUsernamePassword());
        assertFalse(WebViewDatabase.getInstance(app).hasHttpAuthUsernamePassword());
        assertFalse(cached.exists());
        // Only the cache contents go; the cache directory itself remains.
        assertTrue(app.getCacheDir().isDirectory());
        // After a clear, every box reads unticked again.
        for (int box : new int[]{R.id.cb_history_record, R.id.cb_search_record, R.id.cb_cookies_record, R.id.cb_user_password, R.id.cb_cache_file}) {
            assertFalse(((CheckBox) clear.findViewById(box)).isChecked());
        }
    }


    /** The WebView's saved logins: Robolectric's own keeps none, so none could be seen cleared. */
    @Implements(WebViewDatabase.class)
    public static class Passwords {
        /**
         * Static so the separate database objects from each getInstance call share one state.
         */
        static boolean[] kept = {false, false};

        @Implementation
        protected static WebViewDatabase getInstance(Context context) {
            // Each call builds a new anonymous subclass whose methods only read or write kept.
            return new WebViewDatabase() {
                public boolean hasUsernamePassword() { return kept[0]; }
                public void clearUsernamePassword() { kept[0] = false; }
                public boolean hasHttpAuthUsernamePassword() { return kept[1]; }
                public void clearHttpAuthUsernamePassword() { kept[1] = false; }
                // Storing any HTTP login just sets kept[1]; the credentials are not kept, and the
                // lookup below returns null.
                public void setHttpAuthUsernamePassword(String host, String realm, String user, String password) { kept[1] = true; }
                public String[] getHttpAuthUsernamePassword(String host, String realm) { return null; }
                // Form data always reads as absent, and clearing it does nothing.
                public boolean hasFormData() { return false; }
                public void clearFormData() { }
            };
        }
    }
}
