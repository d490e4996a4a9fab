/*
 * Checks that a page's file input receives the files the user picks. It calls the
 * WebChromeClient's onShowFileChooser directly, with a callback that records each answer in order.
 * It then feeds chooser results back to MainActivity for three cases: a single pick, a two-item
 * ClipData pick and a cancel.
 */
package com.hz.browser;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.hz.browser.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static com.hz.browser.BookmarksTest.openPage;
import static com.hz.browser.BookmarksTest.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 21: a file input on a page gets the files the user picks. */
public class UploadTest extends BrowserTest {

    @Test
    public void pickedFilesReachThePageForm() {
        // Marks 1.1.0 as already offered, so that no update dialog opens over the page.
        sp().setString("latestVersion", "1.1.0");
        MainActivity main = startMain().get();
        openPage(main, ORIGIN + "/upload-test.html", "上传测试");
        List<Uri[]> answers = new ArrayList<>();
        Uri a = Uri.parse("content://media/external/images/media/7"), b = Uri.parse("content://media/external/images/media/8");

        ShadowActivity.IntentForResult chooser = choose(main, answers);
        // The chooser wraps the real request, a GET_CONTENT for images, in EXTRA_INTENT.
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(a));
        settle();
        assertArrayEquals(new Uri[]{a}, answers.get(0));

        // two files picked at once
        chooser = choose(main, answers);
        Intent two = new Intent();
        // Several picked files arrive as ClipData items; the callback must receive them in the
        // order they were added.
        ClipData clip = ClipData.newRawUri("", a);
        clip.addItem(new ClipData.Item(b));
        two.setClipData(clip);
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, two);
        settle();
        assertArrayEquals(new Uri[]{a, b}, answers.get(1));

        // picking nothing still answers the page, so that it can ask again
        chooser = choose(main, answers);
        // A cancel with no data intent gives the callback null, recorded as the third answer.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        settle();
        assertEquals(3, answers.size());
        assertNull(answers.get(2));
    }

    private static ShadowActivity.IntentForResult choose(MainActivity main, List<Uri[]> answers) {
        WebView web = window(main).webView;
        // The file chooser parameters are passed as null. The call must return true, which under
        // the WebView contract means the app keeps the callback and will answer it later.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null));
        return shadowOf(main).getNextStartedActivityForResult();
    }
}
