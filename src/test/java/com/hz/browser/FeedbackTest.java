/*
 * Exercises the feedback screen against the backend. The backend stores each submission as a line
 * of feedback.jsonl carrying the app's uuid, and keeps uploaded files under STORE. The first test
 * checks that a short text leaves the submit view unclickable. It then attaches two pictures by
 * handing results back through two activity results, submits, and compares the stored text,
 * contact and file bytes. The second test submits blank text and expects the loading dialog to
 * show a failure tip and close, with the screen left open and nothing stored.
 */
package com.hz.browser;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hz.browser.activity.FeedBackActivity;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 32: feedback with text, contact and pictures reaches the backend; a short or refused text does not. */
public class FeedbackTest extends BrowserTest {

    @Test
    public void feedbackWithTwoPicturesIsStoredShortTextRefused() throws Exception {
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        View submit = screen.findViewById(R.id.tv_commit_feedback);
        type(screen, R.id.edit_feedback, "打不开网页");
        // The five-character text keeps submit unclickable; clicking it anyway opens no dialog.
        assertFalse(submit.isClickable());
        submit.performClick();
        idle(200);
        assertNull(ShadowDialog.getLatestDialog());

        // two pictures through the picker, as the platform's image picker returns them
        byte[][] pictures = {"first picture".getBytes(StandardCharsets.UTF_8), "second picture".getBytes(StandardCharsets.UTF_8)};
        // The first item creates the ClipData with a PNG type and the second is appended, so the
        // result carries both in order.
        ClipData clip = null;
        for (int i = 0; i < pictures.length; i++) {
            File file = new File(screen.getFilesDir(), "shot" + i + ".png");
            Files.write(file.toPath(), pictures[i]);
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            if (clip == null) {
                clip = new ClipData("pictures", new String[]{"image/png"}, item);
            } else {
                clip.addItem(item);
            }
        }
        RecyclerView grid = screen.findViewById(R.id.recycler_photo);
        // Position 0 of the photo grid starts the picture selector for a result.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        IntentForResult choose = shadowOf(screen).getNextStartedActivityForResult();
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, choose.intent).setup().get();
        // The selector in turn asks the system with ACTION_GET_CONTENT, whose result is delivered
        // here by hand.
        IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, system.intent.getAction());
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(picker).receiveResult(system.intent, android.app.Activity.RESULT_OK, picked);
        waitFor("the picker's result", picker::isFinishing);
        // The selector's own result code and intent are passed back to the feedback screen,
        // closing the chain of two results.
        shadowOf(screen).receiveResult(choose.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("2", text(screen, R.id.tv_pic_num));
        // The grid shows the two pictures plus one more item.
        assertEquals(3, grid.getAdapter().getItemCount());

        String feedback = "新闻页面加载很慢，希望能优化一下";
        type(screen, R.id.edit_feedback, feedback);
        type(screen, R.id.edit_contact, "13800000000");
        // The longer text together with a contact makes submit clickable.
        assertTrue(submit.isClickable());
        submit.performClick();
        waitFor("the screen to close after success", screen::isFinishing);

        JSONObject row = storedRow();
        assertEquals(feedback, row.getString("content"));
        assertEquals("13800000000", row.getString("contact"));
        JSONArray files = row.getJSONArray("files");
        assertEquals(2, files.size());
        for (int i = 0; i < 2; i++) {
            // Each saved name is relative to STORE and must match its picture in upload order.
            File saved = new File(STORE, files.getJSONObject(i).getString("saved"));
            assertArrayEquals(pictures[i], Files.readAllBytes(saved.toPath()));
        }
    }

    @Test
    public void refusedFeedbackShowsFailureAndStays() throws Exception {
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Ten spaces get past the screen, which opens the loading dialog, but the submission is
        // refused.
        type(screen, R.id.edit_feedback, "          ");
        screen.findViewById(R.id.tv_commit_feedback).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor("the failure tip", () -> "提交失败".equals(text(loading, R.id.tipTextView)));
        ImageView state = loading.findViewById(R.id.iv_load_state);
        assertEquals(View.VISIBLE, state.getVisibility());
        // The drawable is identified by the resource it was built from.
        assertEquals(R.drawable.set_feedback_faile, shadowOf(state.getDrawable()).getCreatedFromResId());
        waitFor("the dialog to close", () -> !loading.isShowing());
        assertFalse(screen.isFinishing());
        // No stored line may mention this install's uuid.
        assertTrue(stored("feedback.jsonl").stream().noneMatch(l -> l.contains(sp().getString("uuid", "-"))));
    }

    private static void type(FeedBackActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Dialog dialog, int id) {
        return ((android.widget.TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The backend's row for this install (the app sends its uuid with the feedback). */
    private static JSONObject storedRow() throws Exception {
        String uuid = sp().getString("uuid", "");
        // Returns the first line whose uuid field matches.
        for (String line : stored("feedback.jsonl")) {
            JSONObject row = JSON.parseObject(line);
            if (uuid.equals(row.getString("uuid"))) {
                return row;
            }
        }
        // Fails the test when no line matches.
        throw new AssertionError("no feedback stored for " + uuid);
    }
}
