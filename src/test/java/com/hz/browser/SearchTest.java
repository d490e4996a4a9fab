package com.hz.browser;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hz.browser.activity.MainActivity;
import com.hz.browser.activity.SearchActivity;
import com.hz.browser.activity.SettingEngineActivity;
import com.hz.browser.model.OftenWeb;
import com.hz.browser.model.SearchModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3-7: the search screen, started from a window, and what the window does with its result. */
public class SearchTest extends BrowserTest {
    static final String BAIDU = "https://www.baidu.com/s?wd=";
    static final long HOUR = 3600_000L, DAY = 24 * HOUR;


    /** Taps control (a view of the window on screen), returns the search screen it started. */
    static SearchActivity openSearch(MainActivity main, int control) {
        window(main).getView().findViewById(control).performClick();
        settle();
        ShadowActivity.IntentForResult req = shadowOf(main).peekNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), req.intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, req.intent).setup().get();
        // the box has the focus, as when the user types into it (Robolectric keeps its own focus record)
        shadowOf(search).setCurrentFocus(search.findViewById(R.id.edit_search));
        settle();
        return search;
    }

    /** Hands the search screen's result back to the main screen as the platform does. */
    static void handBack(MainActivity main, SearchActivity search) {
        assertTrue(search.isFinishing());
        ShadowActivity.IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(req.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        settle();
    }

    /** Runs what is due on the main looper within the next 100 ms (clicks, layout passes, short animations). */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static EditText box(SearchActivity search) {
        return search.findViewById(R.id.edit_search);
    }

    /** From the home page of the window on screen: search for text with the keyboard's Go key. */
    static void searchFromHome(MainActivity main, String text) {
        if (!window(main).isHome) {
            click(main, R.id.rl_home);
        }
        SearchActivity search = openSearch(main, R.id.rl_go_search);
        box(search).setText(text);
        box(search).onEditorAction(EditorInfo.IME_ACTION_GO);
        handBack(main, search);
    }

    static String loaded(MainActivity main) {
        return shadowOf(window(main).webView).getLastLoadedUrl();
    }

    /** The texts of the list rows on screen (history or tips), footer left out. */
    private static List<String> rows(SearchActivity search) {
        ListView list = search.findViewById(R.id.lv_search);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_search_item);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private static View footer(SearchActivity search) {
        ListView list = search.findViewById(R.id.lv_search);
        return list.getChildAt(list.getCount() - 1 - list.getFirstVisiblePosition());
    }

    private static void tapRow(SearchActivity search, int row) {
        ListView list = search.findViewById(R.id.lv_search);
        list.performItemClick(list.getChildAt(row), row, row);
    }

    /** Stored search history: content then age, pairwise. */
    private static void history(Object... contentAndAge) {
        List<SearchModel> list = new ArrayList<>();
        for (int i = 0; i < contentAndAge.length; i += 2) {
            list.add(new SearchModel((String) contentAndAge[i], System.currentTimeMillis() - (Long) contentAndAge[i + 1]));
        }
        sp().setString("searchHistory", JSON.toJSONString(list));
    }

    private static List<String> storedHistory() {
        List<String> texts = new ArrayList<>();
        for (SearchModel m : JSON.parseArray(sp().getString("searchHistory", ""), SearchModel.class)) {
            texts.add(m.getContent());
        }
        return texts;
    }

    /** Job 3: an address typed without scheme opens in the window; blank input closes with no result. */
    @Test
    public void typedAddressOpensInTheWindow() {
        MainActivity main = startMain().get();
        SearchActivity search = openSearch(main, R.id.rl_go_search);
        box(search).setText("   ");
        click(search, R.id.tv_cancle_search);
        assertEquals(0, shadowOf(search).getResultCode());
        handBack(main, search);
        assertTrue(window(main).isHome);

        String address = ORIGIN.substring("http://".length()) + "/news/article/1";
        searchFromHome(main, address);
        assertEquals(ORIGIN + "/news/article/1", loaded(main));
        assertEquals(View.VISIBLE, window(main).getView().findViewById(R.id.ll_web).getVisibility());
        assertEquals(Arrays.asList(address), storedHistory());
    }

    /** Job 4: words are searched, encoded, with the engine picked in the engine settings. */
    @Test
    public void wordsSearchWithTheChosenEngine() {
        SettingEngineActivity engines = Robolectric.buildActivity(SettingEngineActivity.class).setup().get();
        click(engines, R.id.rl_bing);
        MainActivity main = startMain().get();
        SearchActivity search = openSearch(main, R.id.rl_go_search);
        box(search).setText("天气 预报");
        assertEquals("搜索", text(search, R.id.tv_cancle_search));
        click(search, R.id.tv_cancle_search);
        handBack(main, search);
        assertEquals("https://www.bing.com/search?q=%E5%A4%A9%E6%B0%94+%E9%A2%84%E6%8A%A5", loaded(main));
    }

    /** Job 5: typing fetches tips from the backend; the arrow fills the box, a tap searches the tip. */
    @Test
    public void suggestionsWhileTyping() {
        MainActivity main = startMain().get();
        SearchActivity search = openSearch(main, R.id.rl_go_search);
        box(search).setText("天气");
        waitFor("tips", () -> rows(search).containsAll(Arrays.asList("天气", "天气预报", "天气预报一周")));
        for (String tip : rows(search)) {
            assertTrue(tip, tip.contains("天气"));
        }
        ListView list = search.findViewById(R.id.lv_search);
        int row = rows(search).indexOf("天气预报");
        list.getChildAt(row).findViewById(R.id.rl_input_icon).performClick();
        assertEquals("天气预报", box(search).getText().toString());
        assertFalse(search.isFinishing());
        waitFor("tips for the new text", () -> rows(search).size() > 0 && !rows(search).contains("天气"));

        String tip = rows(search).get(0);
        tapRow(search, 0);
        handBack(main, search);
        assertEquals(tip, storedHistory().get(0));
        assertTrue(loaded(main).startsWith(BAIDU + "%E5%A4%A9%E6%B0%94%E9%A2%84%E6%8A%A5"));
    }

    /** Job 6: the history lists past searches; picking one searches it again, first in the list; clear all empties it. */
    @Test
    public void historyPickAnEntryThenClearAll() {
        history("天气", HOUR, "新闻", 2 * DAY);
        MainActivity main = startMain().get();
        SearchActivity search = openSearch(main, R.id.rl_go_search);
        assertEquals(Arrays.asList("天气", "新闻"), rows(search));
        tapRow(search, 1);
        handBack(main, search);
        assertEquals(BAIDU + "%E6%96%B0%E9%97%BB", loaded(main));
        assertEquals(Arrays.asList("新闻", "天气"), storedHistory());

        click(main, R.id.rl_home);
        search = openSearch(main, R.id.rl_go_search);
        footer(search).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        settle();
        assertEquals("", sp().getString("searchHistory", "x"));
        assertEquals(0, rows(search).size());
        assertEquals(View.GONE, footer(search).getVisibility());
    }

    /** Job 7: the address bar opens the search screen with the page's address selected and the frequent sites; cancel keeps the page. */
    @Test
    public void editTheCurrentPageAddress() {
        List<OftenWeb> sites = Arrays.asList(new OftenWeb(0, "新闻", ORIGIN + "/news/article/2", 3),
                new OftenWeb(0, "天气", ORIGIN + "/weather/h5", 1));
        sp().setString("changWebs", JSON.toJSONString(sites));
        MainActivity main = startMain().get();
        searchFromHome(main, ORIGIN + "/news/article/1");
        Object webView = window(main).webView;

        SearchActivity search = openSearch(main, R.id.rl_web_search);
        assertEquals(ORIGIN + "/news/article/1", box(search).getText().toString());
        assertEquals(0, box(search).getSelectionStart());
        assertEquals(box(search).length(), box(search).getSelectionEnd());
        RecyclerView grid = search.findViewById(R.id.recy_often_web);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getChildCount());
        assertEquals("取消", text(search, R.id.tv_cancle_search));
        click(search, R.id.tv_cancle_search);
        handBack(main, search);
        assertEquals(ORIGIN + "/news/article/1", loaded(main));

        search = openSearch(main, R.id.rl_web_search);
        ((RecyclerView) search.findViewById(R.id.recy_often_web)).getChildAt(1).performClick();
        handBack(main, search);
        assertSame(webView, window(main).webView);
        assertEquals(ORIGIN + "/weather/h5", loaded(main));
    }

    /** Rule: an address (with or without scheme, spaces trimmed) opens as is, anything else is searched, encoded. */
    @Test
    public void addressOrSearchRule() {
        MainActivity main = startMain().get();
        String local = ORIGIN.replace("127.0.0.1", "localhost");
        String[][] cases = {
                {"HTTPS://Example.com/a?b=1", "HTTPS://Example.com/a?b=1"},
                {"  www.example.com  ", "http://www.example.com"},
                {local.substring("http://".length()), local},
                {"3.14", BAIDU + "3.14"},
                {"a b.com", BAIDU + "a+b.com"},
                {"C++ 教程", BAIDU + "C%2B%2B+%E6%95%99%E7%A8%8B"},
        };
        for (String[] c : cases) {
            searchFromHome(main, c[0]);
            assertEquals(c[0], c[1], loaded(main));
        }
    }

    /** Rule: the history lists only searches under 10 days old, on opening and after the box is emptied again. */
    @Test
    public void historyListsOnlyTheLastTenDays() {
        history("天气", HOUR, "新闻", 10 * DAY - 3 * HOUR, "小说", 10 * DAY + 3 * HOUR);
        MainActivity main = startMain().get();
        SearchActivity search = openSearch(main, R.id.rl_go_search);
        assertEquals(Arrays.asList("天气", "新闻"), rows(search));
        assertEquals(View.VISIBLE, footer(search).getVisibility());

        box(search).setText("小");
        waitFor("tips", () -> rows(search).contains("小说"));
        click(search, R.id.iv_delete_content);
        assertEquals(Arrays.asList("天气", "新闻"), rows(search));
        assertEquals(View.VISIBLE, footer(search).getVisibility());
        assertEquals(3, storedHistory().size());

        // cleared before the tips for "新" arrive: their late reply leaves the history shown
        box(search).setText("新");
        click(search, R.id.iv_delete_content);
        idle(1000);
        assertEquals(Arrays.asList("天气", "新闻"), rows(search));
    }

    /** Rule: the symbol keys above the keyboard insert at the cursor or replace the selection; the arrow keys move the cursor. */
    @Test
    public void symbolKeysEditAtTheCursor() {
        MainActivity main = startMain().get();
        SearchActivity search = openSearch(main, R.id.rl_go_search);
        EditText box = box(search);
        box.setText("baidu");
        box.setSelection(0);
        click(search, R.id.tips_1);
        for (int i = 0; i < 6; i++) {
            click(search, R.id.iv_right_shift);
        }
        click(search, R.id.tips_4);
        assertEquals("www.baidu.com", box.getText().toString());
        box.setSelection(9, 13);
        click(search, R.id.tips_5);
        assertEquals("www.baidu.cn", box.getText().toString());
        box.setSelection(9, 12);
        click(search, R.id.tips_4);
        assertEquals("www.baidu.com", box.getText().toString());
        click(search, R.id.iv_left_shift);
        click(search, R.id.tips_3);
        assertEquals("www.baidu.co/m", box.getText().toString());
    }
}
