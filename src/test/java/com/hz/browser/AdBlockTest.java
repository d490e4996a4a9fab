/*
 * The first test starts the app, waits for its fetched rules, opens the first site and checks
 * which requests the web view client intercepts. The second test loads a small rule list directly
 * and checks matching URL by URL. Both use the singleton blocker, so each one sets its rules
 * before relying on them.
 */
package com.hz.browser;

import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hz.browser.activity.MainActivity;
import com.hz.browser.activity.SplashActivity;
import com.hz.browser.fragment.MainFragment;
import com.pl.adblocker.ADBlocker;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 30: a page's ad requests get an empty answer, by the backend's rules; and the rules' matching. */
public class AdBlockTest extends BrowserTest {

    @Test
    public void adRequestsOfAPageGetAnEmptyAnswer() {
        // Empty text still installs a rule set, under which every matches call returns false.
        ADBlocker.getInstance().load(""); // none until the config's list is in
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Both parts are required: a stored filter version alone doesn't show that the rules
        // reached the blocker.
        waitFor("the backend's rules", () -> !sp().getString("AdvertFilterVersion", "").isEmpty()
                && ADBlocker.getInstance().matches("http://ads.example/a.js", null, null, null));

        MainActivity main = startMain().get();
        ViewGroup sites = (ViewGroup) main.findViewById(R.id.diygridview);
        waitFor("the sites", () -> sites.getChildCount() > 0);
        ((ViewGroup) sites.getChildAt(0)).getChildAt(0).performClick();
        WebView web = ((MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.ll_web_contain)).webView;
        WebViewClient client = shadowOf(web).getWebViewClient();
        String page = shadowOf(web).getLastLoadedUrl();
        client.onPageStarted(web, page, null);

        WebResourceResponse ad = client.shouldInterceptRequest(web, "http://ads.example/banner.js");
        // A blocked request gets a response with no data, so the page receives an empty answer
        // instead of the ad; a null return would let the web view fetch it.
        assertNotNull(ad);
        assertNull(ad.getData());
        assertNotNull(client.shouldInterceptRequest(web, "http://cdn.example/img/adbanner/1.png"));
        // Requests to the app's own origin, and to the page itself, are not intercepted.
        assertNull(client.shouldInterceptRequest(web, ORIGIN + "/static/icons/news.png"));
        assertNull(client.shouldInterceptRequest(web, page));
        // With the openAdBlock preference off, the same ad URL is no longer intercepted.
        sp().setBoolean("openAdBlock", false);
        assertNull(client.shouldInterceptRequest(web, "http://ads.example/banner.js"));
    }

    @Test
    public void rulesMatchDomainsSubstringsRegexExceptionsAndThirdParty() {
        ADBlocker blocker = ADBlocker.getInstance();
        // Six lines count; the header, the comment, the ## element rule and the $image rule are
        // skipped.
        assertEquals(6, blocker.load("[Adblock Plus 2.0]\n! a comment\n||ads.example^\n/ad_popup.\n"
                + "/\\/ad[0-9]+\\.js/\n@@||ads.example/ok/\n||tracker.example^$third-party\n"
                + "##.banner\n||media.example^$image\n|http://pop.example/|\n"));
        String page = "http://news.example.com/today";
        String[] blocked = {"http://ads.example/a.js", "https://img.ads.example/b.png", "HTTP://ADS.EXAMPLE/C",
                "http://cdn.example/js/ad_popup.js", "http://cdn.example/ad12.js", "http://pop.example/"};
        // These pass for several reasons: another host, or a longer host with a different ending;
        // near misses of the substring and regex rules; the exception path; a path after the end
        // anchor; and hosts named only by skipped rules.
        String[] passed = {"http://notads.example/a.js", "http://ads.example.org/", "http://cdn.example/js/ad_popups.js",
                "http://cdn.example/ads.js", "http://ads.example/ok/a.js", "http://pop.example/x",
                "http://media.example/m.png", "http://example.com/banner.png"};
        for (String url : blocked) {
            assertTrue(url, blocker.matches(url, null, page, null));
        }
        for (String url : passed) {
            assertFalse(url, blocker.matches(url, null, page, null));
        }
        assertTrue(blocker.matches("http://tracker.example/t.js", null, page, null));
        assertFalse(blocker.matches("http://tracker.example/t.js", null, "http://www.tracker.example/", null));
        assertFalse(blocker.matches("http://cdn.tracker.example/u.js", null, null, null));
        // Reloading empty text replaces every rule, so a URL blocked above now passes.
        blocker.load("");
        assertFalse(blocker.matches("http://ads.example/a.js", null, page, null));
    }
}
