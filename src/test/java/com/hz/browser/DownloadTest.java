/*
 * Drives downloads against the backend at ORIGIN, both from a page and through the download list
 * screen. The first test triggers the window WebView's download listener and confirms the dialog.
 * It then waits for the DownloadManager entry to finish and compares the saved bytes with the
 * backend's copy. It also checks the list row, a refused duplicate and a second file type. The
 * second test starts three downloads directly, one of which ends in ERROR. It uses the list to
 * open, select, delete and clear them, checking the list, the download.db row count and the files
 * on disk.
 */
package com.hz.browser;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hz.browser.activity.DownloadActivity;
import com.hz.browser.activity.MainActivity;
import com.hz.browser.download.DownloadInfo;
import com.hz.browser.download.DownloadManager;
import com.hz.browser.download.DownloadState;
import com.hz.browser.util.SDCardUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.DbManager;
import org.xutils.x;

import java.io.File;
import java.nio.file.Files;

import static com.hz.browser.BookmarksTest.openPage;
import static com.hz.browser.BookmarksTest.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 19 and 20: a file downloaded from a page, and the download list. */
public class DownloadTest extends BrowserTest {

    @Test
    public void fileFromAPageLandsOnDiskAndInTheList() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sp().setString("latestVersion", "1.1.0");
        MainActivity main = startMain().get();
        openPage(main, ORIGIN + "/download-test.html", "下载测试");
        String url = ORIGIN + "/download/sample.zip";
        // After OK, the tip view shows and entry 0 of DownloadManager is the new download.
        assertEquals("确定下载sample.zip?", offer(main, url));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_download_tip).getVisibility());
        DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(0);
        // The entry is read once and then polled by its state.
        waitFor("the download", () -> info.getState() == DownloadState.FINISHED);
        // The saved file must equal the backend's copy byte for byte.
        assertArrayEquals(backendFile("sample.zip"), Files.readAllBytes(new File(info.getFileSavePath()).toPath()));

        menu(main, R.id.ll_download);
        // The menu's download item starts DownloadActivity by intent, so the list is built from
        // that intent.
        DownloadActivity list = Robolectric.buildActivity(DownloadActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        View row = ((ListView) list.findViewById(R.id.lv_download)).getChildAt(0);
        assertEquals("sample.zip", text(row, R.id.tv_download_name));
        assertEquals("已完成", text(row, R.id.tv_download_state));
        // Sizes show in kilobytes to two decimals: 205 bytes, the length offer passes, is 205 /
        // 1024 ≈ 0.200, so "0.20KB".
        assertEquals("0.20KB", text(row, R.id.tv_download_size));

        // the same file again, by an address with a query string, is refused
        assertEquals("确定下载sample.zip?", offer(main, url + "?from=again"));
        assertEquals("已经在下载列表中了", toast());
        // The refused duplicate adds no entry.
        assertEquals(1, DownloadManager.getInstance().getDownloadListCount());

        // a file type the name pattern does not list is named from the address
        assertEquals("确定下载notes.txt?", offer(main, ORIGIN + "/download/notes.txt"));
        // The second accepted download becomes entry 1.
        DownloadInfo notes = DownloadManager.getInstance().getDownloadInfo(1);
        waitFor("the second download", () -> notes.getState() == DownloadState.FINISHED);
        assertArrayEquals(backendFile("notes.txt"), Files.readAllBytes(new File(notes.getFileSavePath()).toPath()));
    }

    @Test
    public void listOpensAFinishedFileDeletesTheSelectedAndClearsAll() throws Exception {
        DownloadManager downloads = DownloadManager.getInstance();
        String dir = SDCardUtils.getCachePath(RuntimeEnvironment.getApplication(), "download");
        for (String name : new String[]{"sample.zip", "browser-1.0.apk", "missing.zip"}) {
            // Each file is saved under its own name in the app's download cache folder, so the
            // deletions can be checked on disk.
            downloads.startDownload(ORIGIN + "/download/" + name, name, dir + name, true, false, null);
        }
        // missing.zip is expected to fail, so the wait covers both finished and failed ends.
        waitFor("the downloads to end", () -> downloads.getDownloadInfo(0).getState() == DownloadState.FINISHED
                && downloads.getDownloadInfo(1).getState() == DownloadState.FINISHED
                && downloads.getDownloadInfo(2).getState() == DownloadState.ERROR);
        DownloadActivity list = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.lv_download);
        settle();
        // One row per download, in start order.
        assertEquals(3, rows.getChildCount());
        // a failed download opens nothing; a finished one opens in a viewer (an apk installs)
        tap(rows, 2);
        assertNull(shadowOf(list).getNextStartedActivity());
        tap(rows, 1);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/vnd.android.package-archive", open.getType());
        assertTrue(open.getData().toString().endsWith("/download/browser-1.0.apk"));

        // After the long press, tapping rows 0 and 2 makes the delete label count two.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
        tap(rows, 0);
        tap(rows, 2);
        assertEquals("删除(2)", text(list.getWindow().getDecorView(), R.id.tv_delete));
        list.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        settle();
        // Deleting sample.zip and missing.zip leaves only the apk, now entry 0 in the manager and
        // one database row, and removes sample.zip's file.
        assertEquals(1, rows.getChildCount());
        assertEquals("browser-1.0.apk", downloads.getDownloadInfo(0).getLabel());
        assertEquals(1, stored());
        assertFalse(new File(dir + "sample.zip").exists());

        // These two clicks lead to a confirmation that removes every remaining download: the empty
        // view shows, and the manager, the database and the apk file all end empty.
        list.findViewById(R.id.tv_complete).performClick();
        list.findViewById(R.id.tv_to_edit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        settle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_no_download_task).getVisibility());
        assertEquals(0, downloads.getDownloadListCount());
        assertEquals(0, stored());
        assertFalse(new File(dir + "browser-1.0.apk").exists());
    }

    /** Lets the window's page offer url for download, confirms it; returns the question asked. */
    private static String offer(MainActivity main, String url) {
        // Calls the listener with an empty user agent and content disposition, an application/zip
        // type and a 205-byte length. The question is read before OK, and settle then runs the
        // pending work.
        shadowOf(window(main).webView).getDownloadListener().onDownloadStart(url, "", "", "application/zip", 205);
        TextView question = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        settle();
        return question.getText().toString();
    }

    private static void tap(ListView rows, int row) {
        // The item id passed equals the position.
        rows.performItemClick(rows.getChildAt(row), row, row);
        settle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Downloads in the app's database. */
    private static long stored() throws Exception {
        // Opens the app's xUtils database by name and version and counts its DownloadInfo rows.
        return x.getDb(new DbManager.DaoConfig().setDbName("download.db").setDbVersion(1)).selector(DownloadInfo.class).count();
    }

    static byte[] backendFile(String name) throws Exception {
        // The path is relative to the directory the tests run in.
        return Files.readAllBytes(new File("stubs/backend/data/download/" + name).toPath());
    }
}
