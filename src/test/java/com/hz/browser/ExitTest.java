/*
 * Checks the exit confirmation reached from the menu and from the back key on the home screen. The
 * first test loads a page in the first window so its URL is recorded under noClosedData. It then
 * exits through the menu and expects that record emptied. The second test seeds two read-news ids
 * and presses back, records a third read while the dialog is open, then cancels. It waits until
 * the backend's hits.jsonl counts each seeded id once more and only the third id is left; a second
 * back then exits. confirm checks the dialog's question and answers it.
 */
package com.hz.browser;

import android.app.Dialog;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.hz.browser.activity.MainActivity;
import com.hz.browser.fragment.MainFragment;
import com.hz.browser.util.UserBehaviorUtil;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 33: exit from the menu or with the back key on the plain home, after a confirmation. */
public class ExitTest extends BrowserTest {

    @Test
    public void menuExitConfirmedFinishesAndForgetsOpenPages() {
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        MainFragment window = window(main);
        String page = ORIGIN + "/news/article/10003";
        window.showWeb();
        window.initWebView(page);
        WebView web = window.webView;
        // onPageFinished is called directly, as the WebView would after a load, which must save
        // the URL under noClosedData.
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        idle(200);
        assertTrue(sp().getString("noClosedData", "").contains(page));

        click(main, R.id.rl_menu);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_exit_app).performClick();
        idle(200);
        confirm(true);
        assertTrue(main.isFinishing());
        // A confirmed exit rewrites the record to an empty string.
        assertEquals("", sp().getString("noClosedData", ""));
        // Runs the finished activity through the rest of its lifecycle.
        controller.pause().stop().destroy();
    }

    @Test
    public void backOnHomeAsksAndReportsReadNews() throws IOException {
        MainActivity main = startMain().get();
        window(main);
        // Counts are taken first, since hits.jsonl may already hold lines for these ids.
        long hits1 = hits("10001");
        long hits5 = hits("10005");
        sp().setString("readNewsIds", "10001|10005");

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // a news read while the report is on its way stays for the next one
        UserBehaviorUtil.saveUserRead("新闻", "1", "10002");
        confirm(false);
        assertFalse(main.isFinishing());
        // Only the id read after the key press may remain, showing the report removed exactly the
        // ids it sent.
        waitFor("the read news to be reported", () -> sp().getString("readNewsIds", "-").equals("10002"));
        assertEquals(hits1 + 1, hits("10001"));
        assertEquals(hits5 + 1, hits("10005"));

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        confirm(true);
        assertTrue(main.isFinishing());
    }

    /** Answers the "确定退出?" dialog. */
    private static void confirm(boolean ok) {
        // Idles first so the dialog has appeared.
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确定退出?", ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        // Answers with OK or cancel, then checks the dialog closed either way.
        dialog.findViewById(ok ? R.id.tv_ok : R.id.tv_cancle).performClick();
        idle(200);
        assertFalse(dialog.isShowing());
    }

    private static long hits(String newsId) throws IOException {
        // A line counts only if it holds the id in double quotes, so "10001" does not match a line
        // holding "100011".
        return stored("hits.jsonl").stream().filter(l -> l.contains("\"" + newsId + "\"")).count();
    }

}
