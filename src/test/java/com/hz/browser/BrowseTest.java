/*
 * Tests browsing in a MainFragment window by replaying WebView callbacks instead of loading real
 * pages. visit() pushes a history entry and fires started, title, progress and finished, then
 * waits until "browHistory" records the page; tap(), backKey() and shown() act on the window that
 * is showing. The tests cover the toolbar's back, forward, home and refresh plus the back key, the
 * loading icons, error page and scheme filter, and the return of unclosed windows depending on
 * "openNoClosed".
 */
package com.hz.browser;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.hz.browser.activity.MainActivity;
import com.hz.browser.dialog.LoadingView;
import com.hz.browser.fragment.MainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import static com.hz.browser.SearchTest.loaded;
import static com.hz.browser.SearchTest.searchFromHome;
import static com.hz.browser.SearchTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8 (browse a page) and job 9 (unclosed pages come back at the next start). */
public class BrowseTest extends BrowserTest {
    private static final String PAGE1 = ORIGIN + "/news/article/1", PAGE2 = ORIGIN + "/news/article/2";

    /** The window's WebView reaches url and finishes it, as the platform reports a page load. */
    static void visit(MainActivity main, String url, String title) {
        WebView web = window(main).webView;
        ShadowWebView s = shadowOf(web);
        // Pushing the entry makes getUrl and back/forward see the page, since the shadow never
        // loads it.
        s.pushEntryToHistory(url);
        s.getWebViewClient().onPageStarted(web, url, null);
        s.getWebChromeClient().onReceivedTitle(web, title);
        // Progress reaches 100 before the finish callback, the order a real load reports.
        s.getWebChromeClient().onProgressChanged(web, 100);
        s.getWebViewClient().onPageFinished(web, url);
        // the finished page goes to the browsing history off the main thread
        waitFor("the history entry", () -> sp().getString("browHistory", "").contains(url));
    }

    /**
     * Looks the id up inside the shown window's view, unlike click(), which searches the whole
     * activity.
     */
    private static void tap(MainActivity main, int id) {
        window(main).getView().findViewById(id).performClick();
        settle();
    }

    static void backKey(MainActivity main) {
        // A down and an up event together form one press.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /**
     * Returns a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    private static int shown(MainActivity main, int id) {
        return window(main).getView().findViewById(id).getVisibility();
    }

    @Test
    public void backForwardHomeRefreshAndBackKey() {
        MainActivity main = startMain().get();
        searchFromHome(main, PAGE1);
        visit(main, PAGE1, "文章一");
        visit(main, PAGE2, "文章二");
        WebView web = window(main).webView;
        // After a load, the address bar shows the page title rather than its URL.
        assertEquals("文章二", text(main, R.id.tv_web_address));
        // a secure page gets no plain-HTTP scripts or frames
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.getSettings().getMixedContentMode());

        tap(main, R.id.rl_web_refresh);
        // The refresh button calls reload exactly once.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        click(main, R.id.rl_web_back);
        assertEquals(PAGE1, web.getUrl());
        click(main, R.id.rl_web_enter);
        assertEquals(PAGE2, web.getUrl());
        // Within the page history the back key steps back one page, from PAGE2 to PAGE1.
        backKey(main);
        assertEquals(PAGE1, web.getUrl());
        // At the first history entry the back key returns to the home view instead of leaving.
        backKey(main);
        assertTrue(window(main).isHome);
        assertEquals(View.VISIBLE, shown(main, R.id.ll_home));
        // Forward from home shows the web view again with PAGE1 still loaded.
        click(main, R.id.rl_web_enter);
        assertFalse(window(main).isHome);
        assertEquals(View.VISIBLE, shown(main, R.id.ll_web));
        assertEquals(PAGE1, web.getUrl());
        click(main, R.id.rl_home);
        assertTrue(window(main).isHome);
    }

    /** Rules of a page load: loading/refresh icons, the error page and its retry, other schemes kept out. */
    @Test
    public void pageLoadIconsErrorPageAndSchemes() {
        MainActivity main = startMain().get();
        searchFromHome(main, PAGE1);
        WebView web = window(main).webView;
        ShadowWebView s = shadowOf(web);
        s.getWebViewClient().onPageStarted(web, PAGE1, null);
        // While loading, the stop icon shows and refresh is INVISIBLE, so it keeps its place in
        // the layout.
        assertEquals(View.VISIBLE, shown(main, R.id.iv_web_stoploading));
        assertEquals(View.INVISIBLE, shown(main, R.id.iv_web_refresh));
        s.getWebViewClient().onReceivedError(web, -2, "net::ERR_CONNECTION_REFUSED", PAGE1);
        settle();
        assertEquals(View.VISIBLE, shown(main, R.id.rl_error_page));
        assertEquals(View.GONE, shown(main, R.id.ll_dynamic_web));

        // The error page's retry button reloads the page.
        tap(main, R.id.ll_refresh_page);
        assertEquals(1, s.getReloadInvocations());
        s.getWebViewClient().onPageStarted(web, PAGE1, null);
        s.getWebChromeClient().onProgressChanged(web, 100);
        s.getWebViewClient().onPageFinished(web, PAGE1);
        // Waiting for the history entry makes sure onPageFinished's work has finished before the
        // views are checked.
        waitFor("the history entry", () -> sp().getString("browHistory", "").contains(PAGE1));
        assertEquals(View.GONE, shown(main, R.id.rl_error_page));
        assertEquals(View.VISIBLE, shown(main, R.id.ll_dynamic_web));
        assertEquals(View.VISIBLE, shown(main, R.id.iv_web_refresh));
        assertEquals(View.INVISIBLE, shown(main, R.id.iv_web_stoploading));

        // A non-http scheme is handled by the app (true) and not loaded; an http page is left to
        // the WebView (false).
        assertTrue(s.getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/business"));
        assertFalse(s.getWebViewClient().shouldOverrideUrlLoading(web, PAGE2));
    }

    @Test
    public void unclosedPagesComeBackAtTheNextStart() {
        ActivityController<MainActivity> first = startMain();
        MainActivity main = first.get();
        searchFromHome(main, PAGE1);
        visit(main, PAGE1, "文章一");
        WindowsTest.addWindow(main);
        searchFromHome(main, PAGE2);
        visit(main, PAGE2, "文章二");
        // The first run ends with two windows, PAGE1 and PAGE2, still open.
        first.pause().stop().destroy();

        sp().setBoolean("openNoClosed", false);
        // With "openNoClosed" false, the next start opens one home window only.
        ActivityController<MainActivity> off = startMain();
        assertEquals(1, windows(off.get()).size());
        assertTrue(window(off.get()).isHome);
        off.pause().stop().destroy();

        sp().setBoolean("openNoClosed", true);
        // Built directly instead of through startMain so the loading dialog can be seen before the
        // windows return; "acceptAgreement" is still true from the earlier starts.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingView && loading.isShowing());
        waitFor("the pages to come back", () -> !loading.isShowing());
        List<MainFragment> windows = windows(next);
        assertEquals(2, windows.size());
        assertEquals("2", text(next, R.id.tv_window_num));
        assertEquals(PAGE2, loaded(next));
        // The restored first window is hidden, with PAGE1 loaded behind the shown PAGE2.
        assertTrue(windows.get(0).isHidden());
        assertEquals(PAGE1, shadowOf(windows.get(0).webView).getLastLoadedUrl());

        WindowsTest.addWindow(next);
        // Window ids carry on past the restored ones, so the new window gets 3.
        assertEquals(3, window(next).getWindowId());
    }
}
