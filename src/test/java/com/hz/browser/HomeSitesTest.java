/*
 * Checks the two home-page grids of the first window. One is the recommended tiles, laid out in
 * rows of four. The other is the frequent sites, backed by DragAdapter, whose last item is the add
 * cell. The first test opens recommended tiles. The second feeds page loads to the window's
 * WebViewClient and checks how visits add and reorder frequent sites and what is saved under
 * changWebs. The third adds, renames, drags and deletes sites by hand; cell waits for layout so
 * that drag can use real view positions.
 */
package com.hz.browser;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hz.browser.activity.MainActivity;
import com.hz.browser.adapter.DragAdapter;
import com.hz.browser.fragment.MainFragment;
import com.hz.browser.model.OftenWeb;
import com.hz.browser.view.DiyGridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11 and 12: the recommended site grid and the frequent sites on the home page. */
public class HomeSitesTest extends BrowserTest {

    @Test
    public void recommendedTilesOpenTheirSitesInTheWindow() {
        MainActivity main = startMain().get();
        // The first window's fragment holds both home grids and the WebView.
        MainFragment home = windows(main).get(0);
        DiyGridView grid = home.getView().findViewById(R.id.diygridview);
        assertEquals("视频", ((TextView) tile(grid, 1).findViewById(R.id.tv_tuijian_name)).getText().toString());
        tile(grid, 1).findViewById(R.id.iv_tuijian_click_area).performClick();
        // Tapping a tile's click area loads its site in the window and shows the web layer.
        assertEquals(ORIGIN + "/site/video.html", shadowOf(home.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.ll_web).getVisibility());

        // The home button brings the home layer back in the same window.
        click(main, R.id.rl_home);
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.ll_home).getVisibility());
        tile(grid, 5).findViewById(R.id.iv_tuijian_click_area).performClick();
        assertEquals(ORIGIN + "/site/map.html", shadowOf(home.webView).getLastLoadedUrl());
    }

    /** Job 12 from visits, and the rule: a new site goes last, more visits move a site up. */
    @Test
    public void visitedSitesBecomeFrequentTilesOrderedByVisits() {
        MainActivity main = startMain().get();
        MainFragment home = windows(main).get(0);
        DragAdapter often = often(home);
        tile(home.getView().findViewById(R.id.diygridview), 0).performClick();
        // Same backend under another host name, so it counts as a different site.
        String other = ORIGIN.replace("127.0.0.1", "localhost");

        visit(home, ORIGIN + "/site/news.html");
        // One tile per site, its URL the origin without the page path.
        waitFor("the visited site as a tile", () -> urls(often).equals(Arrays.asList(ORIGIN)));
        assertEquals("本地站点", often.getData().get(0).getTitle());
        visit(home, other + "/site/video.html");
        waitFor("a new site last", () -> urls(often).equals(Arrays.asList(ORIGIN, other)));
        visit(home, other + "/site/music.html");
        // Two visits put the other site ahead of ORIGIN's single visit.
        waitFor("the site visited twice first", () -> urls(often).equals(Arrays.asList(other, ORIGIN)));
        visit(home, other + "/site/shop.html");
        waitFor("its third visit counted", () -> often.getData().get(0).getTime() == 3);
        // The saved list keeps this order and the visit counts.
        List<OftenWeb> saved = JSON.parseArray(sp().getString("changWebs", ""), OftenWeb.class);
        assertEquals(other, saved.get(0).getUrl());
        assertEquals(3, saved.get(0).getTime());
        assertEquals(1, saved.get(1).getTime());
    }

    /** Job 12 by hand: add (an empty name refused), rename, drag to reorder, delete; stored on leaving edit. */
    @Test
    public void frequentSitesAddRenameReorderDelete() {
        MainActivity main = startMain().get();
        MainFragment home = windows(main).get(0);
        ViewGroup grid = home.getView().findViewById(R.id.draggridView_web);
        DragAdapter often = often(home);

        Dialog dialog = openAdd(grid);
        // Done with an empty name shows a custom toast and keeps the dialog open.
        dialog.findViewById(R.id.tv_compelete).performClick();
        assertTrue(ShadowToast.showedCustomToast("名称不能为空", R.id.tv_toast));
        assertTrue(dialog.isShowing());
        fillAndDone(dialog, "甲站", "a.example.com");
        fillAndDone(openAdd(grid), "乙站", "b.example.com");
        fillAndDone(openAdd(grid), "丙站", "c.example.com");
        // Each new site goes first; the add cell stays last.
        assertEquals(Arrays.asList("丙站", "乙站", "甲站", "添加"), names(grid, often));

        // A long press enters edit mode and shows the done-editing button.
        cell(grid, often, 0).findViewById(R.id.rl_item).performLongClick();
        idle(100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_compelete_edit).getVisibility());
        // Cell 2, 甲站, is renamed to 甲.
        cell(grid, often, 2).findViewById(R.id.ll_edit_name).performClick();
        idle(100);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit_web_name)).setText("甲");
        rename.findViewById(R.id.tv_compelete).performClick();
        idle(100);

        // Dragging cell 0 onto cell 1 swaps 丙站 and 乙站.
        drag(grid, cell(grid, often, 0), cell(grid, often, 1));
        assertEquals(Arrays.asList("乙站", "丙站", "甲", "添加"), names(grid, often));
        // Deletes 丙站, now at cell 1.
        cell(grid, often, 1).findViewById(R.id.iv_delete_web).performClick();
        idle(100);
        click(main, R.id.tv_compelete_edit);
        assertEquals(Arrays.asList("乙站", "甲", "添加"), names(grid, often));
        List<OftenWeb> saved = JSON.parseArray(sp().getString("changWebs", ""), OftenWeb.class);
        // The add cell is not saved, so two entries.
        assertEquals(2, saved.size());
        assertEquals("http://b.example.com", saved.get(0).getUrl());
        assertEquals("甲", saved.get(1).getTitle());
    }

    /** The main screen once its first window exists (its window count reads "1" before that too). */
    private static View tile(View grid, int i) {
        // Tile i is cell i % 4 of row i / 4, so tile 5 is row 1, cell 1.
        return ((ViewGroup) ((ViewGroup) grid).getChildAt(i / 4)).getChildAt(i % 4);
    }

    private static DragAdapter often(MainFragment home) {
        return (DragAdapter) ((android.widget.GridView) home.getView().findViewById(R.id.draggridView_web)).getAdapter();
    }

    /** The platform's calls for a page that finished loading in the window. */
    private static void visit(MainFragment home, String url) {
        shadowOf(home.webView).getWebViewClient().onPageStarted(home.webView, url, null);
        shadowOf(home.webView).getWebViewClient().onPageFinished(home.webView, url);
    }

    private static List<String> urls(DragAdapter often) {
        List<String> urls = new ArrayList<>();
        // The adapter's last item is the add cell, so it is left out.
        for (OftenWeb w : often.getData().subList(0, often.getCount() - 1)) {
            urls.add(w.getUrl());
        }
        return urls;
    }

    private static View cell(ViewGroup grid, DragAdapter often, int i) {
        // A child count equal to the adapter's and a nonzero first width mean the grid is laid out
        // and positions are valid.
        waitFor("the grid laid out", () -> grid.getChildCount() == often.getCount() && grid.getChildAt(0).getWidth() > 0);
        return grid.getChildAt(i);
    }

    private static List<String> names(ViewGroup grid, DragAdapter often) {
        // Called only to wait for layout before the names are read.
        cell(grid, often, 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_web_name)).getText().toString());
        }
        return names;
    }

    private static Dialog openAdd(ViewGroup grid) {
        DragAdapter often = (DragAdapter) ((android.widget.GridView) grid).getAdapter();
        // The last cell is the add cell; tapping it opens the add dialog.
        cell(grid, often, often.getCount() - 1).findViewById(R.id.rl_item).performClick();
        idle(100);
        return ShadowDialog.getLatestDialog();
    }

    private static void fillAndDone(Dialog dialog, String name, String address) {
        ((EditText) dialog.findViewById(R.id.edit_web_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.edit_web_address)).setText(address);
        // Submits the dialog, then idles so it can close.
        dialog.findViewById(R.id.tv_compelete).performClick();
        idle(100);
    }

    /** Press on one cell, hold until the drag starts, move onto the other, release. */
    private static void drag(ViewGroup grid, View from, View to) {
        long t = SystemClock.uptimeMillis();
        // Events use cell centers in the grid's own coordinates.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx(from), cy(from), 0));
        // Held for 400 ms before moving.
        idle(400);
        t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, cx(to), cy(to), 0));
        // Released 10 ms after the move, at the same point.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, cx(to), cy(to), 0));
        idle(100);
    }

    private static float cx(View v) {
        // getLeft is relative to the parent, here the grid, matching the events' coordinates.
        return v.getLeft() + v.getWidth() / 2f;
    }

    private static float cy(View v) {
        return v.getTop() + v.getHeight() / 2f;
    }
}
