/*
 * Sets up process-wide values at startup. It stores the singleton and fills the static endpoint
 * strings: the domain always comes from manifest meta-data, while the other URLs and the key
 * prefer values saved in preferences and fall back to meta-data. It then installs MultiDex and
 * reads the installed versionCode. Other classes read these statics, so they only hold real values
 * after onCreate has run.
 */
package com.hz.frame.base;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.multidex.MultiDex;

import co.bxvip.sdk.BxRePluginAppLicationMakeImpl;

import com.hz.frame.util.SpUtils;
import com.hz.frame.util.SystemUtil;

public class BaseApplication extends BxRePluginAppLicationMakeImpl {
    private static BaseApplication mInstance;

    /**
     * Read only from meta-data; unlike the other URLs, it has no preference override.
     */
    public static String DOMAIN_URL = "";// 服务器地址
    public static String WEATHER_URL = "";// 相关天气
    public static String TOUTIAO_URL = "";// 相关新闻
    public static String WeatherH5_URL = ""; //天气H5地址
    public static String TONGJI_URL = ""; //统计地址
    //下载存放的目录
    public static final String USER_APK_LOCAL = Environment.getExternalStorageDirectory() + "/hz/Downloader/apk/";
    public static final String USER_PIC_LOCAL = Environment.getExternalStorageDirectory() + "/hz/Downloader/pic/";
    public static final String USER_VOICE_LOCAL = Environment.getExternalStorageDirectory() + "/hz/Downloader/voice/";
    /**
     * Stays 1 if the package lookup fails.
     */
    public static int versionCode = 1;
    public static String AppKey = "";


    public PackageInfo packageInfo;


    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance works for anything called later in onCreate.
        mInstance = this;
        DOMAIN_URL = SystemUtil.getMetaDataString("URL");
        // A value saved under the same key wins over the manifest meta-data default.
        AppKey = SpUtils.getInstance(this).getString("APP_KEY", SystemUtil.getMetaDataString("APP_KEY"));
        WEATHER_URL = SpUtils.getInstance(this).getString("WEATHER_URL", SystemUtil.getMetaDataString("WEATHER_URL"));
        TOUTIAO_URL = SpUtils.getInstance(this).getString("TOUTIAO_URL", SystemUtil.getMetaDataString("TOUTIAO_URL"));
        WeatherH5_URL = SpUtils.getInstance(this).getString("WEATHER_H5_URL", SystemUtil.getMetaDataString("WEATHER_H5_URL"));
        TONGJI_URL = SpUtils.getInstance(this).getString("TONGJI_URL", SystemUtil.getMetaDataString("TONGJI_URL"));
        MultiDex.install(this);
        initVersion();
    }

    public static BaseApplication getInstance() {
        return mInstance;
    }


    /**
     * Empty overrides required by the base class; nothing extra is set up here.
     */
    @Override
    public void initRePluginYourNeed() {
    }

    @Override
    public void initJPushYouNeed() {
    }

    /**
     * On NameNotFoundException, versionCode keeps its earlier value and packageInfo stays null.
     */
    protected void initVersion() {
        try {
            packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
