/*
 * Runs the app once on Robolectric with native graphics. It starts a local backend on port 8013,
 * or uses the one already listening there, then launches the package's launcher activity and waits
 * for it to start the next screen. That screen is drawn into a PNG, and every shown non-empty text
 * is printed. Activities are built by class name from the intents themselves, and run drives the
 * main looper against real time so that replies from the backend's threads land.
 */
package com.hz.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.BindException;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (see README): starts the stand-in backend, launches the launcher activity from the
 * launcher intent on Robolectric, lets it hand over to the next screen, then writes a PNG of that
 * screen to target/main-screen.png and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        try {
            Backend.start(8013, new File("stubs/backend/data"), new File("target/backend-store"));
        } catch (BindException alreadyRunning) {
            System.out.println("backend already running on 8013");
        }
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = launch(launch);
        Intent next = null;
        // Polls up to 100 times, about 100 ms each, so roughly 10 s, until the launcher screen has
        // started something. If it never does, next stays null and launch throws on it.
        for (int i = 0; i < 100 && next == null; i++) {
            run(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        Activity main = launch(next);
        // The 3000 ms let the main screen's first requests answer before it is drawn.
        run(3000);

        View screen = main.getWindow().getDecorView();
        // The decor view's laid-out size sets the bitmap size; the quality 100 is ignored for
        // lossless PNG.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(main.getClass().getSimpleName() + " shows:");
        printTexts(screen);
        System.out.println("screen: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper for about ms milliseconds of real time, so that background replies land. */
    private static void run(long ms) throws InterruptedException {
        // Each pass advances the looper's clock by 50 ms, then sleeps 50 ms of real time, so
        // posted delays and other threads' work both move on; the loop ends on wall time, not
        // after a fixed number of passes.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void printTexts(View view) {
        // isShown is false for a view under any hidden parent, so hidden subtrees print nothing.
        // Texts are printed depth first, in child order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
