package com.hz.browser;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.hz.browser.activity.MainActivity;
import com.hz.browser.fragment.MainFragment;
import com.hz.frame.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app on Robolectric against the stand-in backend, which the manifest points at
 * (127.0.0.1:8013) and which is started here once per JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BrowserTest {
    /** The backend's origin, as the manifest names it. */
    protected static final String ORIGIN = "http://127.0.0.1:8013";
    /** Where the backend stores what the app reports (error logs, statistics, feedback, hits). */
    protected static final File STORE = new File("target/backend-store");

    @BeforeClass
    public static void startBackend() throws IOException {
        try {
            Backend.start(Integer.parseInt(ORIGIN.substring(ORIGIN.lastIndexOf(':') + 1)), new File("stubs/backend/data"), STORE);
        } catch (BindException alreadyRunning) {
            // started by an earlier test class of this run
        }
    }

    /**
     * Background work of an earlier test (a page title fetched for the frequent sites) can bind the
     * preferences singleton to that test's app after it was reset; bind it to this test's app. Also
     * forgets the file-sharing roots FileProvider cached from an earlier test's app directories.
     */
    @Before
    public void freshState() throws Exception {
        setStatic(SpUtils.class, "INSTANCE", null);
        sp();
        ((Map<?, ?>) getStatic(FileProvider.class, "sCache")).clear();
    }

    /**
     * The app keeps singletons in statics (preferences, downloads, xutils, EventBus, the
     * foreground tracker); Robolectric gives every test a new Application, so they start over.
     */
    @After
    public void resetSingletons() throws Exception {
        setStatic(SpUtils.class, "INSTANCE", null);
        setStatic(com.hz.browser.download.DownloadManager.class, "instance", null);
        setStatic(com.hz.frame.util.stay.AppListener.class, "appListener", null);
        setStatic(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        setStatic(Class.forName("org.xutils.x$Ext"), "app", null);
        ((Map<?, ?>) getStatic(Class.forName("org.xutils.db.DbManagerImpl"), "DAO_MAP")).clear();
    }

    protected static SpUtils sp() {
        return SpUtils.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds (background replies are posted to it). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Runs the main looper for about ms milliseconds of real time. */
    protected static void idle(long ms) {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(20);
        }
    }

    /** Starts the main screen as the splash does, with the agreement accepted, and waits for its first window. */
    protected static ActivityController<MainActivity> startMain() {
        sp().setBoolean("acceptAgreement", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        waitFor("the first window", () -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MainFragment && f.getView() != null));
        return controller;
    }

    /** Every window of the main screen, in the order they were added. */
    protected static List<MainFragment> windows(MainActivity main) {
        List<MainFragment> windows = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                windows.add((MainFragment) f);
            }
        }
        return windows;
    }

    /** The fragment of the given type that the activity holds. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Opens the main menu and taps one of its items. */
    protected static void menu(MainActivity main, int item) {
        click(main, R.id.rl_menu);
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the first recommended site of window i; returns its WebView. */
    protected static WebView openSite(MainActivity main, int i) {
        MainFragment window = windows(main).get(i);
        ViewGroup sites = (ViewGroup) window.getView().findViewById(R.id.diygridview);
        waitFor("the sites", () -> sites.getChildCount() > 0);
        ((ViewGroup) sites.getChildAt(0)).getChildAt(0).performClick();
        idle(100);
        return window.webView;
    }

    /** The window on screen. */
    protected static MainFragment window(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment && !f.isHidden()) {
                return (MainFragment) f;
            }
        }
        throw new AssertionError("no window shown");
    }

    /** The latest toast's text, also for the app's own toast layout (BaseActivity's). */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        View own = t == null || t.getView() == null ? null : t.getView().findViewById(R.id.tv_toast);
        return own != null ? ((TextView) own).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lines the backend stored in its store file (e.g. "feedback.jsonl"). */
    protected static List<String> stored(String file) throws IOException {
        File f = new File(STORE, file);
        return f.exists() ? Files.readAllLines(f.toPath(), StandardCharsets.UTF_8) : Collections.<String>emptyList();
    }

    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static Object getStatic(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}
