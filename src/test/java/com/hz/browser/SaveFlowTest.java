/*
 * A test that counts the mobile data saved on repeat visits of one site. The Traffic shadow takes
 * TrafficStats' place for this class and returns a static byte count, which visit raises between
 * page start and page finish. The first visit of a URL only stores it in cacheUrls. Later visits
 * add the page's traffic to saveFlowModels, which FastFlowActivity shows for the month and in
 * total until the switch is turned off or the count is reset.
 */
package com.hz.browser;

import android.app.Activity;
import android.net.TrafficStats;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hz.browser.activity.FastFlowActivity;
import com.hz.browser.activity.MainActivity;
import com.hz.browser.activity.SettingActivity;
import com.hz.browser.fragment.MainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 29: data saved by repeat visits on mobile data, shown per month and in total, and reset. */
@Config(shadows = SaveFlowTest.Traffic.class)
public class SaveFlowTest extends BrowserTest {

    @Test
    public void repeatVisitsAreCountedUntilReset() {
        // Forty days back is longer than any month, so this 1024-byte entry counts toward the
        // total but never toward the current month.
        long lastMonths = System.currentTimeMillis() - 40L * 24 * 3600 * 1000;
        sp().setString("saveFlowModels", "[{\"date\":" + lastMonths + ",\"flowSize\":1024}]");
        // The counter starts above zero, so only its growth during a page load can count as that
        // page's traffic.
        Traffic.bytes = 10000;
        MainActivity main = startMain().get();
        ViewGroup sites = (ViewGroup) main.findViewById(R.id.diygridview);
        waitFor("the sites", () -> sites.getChildCount() > 0);
        ((ViewGroup) sites.getChildAt(0)).getChildAt(0).performClick();
        WebView web = ((MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.ll_web_contain)).webView;
        String url = shadowOf(web).getLastLoadedUrl();

        visit(web, url, 2048); // first visit: only remembered
        assertTrue(sp().getString("cacheUrls", "").contains(url));
        assertFalse(sp().getString("saveFlowModels", "").contains("2048"));
        visit(web, url, 4096);
        Activity flow = openFastFlow();
        assertEquals("4.00KB", text(flow, R.id.tv_save_flow_month));
        // The total adds the old 1024 bytes to the month's 4096: 5120 bytes, shown as 5.00KB.
        assertEquals("累计节省流量:5.00KB", text(flow, R.id.tv_all_save_flow));

        click(flow, R.id.switch_day_open_fast);
        assertFalse(sp().getBoolean("openFast", true));
        visit(web, url, 8192);
        // With the switch off, the 8192-byte visit leaves the total as it was.
        assertEquals("累计节省流量:5.00KB", text(openFastFlow(), R.id.tv_all_save_flow));

        // The reset is pressed on the screen opened earlier, and a new screen then shows the
        // stored total cleared to 0KB.
        click(flow, R.id.tv_return_zero);
        assertEquals("0KB", text(flow, R.id.tv_save_flow_month));
        // After the reset the preference holds an empty string, not the fallback.
        assertEquals("", sp().getString("saveFlowModels", "none"));
        assertEquals("累计节省流量:0KB", text(openFastFlow(), R.id.tv_all_save_flow));
    }

    /** A page load during which the app's mobile traffic grows by the given bytes. */
    private static void visit(WebView web, String url, long bytes) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        // The bytes are added between the start and finish callbacks, so the difference the app
        // measures is exactly this page's traffic.
        Traffic.bytes += bytes;
        client.onPageFinished(web, url);
    }

    private static Activity openFastFlow() {
        // A new SettingActivity is built on each call, and FastFlowActivity is built from the
        // intent it starts, so the shown values are read from preferences again.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.rl_fast_saveflow);
        return Robolectric.buildActivity(FastFlowActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    /** The app's traffic counters, which Robolectric reports as unsupported. */
    @Implements(TrafficStats.class)
    public static class Traffic {
        /**
         * A static count is shared by every call to the shadow, and the test sets it before
         * starting MainActivity.
         */
        static long bytes;

        @Implementation
        protected static long getUidRxBytes(int uid) {
            return bytes;
        }

        @Implementation
        protected static long getUidTxBytes(int uid) {
            // Sent bytes stay at zero, so all of a page's traffic comes from the received count.
            return 0;
        }
    }
}
