package com.hz.browser;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hz.browser.activity.FeedBackActivity;
import com.hz.browser.activity.MainActivity;
import com.hz.browser.activity.SplashActivity;
import com.hz.frame.util.TongjiUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 34: usage statistics (start, leaving and returning to the app) and the saved error log reach the
 * backend. (News hits: ExitTest.)
 */
public class ReportsTest extends BrowserTest {

    @Test
    public void usageReportedOnStartLeaveAndReturnNotOnScreenChange() {
        ActivityController<MainActivity> main = startMain();
        waitFor("the start report", () -> rows("stats.jsonl", "type", "0").size() == 1);

        // another screen of the app comes up: the app is not left
        main.pause();
        ActivityController<FeedBackActivity> other = Robolectric.buildActivity(FeedBackActivity.class).setup();
        main.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // leaving the app from there, then coming back
        other.pause().stop();
        waitFor("the leave report", () -> rows("stats.jsonl", "type", "1").size() == 1);
        other.restart().resume();
        waitFor("the return report", () -> rows("stats.jsonl", "type", "0").size() == 2);
        assertEquals(1, rows("stats.jsonl", "type", "1").size());
    }

    @Test
    public void savedErrorLogSentFromSplashThenCleared() {
        String error = "java.lang.IllegalStateException: \"window\" missing\n\tat com.hz.browser.X.y(X.java:12)";
        sp().setString("errorMsg", error);
        sp().setString("errorTime", "2024-05-01 10:00:00");
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor("the error log to be sent", () -> sp().getString("errorMsg", "-").isEmpty());
        List<JSONObject> sent = rows("errors.jsonl", "errorTime", "2024-05-01 10:00:00");
        assertEquals(1, sent.size());
        assertEquals(error, sent.get(0).getString("errorMsg"));
        assertEquals("", sp().getString("errorTime", "-"));
    }

    /** Rule: the report's operator is read only with the phone-state permission, which the subscriber id needs. */
    @Test
    public void operatorReadOnlyWithPhoneStatePermission() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // Robolectric grants the app what its manifest asks for: location stays, phone state goes
        String[] held = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions;
        int phoneState = Arrays.asList(held).indexOf(Manifest.permission.READ_PHONE_STATE);
        held[phoneState] = null;
        phone.setReadPhoneStatePermission(false);
        phone.setSubscriberId("460011234567890");
        assertEquals(PackageManager.PERMISSION_GRANTED, app.getPackageManager().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, app.getPackageName()));
        assertEquals("", TongjiUtil.getYunYingShang(app));
        held[phoneState] = Manifest.permission.READ_PHONE_STATE;
        phone.setReadPhoneStatePermission(true);
        assertEquals("中国联通", TongjiUtil.getYunYingShang(app));
    }

    /** The backend's rows from this install (by the uuid the app sends) whose key has the value. */
    private static List<JSONObject> rows(String file, String key, String value) {
        String uuid = sp().getString("uuid", "");
        try {
            return stored(file).stream().map(JSON::parseObject)
                    .filter(r -> uuid.equals(r.getString("uuid")) && value.equals(r.getString(key)))
                    .collect(Collectors.toList());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
