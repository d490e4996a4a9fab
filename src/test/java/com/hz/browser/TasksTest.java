/*
 * Calls the task classes directly against the backend, with no screen, and records every callback
 * as a string in got. got is a synchronized list because replies may arrive on other threads.
 * listener() gives a task a TaskListener that adds either the result, prefixed with ok, or the
 * error. The tests check three things: that backend refusal messages reach both kinds of callback,
 * that an offline request fails only when the main looper runs, and that installed versions 2 and
 * 3 are both reported as latest.
 */
package com.hz.browser;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.hz.browser.event.UpdateEvent;
import com.hz.browser.news.model.NewsModel;
import com.hz.browser.task.CheckAppUpdateTask;
import com.hz.browser.task.FeedBackTask;
import com.hz.browser.task.MainInfoTask;
import com.hz.browser.task.NewsListTask;
import com.hz.browser.task.UpdateHitTask;
import com.hz.frame.base.BaseApplication;
import com.hz.frame.net.TaskUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the jobs' requests rest on: refusals, offline, the update compare. */
public class TasksTest extends BrowserTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<String> got = Collections.synchronizedList(new ArrayList<>());

    @Test
    public void backendRefusalTipsReachCallersAndUnsentHitsStay() {
        // The news task reports through both its RequestBack and its TaskListener, so its refusal
        // is added twice; that is why four strings are awaited for three requests.
        NewsListTask news = new NewsListTask(app, new NewsListTask.RequestBack() {
            @Override
            public void success(List<NewsModel> list) {
                got.add("news " + list.size());
            }

            @Override
            public void fail(String reason) {
                got.add(reason);
            }
        });
        news.setTaskListener(listener());
        news.request(999, 0, 1);
        // A read id is stored before the hit task runs; since the backend refuses the hits, the id
        // must still be stored afterwards.
        sp().setString("readNewsIds", "99999");
        UpdateHitTask hits = new UpdateHitTask(app);
        hits.setTaskListener(listener());
        hits.request();
        // The feedback text is shorter than the backend accepts, and it is sent with an empty
        // second field and no files.
        new FeedBackTask(app, new FeedBackTask.RequestBack() {
            @Override
            public void success() {
                got.add("feedback stored");
            }

            @Override
            public void fail(String message) {
                got.add(message);
            }
        }).request("太短了", "", Collections.<String, File>emptyMap());

        // The strings are sorted before comparing because the three replies may land in any order.
        waitFor("three refusals", () -> got.size() == 4);
        List<String> tips = new ArrayList<>(got);
        Collections.sort(tips);
        List<String> expected = Arrays.asList("频道不存在", "频道不存在", "没有可记录的新闻", "反馈内容不能少于10个字");
        Collections.sort(expected);
        assertEquals(expected, tips);
        assertEquals("99999", sp().getString("readNewsIds", ""));
    }

    @Test
    public void offlineRequestFailsOnMainLooperAfterRequestReturns() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is set to disconnected Wi-Fi, so the task fails without reaching the
        // backend.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        MainInfoTask task = new MainInfoTask(app);
        task.request();
        // The listener is set only after request() returns and still gets the failure. The empty
        // check shows the failure is not delivered during request(); it arrives when the main
        // looper is idled.
        task.setTaskListener(listener());
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("网络已断开,请检查你的网络!"), got);
    }

    @Test
    public void sameOrNewerInstalledVersionIsLatest() {
        // versionCode is a static read by the update task, so it is restored in finally even if a
        // wait fails.
        int installed = BaseApplication.versionCode;
        try {
            for (int version : new int[]{2, 3}) {
                BaseApplication.versionCode = version;
                new CheckAppUpdateTask(app, new CheckAppUpdateTask.UpdateListener() {
                    @Override
                    public void newVersion(UpdateEvent event) {
                        got.add("update to " + event.getAppVersionCode());
                    }

                    @Override
                    public void isNewVersion() {
                        got.add("latest");
                    }
                }).request();
                // count is fixed before the wait because each answer adds one string, so the next
                // version is tried only after the previous answer.
                int count = got.size() + 1;
                waitFor("the update answer", () -> got.size() == count);
            }
        } finally {
            BaseApplication.versionCode = installed;
        }
        assertEquals(Arrays.asList("latest", "latest"), got);
    }

    private TaskUtil.TaskListener listener() {
        return new TaskUtil.TaskListener() {
            @Override
            public void doSuccess(String result) {
                got.add("ok " + result);
            }

            @Override
            public void doFial(String error) {
                got.add(error);
            }
        };
    }
}
