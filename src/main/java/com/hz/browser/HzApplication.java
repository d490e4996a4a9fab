/*
 * Keeps the application singleton, screen measurements and display mode in static fields, and
 * keeps the ad-block rule file in app storage loaded into ADBlocker. At start-up it measures the
 * screen, reads the saved screen mode, initialises helpers and then queues a load of whatever rule
 * file is already on disk. initAdBlockData can later download a newer rule file under a temporary
 * name, rename it over the saved file and queue another load that also records the version. Every
 * rule load runs on one background thread, one at a time, so a load queued after a download runs
 * after the start-up load.
 */
package com.hz.browser;

import android.text.TextUtils;

import com.hz.frame.base.BaseApplication;
import com.hz.frame.net.OkhttpDownloadFileUtil;
import com.hz.frame.util.LogUtil;
import com.hz.frame.util.ScreenUtil;
import com.hz.frame.util.SpUtils;
import com.hz.frame.util.stay.AppListener;
import com.pl.adblocker.ADBlocker;
import com.squareup.okhttp.Request;

import org.xutils.x;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okio.BufferedSource;
import okio.Okio;

public class HzApplication extends BaseApplication {
    private static final String AD_FILE = "adblock.txt";
    /**
     * Set at the start of onCreate, before super.onCreate, so code run during the base class
     * start-up can already reach it; it is null before onCreate.
     */
    private static HzApplication instance;

    public static int screenWidth;
    public static int screenHight;
    public static int immerSionBar; // 状态栏高度
    public static int screenMode; // 全屏模式，与 SpUtils "screenMode" 一致
    public static int channelSize;
    public static String dayJs;
    public static String nightJs;

    /**
     * 广告规则按顺序在后台载入
     */
    private final ExecutorService adBlockExecutor = Executors.newSingleThreadExecutor();

    public static HzApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Must stay ahead of super.onCreate so getInstance is already set while the base
        // application initialises.
        instance = this;
        super.onCreate();
        screenWidth = ScreenUtil.getScreenWidth(this);
        screenHight = ScreenUtil.getScreenHeight(this);
        immerSionBar = getStatusBarHeight();
        // Read once at start-up; anything that changes the stored mode later has to update this
        // static copy as well.
        screenMode = SpUtils.getInstance(this).getInt("screenMode", 0);
        AppListener.init(this);
        x.Ext.init(this);
        // A null version loads the saved file without writing any version, so a file left by an
        // earlier run is used right away.
        loadAdBlockRules(null);
    }

    /**
     * 状态栏高度（px）
     */
    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, and the height then
        // falls back to 0.
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 规则版本变了（或本地没有规则文件）时下载新规则，载入成功后记下版本；否则沿用启动时载入的规则
     */
    public void initAdBlockData(final String version, String downUrl) {
        final File file = new File(getFilesDir(), AD_FILE);
        // A null version never equals the stored string, so it always downloads. Example: stored
        // "3", version "3" and the file present returns at once; if the file was deleted, the same
        // version is downloaded again.
        if (TextUtils.isEmpty(downUrl)
                || (file.exists() && SpUtils.getInstance(this).getString("AdvertFilterVersion", "").equals(version))) {
            return;
        }
        new OkhttpDownloadFileUtil(new OkhttpDownloadFileUtil.OnDownloadListener() {
            @Override
            public void onBefore() {
            }

            @Override
            public void inProgress(float progress) {
            }

            @Override
            public void onError(Request request, Exception e) {
                LogUtil.logE("广告规则下载失败: " + e);
            }

            @Override
            public void onResponse(File response) {
                // 先下载到临时文件，完整下载后再替换，失败时旧规则文件不受影响
                if (response.renameTo(file)) {
                    loadAdBlockRules(version);
                }
            }
        }).downloadFile(downUrl, getFilesDir().getPath(), AD_FILE + ".tmp");
    }

    /**
     * 在后台把保存的规则文件载入 ADBlocker；version 不为空时载入后保存该版本
     */
    private void loadAdBlockRules(final String version) {
        adBlockExecutor.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(getFilesDir(), AD_FILE);
                // Without a rule file nothing is loaded and no version is recorded.
                if (!file.exists()) {
                    return;
                }
                try {
                    BufferedSource source = Okio.buffer(Okio.source(file));
                    try {
                        int count = ADBlocker.getInstance().load(source.readUtf8());
                        LogUtil.logE("广告规则载入: " + count);
                    } finally {
                        source.close();
                    }
                    // This runs only when load and close did not throw, so a version is recorded
                    // only for rules that actually loaded.
                    if (version != null) {
                        SpUtils.getInstance(HzApplication.this).setString("AdvertFilterVersion", version);
                    }
                } catch (Exception e) {
                    LogUtil.logE("广告规则载入失败: " + e);
                }
            }
        });
    }
}
