/*
 * Drives the in-app update flow through Robolectric activities. The first test follows the update
 * dialog into UpdateVersionActivity, downloads the APK through DownloadManager and checks both its
 * bytes and the install intent. The second sets BaseApplication.versionCode before each start to
 * walk through three cases: a forced offer, a repeat offer that is held back, and an up-to-date
 * client. For each it checks the dialog, the settings mark or the toast. The version check answers
 * asynchronously, so offer and replies poll the latest dialog and the OkHttp dispatcher instead of
 * reading state once.
 */
package com.hz.browser;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.hz.browser.activity.MainActivity;
import com.hz.browser.activity.SettingActivity;
import com.hz.browser.activity.UpdateVersionActivity;
import com.hz.browser.download.DownloadManager;
import com.hz.frame.base.BaseApplication;
import com.hz.frame.net.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import static com.hz.browser.BookmarksTest.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Job 31: a newer version is offered, downloaded and installed. */
public class UpdateTest extends BrowserTest {

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // Storage is reported as mounted before MainActivity is built, because the download later
        // writes the APK to a file that the test reads back.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = startMain().get();
        // The offer appears only after the check replies, so the test polls for a showing dialog
        // holding tv_to_update; the forced offer is told apart by tv_update_now instead.
        waitFor("the update offer", () -> offer(R.id.tv_to_update) != null);
        Dialog offer = offer(R.id.tv_to_update);
        assertEquals("V1.1.0", text(offer.findViewById(R.id.tv_app_version)));
        offer.findViewById(R.id.tv_to_update).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateVersionActivity.class.getName(), next.getComponent().getClassName());

        // The activity is built from the very intent the dialog started, so any extras on it reach
        // the update screen.
        UpdateVersionActivity update = Robolectric.buildActivity(UpdateVersionActivity.class, next).setup().get();
        assertEquals("版本:1.1.0", text(update, R.id.tv_apk_version));
        waitFor("the file size", () -> "大小:0.16KB".equals(text(update, R.id.tv_file_size)));
        click(update, R.id.tv_download_app);
        // The download is over only when the button reads 安装 and is visible again; both conditions
        // are polled together.
        waitFor("the download", () -> "安装".equals(text(update, R.id.tv_download_app))
                && update.findViewById(R.id.tv_download_app).getVisibility() == View.VISIBLE);
        File apk = new File(DownloadManager.getInstance().getDownloadInfo(0).getFileSavePath());
        assertArrayEquals(DownloadTest.backendFile("browser-1.1.0.apk"), Files.readAllBytes(apk.toPath()));
        // The finished download starts the installer by itself: an ACTION_VIEW intent typed as an
        // Android package archive.
        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // 安装 installs the file already downloaded
        click(update, R.id.tv_download_app);
        // The second click installs the same data URI instead of downloading again, and the
        // download list still counts 1.
        assertEquals(install.getData(), shadowOf(update).getNextStartedActivity().getData());
        assertEquals(1, DownloadManager.getInstance().getDownloadListCount());
    }

    @Test
    public void offerFollowsVersionCodesOncePerVersion() {
        // a client older than the oldest supported release must update
        BaseApplication.versionCode = 0;
        // The activity is taken through pause, stop and destroy at once, yet the check it began
        // still ends in the forced dialog.
        startMain().pause().stop().destroy();
        waitFor("the forced offer", () -> offer(R.id.tv_update_now) != null);
        assertEquals("1.1.0", sp().getString("latestVersion", ""));

        // the same version is not offered again at the next start
        BaseApplication.versionCode = 1;
        Dialog before = ShadowDialog.getLatestDialog();
        startMain();
        // Every backend request must finish first, so a late offer would have had the chance to
        // appear before the check.
        replies();
        assertSame(before, ShadowDialog.getLatestDialog());
        // settings still marks it and leads to the update screen
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Version code 1 is still older than the newest release, so settings marks a new version
        // once its own check replies.
        waitFor("the new-version mark", () -> settings.findViewById(R.id.tv_version_new).getVisibility() == View.VISIBLE);
        click(settings, R.id.rl_check_version);
        assertEquals(UpdateVersionActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // the newest version code is up to date
        BaseApplication.versionCode = 2;
        // With versionCode 2 the client is no longer older than the newest release: the mark stays
        // GONE and the check ends in a toast.
        SettingActivity latest = Robolectric.buildActivity(SettingActivity.class).setup().get();
        replies();
        assertEquals(View.GONE, latest.findViewById(R.id.tv_version_new).getVisibility());
        click(latest, R.id.rl_check_version);
        assertEquals("当前已是最新版本", toast());
    }

    /** Waits until no request to the backend is pending and its replies have run. */
    private static void replies() {
        // Running plus queued calls on the OkHttp client's dispatcher reaching 0 means nothing is
        // in flight; settle then runs what the replies posted.
        waitFor("the replies", () -> OkHttpUtils.getClient().getDispatcher().getRunningCallCount()
                + OkHttpUtils.getClient().getDispatcher().getQueuedCallCount() == 0);
        settle();
    }

    /** The latest dialog if it is shown and holds the view id. */
    private static Dialog offer(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog, or a dialog without the id (the other kind of offer), yields null.
        return d != null && d.isShowing() && d.findViewById(id) != null ? d : null;
    }

    private static String text(View view) {
        return ((android.widget.TextView) view).getText().toString();
    }
}
