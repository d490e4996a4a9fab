/*
 * Checks the weather header of the home window and the weather page's city callback. The first
 * test reads the three weather texts and opens the weather page. It then sends a city through the
 * fragment's JavaScript interface twice: once while that page has started, once while another page
 * has. The second test advances the main looper's clock to show that a cached answer is reused
 * before 600 seconds and fetched again after.
 */
package com.hz.browser;

import android.os.Looper;
import android.widget.TextView;

import com.hz.browser.activity.MainActivity;
import com.hz.browser.fragment.MainFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: the weather on the home page and the weather page's city callback. */
@Config(instrumentedPackages = "com.hz.browser.util") // so ACacheUtils reads the clock the looper moves
public class WeatherTest extends BrowserTest {

    @Test
    public void homeShowsWeatherAndTheWeatherPageSetsTheCity() {
        MainActivity main = startMain().get();
        MainFragment home = windows(main).get(0);
        // City and weather are joined by two spaces; the text appears only after the weather
        // request answers.
        waitFor("the weather", () -> "北京  晴".equals(text(home, R.id.tv_address)));
        assertEquals("23°", text(home, R.id.tv_weather_c));
        assertEquals("56  良", text(home, R.id.tv_weather_des));

        home.getView().findViewById(R.id.rl_weather).performClick();
        String page = shadowOf(home.webView).getLastLoadedUrl();
        assertEquals(ORIGIN + "/weather/h5?area=北京", page);
        // The object registered as the "android" JavaScript interface is the MainFragment itself.
        MainFragment js = (MainFragment) shadowOf(home.webView).getJavascriptInterface("android");
        // Reporting the weather page as started is what lets the following callback count; a later
        // start of a news page makes the same callback ignored.
        shadowOf(home.webView).getWebViewClient().onPageStarted(home.webView, page, null);
        js.dg_369_get_area_callback("shanghai");
        waitFor("the picked city", () -> "上海  多云".equals(text(home, R.id.tv_address)));
        assertEquals("shanghai", sp().getString("AreaNameEn", ""));

        // another page may not set the city
        shadowOf(home.webView).getWebViewClient().onPageStarted(home.webView, ORIGIN + "/site/news.html", null);
        js.dg_369_get_area_callback("guangzhou");
        assertEquals("shanghai", sp().getString("AreaNameEn", ""));
    }

    /** Rule: a window opened within 600 s of the last answer shows the cached weather, a later one asks again. */
    @Test
    public void weatherCacheAnswersFor600Seconds() {
        MainActivity main = startMain().get();
        waitFor("the weather", () -> "北京  晴".equals(text(windows(main).get(0), R.id.tv_address)));
        // A fresh request would now answer for Shanghai, so still seeing Beijing proves that the
        // cache answered.
        sp().setString("AreaNameEn", "shanghai");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(590));
        click(main, R.id.iv_add_window);
        assertEquals("北京  晴", text(windows(main).get(1), R.id.tv_address));

        // 590 + 20 = 610 seconds since the answer, past 600, so the third window asks again and
        // gets Shanghai.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        click(main, R.id.iv_add_window);
        MainFragment third = windows(main).get(2);
        waitFor("a fresh answer", () -> "上海  多云".equals(text(third, R.id.tv_address)));
    }

    private static String text(MainFragment window, int id) {
        return ((TextView) window.getView().findViewById(id)).getText().toString();
    }
}
