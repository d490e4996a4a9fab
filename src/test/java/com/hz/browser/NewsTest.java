/*
 * Robolectric tests of a channel's news list on the home page: they find the list fragment inside
 * a window, drive it with synthetic swipes and read the adapter's data list directly. news returns
 * the list the adapter holds, and the tests keep checking one reference after a refresh or a load
 * of more, so they rely on the adapter changing that list in place. Reading a news item loads its
 * URL in the window's WebView and then stores titles and ids in shared preferences. A second
 * window is used to show that a channel's refreshed news are kept and reused, and that a refresh
 * of already shown news adds nothing.
 */
package com.hz.browser;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hz.browser.activity.MainActivity;
import com.hz.browser.fragment.MainFragment;
import com.hz.browser.fragment.NewsListFragment;
import com.hz.browser.news.adapter.NewsAdapter;
import com.hz.browser.news.model.NewsModel;
import com.hz.frame.util.JsonUtil;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: the news of a channel on the home page. */
public class NewsTest extends BrowserTest {

    /** News mode, pull to refresh (the next page goes on top), read two news (greyed, stored), scroll to the end for more, back home. */
    @Test
    public void newsRefreshReadAndLoadMore() {
        MainActivity main = startMain().get();
        MainFragment home = windows(main).get(0);
        NewsListFragment all = firstPage(home, "推荐");
        List<NewsModel> news = news(all);
        // The channel's first load fills one page of 10 items.
        assertEquals(10, news.size());
        toNewsMode(home);
        pull(all);
        waitFor("the refresh tip", () -> "更新了10条数据".equals(tip(all)));
        // The same list reference has grown from 10 to 20 after the refresh, so the adapter
        // changed its list in place.
        assertEquals(20, news.size());
        assertEquals("10043", news.get(0).getNewsID()); // the 11th newest

        RecyclerView list = all.getView().findViewById(R.id.recyclerview_news);
        // Unread titles use the day text colour; the greyed hint colour later marks them as read.
        assertEquals(main.getResources().getColor(R.color.day_main_text), title(list, 0));
        for (int i = 0; i < 2; i++) {
            row(list, i).findViewById(R.id.ll_news_content).performClick();
            assertEquals(news.get(i).getSourceUrl(), shadowOf(home.webView).getLastLoadedUrl());
            // The home button leaves the loaded page so the next row can be tapped in the list.
            click(main, R.id.rl_home);
        }
        int grey = main.getResources().getColor(R.color.day_search_hint);
        waitFor("the read titles greyed", () -> title(list, 0) == grey && title(list, 1) == grey);
        // The titles preference is a JSON list with the most recently read title first, here item
        // 1 before item 0.
        assertEquals(Arrays.asList(news.get(1).getTitle(), news.get(0).getTitle()), JsonUtil.JsonSerial2List(sp().getString("titles", "")));
        // Read ids are joined with "|" in reading order, the reverse of the titles list.
        assertEquals(news.get(0).getNewsID() + "|" + news.get(1).getNewsID(), sp().getString("readNewsIds", ""));

        // Position 19 is the last of the 20 items, and reaching it makes the list load the next
        // page.
        list.scrollToPosition(19);
        waitFor("the next page", () -> news.size() == 30);
        HashSet<String> ids = new HashSet<>();
        news.forEach(n -> ids.add(n.getNewsID()));
        // Putting the 30 ids into a set shows that the next page added no duplicates.
        assertEquals(30, ids.size());

        click(main, R.id.rl_home); // the home button leaves news mode
        waitFor("the home page", () -> !home.isNewsMode());
    }

    /** Rules: a channel's first 20 news are kept (a new window shows them at once); a refresh drops news already shown. */
    @Test
    public void channelCacheAndNoRepeatedNews() {
        MainActivity main = startMain().get();
        MainFragment first = windows(main).get(0);
        NewsListFragment all = firstPage(first, "推荐");
        // The refresh in the first window brings the channel to 20 items, which a later window can
        // then reuse.
        pull(all);
        waitFor("the refreshed news", () -> news(all).size() == 20);

        click(main, R.id.iv_add_window);
        MainFragment second = windows(main).get(1);
        NewsListFragment cached = firstPage(second, "推荐");
        // The new window shows the same 20 items at once, the refreshed one still on top.
        assertEquals(20, news(cached).size());
        assertEquals("10043", news(cached).get(0).getNewsID());
        toNewsMode(second);
        pull(cached); // asks for page 1, all shown already
        waitFor("the up-to-date tip", () -> "已更新至最新".equals(tip(cached)));
        // The count stays at 20 because everything the refresh returned was already shown.
        assertEquals(20, news(cached).size());
    }

    static NewsListFragment firstPage(MainFragment window, String channel) {
        // A one-element array lets the lambda below hand the match out, since a lambda cannot
        // assign a local variable.
        NewsListFragment[] found = new NewsListFragment[1];
        waitFor(channel + " news", () -> {
            for (Fragment f : window.getChildFragmentManager().getFragments()) {
                // A fragment matches only if it belongs to the channel, has a view and already
                // holds news, so the caller never gets an empty list. When several match, the
                // first in the child fragment manager's order is taken.
                if (f instanceof NewsListFragment && channel.equals(((NewsListFragment) f).channelName)
                        && f.getView() != null && news((NewsListFragment) f).size() > 0) {
                    found[0] = (NewsListFragment) f;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static List<NewsModel> news(NewsListFragment f) {
        return ((NewsAdapter) ((RecyclerView) f.getView().findViewById(R.id.recyclerview_news)).getAdapter()).getData();
    }

    private static String tip(NewsListFragment f) {
        TextView tip = f.getView().findViewById(R.id.tv_refresh_tip);
        // A hidden tip reads as "", so waiting for a tip's text also waits for it to be shown.
        return tip.getVisibility() == View.VISIBLE ? tip.getText().toString() : "";
    }

    private static View row(RecyclerView list, int i) {
        // A RecyclerView binds a view holder only for rows it has laid out, so this waits until
        // the row at position i is bound.
        waitFor("row " + i, () -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static int title(RecyclerView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.tv_news_title)).getCurrentTextColor();
    }

    /** An upward drag on the home page brings the news layer up. */
    private static void toNewsMode(MainFragment window) {
        View root = window.getView().findViewById(R.id.ucRootView);
        // Drags from 90% to 10% of the root's height; on a 1000-pixel root that runs from y 900 up
        // to 100.
        swipe(root, root.getHeight() * 0.9f, root.getHeight() * 0.1f);
        waitFor("news mode", window::isNewsMode);
    }

    /** A pull down on the list. */
    private static void pull(NewsListFragment f) {
        View layout = f.getView().findViewById(R.id.recyclerview_refresh);
        // Drags downward from y 20 to 80% of the list's height, which the refresh layout treats as
        // a pull.
        swipe(layout, 20, layout.getHeight() * 0.8f);
    }

    private static void swipe(View view, float fromY, float toY) {
        // The gesture runs down the middle of the view so it stays inside it.
        float x = view.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten move events 10 ms apart, each a tenth further along; from 20 to 800 the fifth
            // move is at y 410.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
        // The up event lands at t + 120 ms, after the last move at t + 100 ms, and the looper then
        // gets 100 ms to settle any animation.
        idle(100);
    }
}
