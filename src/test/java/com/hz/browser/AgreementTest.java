/*
 * Drives MainActivity through its first start: the agreement notice, whose links each start
 * H5Activity on a backend page, then a decline path through a second dialog and back, then
 * acceptance saved under "acceptAgreement". After that activity is destroyed, a second start skips
 * the notice and shows an update dialog once the backend's version lands in "latestVersion". The
 * steps share the preferences read through sp() and the dialog ShadowDialog reports as latest, so
 * their order matters.
 */
package com.hz.browser;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.hz.browser.activity.H5Activity;
import com.hz.browser.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the user agreement is shown on the first start until accepted; then the start checks for updates. */
public class AgreementTest extends BrowserTest {

    @Test
    public void noticeUntilAcceptedLinksOpenPagesNextStartChecksUpdate() {
        // setup() runs create, start and resume, so the notice is already showing when
        // ShadowDialog is asked for the latest dialog.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = first.get();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());

        // each 《…》 title opens its page in H5Activity
        TextView content = notice.findViewById(R.id.contentTv);
        // The cast holds because the notice body carries ClickableSpans; the loop visits each span
        // found over the whole text.
        Spanned text = (Spanned) content.getText();
        Map<String, String> opened = new HashMap<>();
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            link.onClick(content);
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // the intent started by its own link.
            Intent intent = shadowOf(main).getNextStartedActivity();
            H5Activity h5 = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
            // The WebView is added at runtime as the first child of ll_web, so it is reached by
            // position rather than by id.
            WebView web = (WebView) ((ViewGroup) h5.findViewById(R.id.ll_web)).getChildAt(0);
            assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
            // The map is keyed by the span's visible text, so two links with the same title would
            // merge into one entry and fail the size check below.
            opened.put(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString(),
                    shadowOf(web).getLastLoadedUrl());
        }
        assertEquals(2, opened.size());
        assertEquals(ORIGIN + "/privacy.html", opened.remove("《隐私政策》"));
        assertEquals(ORIGIN + "/copyright.html", opened.values().iterator().next());

        // declining leads to NeedNestDialog, whose button brings the notice back
        notice.findViewById(R.id.tv_cancle).performClick();
        // idle(200) lets the dismiss and the posted show of the next dialog run before the checks.
        idle(200);
        assertFalse(notice.isShowing());
        Dialog nest = ShadowDialog.getLatestDialog();
        assertTrue(nest.isShowing());
        // The second dialog has no contentTv, which is what tells it apart from the notice here.
        assertNull(nest.findViewById(R.id.contentTv));
        assertFalse(sp().getBoolean("acceptAgreement", false));
        nest.findViewById(R.id.tv_ok).performClick();
        idle(200);
        notice = ShadowDialog.getLatestDialog();
        assertNotNull(notice.findViewById(R.id.contentTv));
        assertTrue(notice.isShowing());
        // While the agreement is unaccepted no update check has stored a version, so the default
        // "" comes back.
        assertEquals("", sp().getString("latestVersion", ""));

        notice.findViewById(R.id.tv_ok).performClick();
        idle(200);
        assertFalse(notice.isShowing());
        assertTrue(sp().getBoolean("acceptAgreement", false));
        // Destroying the first activity makes the next build a fresh start that reads the saved
        // acceptance.
        first.pause().stop().destroy();

        // the next start shows no notice but the backend's newer version (stubs/backend/data/releases.json)
        Robolectric.buildActivity(MainActivity.class).setup();
        // The update check replies in the background, so the main looper is polled until the
        // version is saved.
        waitFor("the update dialog", () -> "1.1.0".equals(sp().getString("latestVersion", "")));
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("V1.1.0", ((TextView) update.findViewById(R.id.tv_app_version)).getText().toString());
        assertEquals("优化广告拦截，修复已知问题", ((TextView) update.findViewById(R.id.tv_update_desc)).getText().toString());
    }
}
