/*
 * A test of the scan flow started from the home page. Without camera permission the home shows a
 * dialog and starts no activity; once permission is granted, CaptureActivity is built from main's
 * request for a result. scan runs the preview surface's callbacks by hand, then feeds camera
 * frames that nv21 builds around a QR code from ZXing. A scanned URL goes back to main as a result
 * and loads in the current window, while scanned text starts ScaningResultActivity, whose copy
 * button fills the clipboard.
 */
package com.hz.browser;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hz.browser.activity.CaptureActivity;
import com.hz.browser.activity.MainActivity;
import com.hz.browser.activity.ScaningResultActivity;
import com.hz.browser.fragment.MainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: a scanned URL opens in the current window; scanned text shows the result screen, which copies it. */
public class ScanTest extends BrowserTest {

    @Test
    public void scannedUrlOpensInWindowTextShowsResultAndCopies() throws Exception {
        MainActivity main = startMain().get();
        MainFragment window = window(main);

        // without the camera permission the home asks for it in the settings
        click(main, R.id.rl_scanning);
        // Without permission no capture screen is started, so the shadow has no intent for a
        // result to return.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("请在应用设置中打开摄像机权限?", ((TextView) ask.findViewById(R.id.tv_dialog_content)).getText().toString());
        ask.findViewById(R.id.tv_cancle).performClick();
        // With the dialog closed, the camera permission is granted to the application so the next
        // press opens the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // a frame without a code, then one holding the URL
        String url = ORIGIN + "/news/article/10002";
        IntentForResult request = openScanner(main);
        // The first frame holds no code and the second the URL, so the activity has to get past a
        // frame with nothing to decode.
        CaptureActivity capture = scan(request, null, url);
        assertEquals(CaptureActivity.RESULT_SCAN, shadowOf(capture).getResultCode());
        // The capture screen's result code and intent go back to main unchanged, as the system
        // would deliver them.
        shadowOf(main).receiveResult(request.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        waitFor("the scanned page", () -> !window.isHome && window.webView != null
                && url.equals(shadowOf(window.webView).getLastLoadedUrl()));

        // plain text
        String words = "会员卡号 5120 2024";
        request = openScanner(main);
        capture = scan(request, words);
        // Plain text does not come back to main as a result; the capture screen starts the result
        // screen itself.
        Intent shown = shadowOf(capture).getNextStartedActivity();
        assertEquals(ScaningResultActivity.class.getName(), shown.getComponent().getClassName());
        ScaningResultActivity result = Robolectric.buildActivity(ScaningResultActivity.class, shown).setup().get();
        assertEquals(words, text(result, R.id.tv_scaning_result));
        click(result, R.id.tv_copy);
        ClipboardManager clipboard = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the scanned text on the system clipboard.
        assertEquals(words, clipboard.getText().toString());
    }

    private static IntentForResult openScanner(MainActivity main) {
        click(main, R.id.rl_scanning);
        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), request.intent.getComponent().getClassName());
        return request;
    }

    /** Starts CaptureActivity, lets its preview surface appear and hands the camera a frame per text (null: no code). */
    private static CaptureActivity scan(IntentForResult request, String... frames) throws Exception {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, request.intent).setup().get();
        SurfaceView surface = capture.findViewById(R.id.surface_capture);
        // The fake surface holder never calls its callbacks itself, so surfaceCreated is run by
        // hand on each one.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // The camera is read from the activity's field after the surface exists, so it is the one
        // the activity opened.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        // Frames must match the preview size the activity set, or their layout would not match
        // what the decoder expects.
        Camera.Size size = camera.getParameters().getPreviewSize();
        for (String text : frames) {
            shadowOf(camera).invokePreviewCallback(nv21(text, size.width, size.height));
        }
        // Each frame reaches the decoder through the preview callback, and the activity finishes
        // once it has a result.
        waitFor("the scan to finish", capture::isFinishing);
        return capture;
    }

    /** A camera preview frame (NV21: luminance plane first) showing the text as a QR code, or nothing. */
    private static byte[] nv21(String text, int width, int height) throws WriterException {
        // NV21 holds a full luminance plane then a chroma plane half its size: at 640 by 480 that
        // is 307200 plus 153600 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // A chroma value of 128 means no colour, so the frame is grey apart from the code.
        Arrays.fill(frame, (byte) 128);
        // The luminance plane starts light at 230, so the dark modules stand out.
        Arrays.fill(frame, 0, width * height, (byte) 230);
        if (text != null) {
            // The code is a square three quarters of the frame height, 360 pixels at a height of
            // 480.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height * 3 / 4, height * 3 / 4,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            // Centring the square on a 640 by 480 frame puts its top-left corner at x 140 and y
            // 60.
            int left = (width - code.getWidth()) / 2;
            int top = (height - code.getHeight()) / 2;
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    // Only luminance bytes are written, row by row: 20 for a set module and 230
                    // elsewhere.
                    frame[(top + y) * width + left + x] = (byte) (code.get(x, y) ? 20 : 230);
                }
            }
        }
        return frame;
    }

}
