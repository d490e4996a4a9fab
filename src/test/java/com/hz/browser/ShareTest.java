/*
 * Shares through the menu's share dialog, first from the home page and then from an opened page.
 * It checks what was handed to another app and what reached the clipboard. One package is
 * installed in Robolectric's package manager, so sharing to it yields a send intent, while sharing
 * to an uninstalled package yields none and a failure toast. share drives both dialogs and returns
 * the next start recorded by the application; openSite opens a page in the only window and finds
 * its WebView through the fragment manager.
 */
package com.hz.browser;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.hz.browser.activity.MainActivity;
import com.hz.browser.fragment.MainFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 22: share the app from home and a page to the chosen app, copy the page's link. */
public class ShareTest extends BrowserTest {

    @Test
    public void sharesAppAndPageAndCopiesLink() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Only this package is installed, so it is the one share target that can produce a start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        String app = ORIGIN + "/download/browser-1.1.0.apk";
        sp().setString("ShareAPP", app);
        MainActivity main = startMain().get();
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);

        // On home, copy leaves the clipboard empty, and the app share carries the stored ShareAPP
        // address.
        share(main, R.id.tv_copy_link); // home: nothing to copy
        assertFalse(clip.hasPrimaryClip());
        Intent sent = share(main, R.id.tv_share_wechat);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(app));

        WebView web = openSite(main);
        String page = shadowOf(web).getLastLoadedUrl();
        // The title is fed by hand through the page's chrome client; the next share carries it as
        // EXTRA_TITLE.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "今日新闻");

        assertNull(share(main, R.id.tv_share_qq)); // QQ is not installed
        // The toast text is polled, since the test waits for it rather than expecting it at once
        // after the click.
        waitFor("the failure toast", () -> "分享失败".equals(toast()));
        sent = share(main, R.id.tv_share_wechat);
        assertEquals("今日新闻", sent.getStringExtra(Intent.EXTRA_TITLE));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(page));
        waitFor("the success toast", () -> "分享成功".equals(toast()));
        share(main, R.id.tv_copy_link);
        assertEquals(page, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Taps the first recommended site of the only window; returns the window's WebView. */
    private static WebView openSite(MainActivity main) {
        ViewGroup sites = (ViewGroup) main.findViewById(R.id.diygridview);
        waitFor("the sites", () -> sites.getChildCount() > 0);
        ((ViewGroup) sites.getChildAt(0)).getChildAt(0).performClick();
        // The WebView is read from the MainFragment's field; null comes back when no MainFragment
        // is attached.
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                return ((MainFragment) f).webView;
            }
        }
        return null;
    }


    /** Menu → share → item; returns what was handed to another app, if anything. */
    private static Intent share(MainActivity main, int item) {
        click(main, R.id.rl_menu);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share).performClick();
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(item).performClick();
        idle(100);
        // null means no start was recorded after the share item was tapped.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
