/*
 * Tests bookmarks, which the app keeps as a JSON array under "collection". The first test opens
 * pages by posting JumpWebEvent and replaying WebView callbacks (openPage), toggles bookmarks from
 * the main menu, and opens one from CollectHistoryActivity's list. The second seeds three
 * bookmarks, enters edit mode by long press, renames one through EditCollectActivity's result,
 * then deletes two selected rows after a confirm dialog. bookmarks() turns the stored array into
 * URLs for comparison, and settle() drains the main looper after each UI action.
 */
package com.hz.browser;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hz.browser.activity.CollectHistoryActivity;
import com.hz.browser.activity.EditCollectActivity;
import com.hz.browser.activity.MainActivity;
import com.hz.browser.event.JumpWebEvent;
import com.hz.browser.fragment.CollectFragment;
import com.hz.browser.model.CollectModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: bookmark pages from the menu, open one from the list, edit and delete bookmarks. */
public class BookmarksTest extends BrowserTest {

    @Test
    public void addFromMenuThenOpenFromList() {
        sp().setString("latestVersion", "1.1.0"); // no update dialog over the menu
        MainActivity main = startMain().get();
        // b's address begins with a's: each is still a bookmark of its own
        String a = ORIGIN + "/news/article/12", b = ORIGIN + "/news/article/1";
        // on the home page there is nothing to bookmark
        menu(main, R.id.ll_add_collect);
        // Tapping add on the home page stores nothing, so the key stays unset and the default ""
        // comes back.
        assertEquals("", sp().getString("collection", ""));

        openPage(main, a, "新闻一");
        assertEquals("添加收藏", menuLabel(main));
        menu(main, R.id.ll_add_collect);
        // Saving may finish after the tap returns, so the count is polled rather than read once.
        waitFor("the first bookmark", () -> bookmarks().size() == 1);
        openPage(main, b, "新闻二");
        menu(main, R.id.ll_add_collect);
        waitFor("the second bookmark", () -> bookmarks().size() == 2);
        // The newer bookmark comes first: b, added second, sits at index 0.
        assertEquals(Arrays.asList(b, a), bookmarks());
        assertEquals("收藏成功", toast());
        // menuLabel reopens the menu, so the label reflects the page now showing, b.
        assertEquals("已收藏", menuLabel(main));

        menu(main, R.id.ll_collection_histroy);
        // The menu starts the list through an intent; building the activity from it reproduces
        // that start.
        CollectHistoryActivity list = Robolectric.buildActivity(CollectHistoryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = fragment(list, CollectFragment.class).getView().findViewById(R.id.recyclerView_collect);
        // settle lets the RecyclerView lay out its rows before the children are counted.
        settle();
        assertEquals(2, rows.getChildCount());
        assertEquals("新闻二", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_collect_title)).getText().toString());
        // Row 1 is a, since rows follow the stored order; tapping it closes the list and loads a
        // in main's shown window.
        rows.getChildAt(1).performClick();
        settle();
        assertTrue(list.isFinishing());
        assertEquals(a, shadowOf(window(main).webView).getLastLoadedUrl());

        // the menu now shows the opened page as bookmarked, and tapping it again removes the bookmark
        menu(main, R.id.ll_add_collect);
        assertEquals("已取消收藏", toast());
        // Removing a leaves b even though b's address is a prefix of a's.
        assertEquals(Arrays.asList(b), bookmarks());
    }

    /**
     * A missing key falls back to "[]", so an empty store yields an empty list; URLs keep the
     * stored order.
     */
    private static List<String> bookmarks() {
        List<String> urls = new ArrayList<>();
        for (CollectModel m : JSON.parseArray(sp().getString("collection", "[]"), CollectModel.class)) {
            urls.add(m.getUrl());
        }
        return urls;
    }

    @Test
    public void editThenDeleteSelected() {
        // Three bookmarks titled 一, 二, 三 pointing at /news/article/1, 2 and 3, in that order.
        sp().setString("collection", "[" + mark("一", 1) + "," + mark("二", 2) + "," + mark("三", 3) + "]");
        CollectHistoryActivity list = Robolectric.buildActivity(CollectHistoryActivity.class).setup().get();
        CollectFragment fragment = fragment(list, CollectFragment.class);
        View page = fragment.getView();
        RecyclerView rows = page.findViewById(R.id.recyclerView_collect);
        settle();
        assertEquals(3, rows.getChildCount());
        // A long press switches the list into edit mode, which shows the rl_edit bar.
        rows.getChildAt(0).performLongClick();
        settle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_edit).getVisibility());

        rows.getChildAt(0).findViewById(R.id.rl_item_edit).performClick();
        // The request is kept so its intent can be handed back with the result below.
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        EditCollectActivity edit = Robolectric.buildActivity(EditCollectActivity.class, request.intent).setup().get();
        EditText title = edit.findViewById(R.id.edit_title), address = edit.findViewById(R.id.edit_address);
        assertEquals("一", title.getText().toString());
        // A title of only a space is rejected with a toast and the screen stays open.
        title.setText(" ");
        click(edit, R.id.tv_more);
        assertEquals("标题不能为空", toast());
        assertFalse(edit.isFinishing());
        title.setText("改名");
        address.setText(ORIGIN + "/news/article/9");
        click(edit, R.id.tv_more);
        assertTrue(edit.isFinishing());
        assertEquals(EditCollectActivity.Edit_COLLECT, shadowOf(edit).getResultCode());
        // receiveResult delivers the result code and data to the list as the platform would, which
        // updates row 0.
        shadowOf(list).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        settle();
        assertEquals("改名", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_collect_title)).getText().toString());

        rows.getChildAt(1).performClick();
        settle();
        // In edit mode taps select rows instead of opening them; rows 1 and 2 make the delete
        // label show a count of 2.
        rows.getChildAt(2).performClick();
        settle();
        assertEquals("删除(2)", ((TextView) page.findViewById(R.id.tv_delete)).getText().toString());
        page.findViewById(R.id.tv_delete).performClick();
        // Deletion waits for the confirm dialog's OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        settle();
        assertEquals(1, rows.getChildCount());
        // Only the renamed first bookmark survives, now with its new address.
        assertEquals(Arrays.asList(ORIGIN + "/news/article/9"), bookmarks());
        assertTrue(sp().getString("collection", "").contains("改名"));
    }

    /**
     * Runs the tasks due on the main looper now, with no real-time wait, unlike idle and waitFor.
     */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }


    /**
     * Builds one bookmark object by string joining; the title goes in unescaped, so it must hold
     * no quote or backslash.
     */
    private static String mark(String title, int n) {
        return "{\"title\":\"" + title + "\",\"url\":\"" + ORIGIN + "/news/article/" + n + "\"}";
    }

    /** The bookmark item's label in the main menu. */
    private static String menuLabel(MainActivity main) {
        click(main, R.id.rl_menu);
        Dialog menu = ShadowDialog.getLatestDialog();
        String label = ((TextView) menu.findViewById(R.id.tv_add_collect)).getText().toString();
        // Dismissing the menu keeps it from being the latest dialog when the next menu() opens
        // one.
        menu.dismiss();
        return label;
    }


    /** Opens url in the current window and lets the page load with the given title. */
    static void openPage(MainActivity main, String url, String title) {
        // The event makes the app load url; since no real page loads, the callbacks below replay a
        // load in platform order.
        EventBus.getDefault().post(new JumpWebEvent(url));
        WebView web = window(main).webView;
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        settle();
    }
}
