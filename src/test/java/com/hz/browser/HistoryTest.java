/*
 * Checks browsing history, stored newest first as a JSON list of BrowHistoryModel under
 * browHistory, and its list in HistoryFragment inside CollectHistoryActivity. The first test
 * records three visited pages and reopens one from the list. It rebuilds the fragment's view to
 * check no row repeats, then selects and deletes two rows. The second test seeds records of fixed
 * ages in a time zone where the current moment is near noon. It then checks the day headers, icon
 * reuse on a recycled row, and the clear options for the last hour, today and all.
 */
package com.hz.browser;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hz.browser.activity.CollectHistoryActivity;
import com.hz.browser.activity.MainActivity;
import com.hz.browser.fragment.HistoryFragment;
import com.hz.browser.model.BrowHistoryModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import static com.hz.browser.BookmarksTest.settle;
import static com.hz.browser.BookmarksTest.openPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: pages visited are listed, opened again, selected and deleted, cleared by time. */
public class HistoryTest extends BrowserTest {

    @Test
    public void visitedPagesAreListedOpenedAndDeleted() {
        sp().setString("latestVersion", "1.1.0");
        MainActivity main = startMain().get();
        String p1 = ORIGIN + "/news/article/1", p2 = ORIGIN + "/news/article/2", p3 = ORIGIN + "/news/article/3";
        for (String page : Arrays.asList(p1, p2, p3)) {
            openPage(main, page, page);
            // Waits until the newest record is this page, so the list ends newest first.
            waitFor("the record of " + page, () -> !history().isEmpty() && history().get(0).equals(page));
        }
        assertEquals(Arrays.asList(p3, p2, p1), history());

        menu(main, R.id.ll_collection_histroy);
        CollectHistoryActivity list = Robolectric.buildActivity(CollectHistoryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = rows(list);
        assertEquals(3, rows.getChildCount());
        // Row 2 is the oldest, p1; tapping it closes the list and loads p1 in the main window.
        rows.getChildAt(2).performClick();
        settle();
        assertTrue(list.isFinishing());
        assertEquals(p1, shadowOf(window(main).webView).getLastLoadedUrl());

        list = Robolectric.buildActivity(CollectHistoryActivity.class).setup().get();
        // the list's view made again (as a pager does with a page far off) lists each page once
        HistoryFragment history = fragment(list, HistoryFragment.class);
        list.getSupportFragmentManager().beginTransaction().detach(history).commitNow();
        list.getSupportFragmentManager().beginTransaction().attach(history).commitNow();
        rows = rows(list);
        // Reopening p1 added no record, and reattaching does not duplicate rows: still three.
        assertEquals(3, rows.getAdapter().getItemCount());
        View page = fragment(list, HistoryFragment.class).getView();
        // The long press starts selection; the loop then taps rows 0 and 1, settling before each.
        rows.getChildAt(0).performLongClick();
        for (int i = 0; i < 2; i++) {
            settle();
            rows.getChildAt(i).performClick();
        }
        settle();
        assertEquals("删除(2)", ((TextView) page.findViewById(R.id.tv_delete)).getText().toString());
        page.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        settle();
        assertEquals(1, rows.getChildCount());
        // Rows 0 and 1 were p3 and p2, so only p1 remains stored.
        assertEquals(Arrays.asList(p1), history());
    }

    @Test
    public void dayHeadersAndClearingTheLastHourTodayAll() {
        TimeZone zone = TimeZone.getDefault();
        long now = System.currentTimeMillis(), hour = 3600000;
        // a zone where it is about noon, so that an hour ago and three hours ago are both today
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - now / hour % 24)));
        try {
            BrowHistoryModel noIcon = record(2, now - 3 * hour);
            noIcon.setIconPath(null);
            // Seeded newest first: one minute, three hours and 72 hours old.
            sp().setString("browHistory", JSON.toJSONString(Arrays.asList(record(1, now - 60000),
                    noIcon, record(3, now - 72 * hour))));
            CollectHistoryActivity list = Robolectric.buildActivity(CollectHistoryActivity.class).setup().get();
            RecyclerView rows = rows(list);
            // Created after the zone change, so it formats in the new default zone.
            SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
            assertEquals(day.format(new Date(now)), header(rows, 0));
            // Row 1 falls on the same day as row 0, so its header is hidden.
            assertEquals(null, header(rows, 1));
            assertEquals(day.format(new Date(now - 72 * hour)), header(rows, 2));

            View page = fragment(list, HistoryFragment.class).getView();
            // Row 0's favicon must load first, so the later check shows the reused row dropped it.
            waitFor("the first site's icon", () -> icon(rows, 0) != R.drawable.history_ic_website);
            // Only record 1 is within the last hour.
            clear(page, R.id.tv_one_hours);
            assertEquals("删除成功", toast());
            assertEquals(Arrays.asList(url(2), url(3)), history());
            // the row now showing a page without an icon shows the default one, not the last site's
            assertEquals(R.drawable.history_ic_website, icon(rows, 0));
            clear(page, R.id.tv_one_hours);
            assertEquals("无可删除记录", toast());
            // The second last-hour clear deletes nothing, and both rows stay.
            assertEquals(2, rows.getChildCount());
            // Record 2, three hours old, is today; record 3, 72 hours old, stays.
            clear(page, R.id.tv_today);
            assertEquals(Arrays.asList(url(3)), history());
            clear(page, R.id.tv_all);
            // Clearing all leaves an empty string, not an empty array.
            assertEquals("", sp().getString("browHistory", ""));
            assertEquals(View.VISIBLE, page.findViewById(R.id.ll_no_history).getVisibility());
        } finally {
            // The default zone is global to the JVM, so it is restored even when an assertion
            // fails.
            TimeZone.setDefault(zone);
        }
    }

    private static void clear(View page, int range) {
        // Opens the clear dialog, then taps the range option with the given id.
        page.findViewById(R.id.rl_clear_history).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(range).performClick();
        settle();
    }

    private static String header(RecyclerView rows, int row) {
        TextView header = rows.getChildAt(row).findViewById(R.id.tv_sticky_header_view);
        // Null when the row's header is hidden.
        return header.getVisibility() == View.VISIBLE ? header.getText().toString() : null;
    }

    private static int icon(RecyclerView rows, int row) {
        // Gives the resource id the row's icon drawable was created from.
        return shadowOf(((ImageView) rows.getChildAt(row).findViewById(R.id.iv_history_web_icon)).getDrawable()).getCreatedFromResId();
    }

    private static String url(int n) {
        return ORIGIN + "/news/article/" + n;
    }

    private static BrowHistoryModel record(int n, long time) {
        return new BrowHistoryModel("新闻" + n, url(n), time, ORIGIN + "/favicon.ico");
    }

    private static List<String> history() {
        List<String> urls = new ArrayList<>();
        // A missing preference reads as an empty list.
        for (BrowHistoryModel m : JSON.parseArray(sp().getString("browHistory", "[]"), BrowHistoryModel.class)) {
            urls.add(m.getUrl());
        }
        return urls;
    }

    private static RecyclerView rows(CollectHistoryActivity list) {
        // Settles first so the fragment's view and rows exist.
        settle();
        return fragment(list, HistoryFragment.class).getView().findViewById(R.id.recyclerView_history);
    }
}
