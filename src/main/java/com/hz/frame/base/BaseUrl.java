/*
 * Holds endpoint paths and search-engine prefixes, and builds search and favicon addresses.
 * SERVER_URL and every constant joined to it are fixed when the class first loads. That is why
 * this class must not be touched before BaseApplication.onCreate has set the domain; otherwise
 * those addresses start with an empty string. getWebIconUrl may block on a network check through
 * checkURL.
 */
package com.hz.frame.base;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.hz.frame.util.SpUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BaseUrl {
    public static final String SERVER_URL = BaseApplication.DOMAIN_URL;
    public static final String WEATHER_API = "http://m.tianqi.sogou.com/";
    /**
     * Bare paths with no server prefix, unlike APP_CONFIG and the others that already include
     * SERVER_URL.
     */
    public static final String UPDATE_HIT = "/news/hit"; //刷新接口
    public static final String NEWS_LIST = "/news/list"; //新闻列表
    public static final String CHANNEL_INFO = "/news/channel";  // 新闻频道
    public static final String ERROR_MSG = "/app/log";  //错误日志上传
    public static final String APP_CONFIG = SERVER_URL + "/app/config";  //获取配置参数
    public static final String WEATHER_TODAY = "/weather/today";  //今天天气
    public static final String APP_UPDATE_INFO = SERVER_URL + "/app/update";  //更新信息
    public static final String MAIN_INFO = SERVER_URL+"/site/recommend"; //首页初始数据
    public static final String Feed_BACK = SERVER_URL+"/user/feedback"; //反馈
    public static final String TONGJI = "/app/statistical"; //统计
    public static final String SERVER_URL_2 = "http://203.0.113.10:813";
    public static final String SEARCH_TIP = SERVER_URL+"/app/search"; //搜索提示
    /**
     * Each prefix ends at its query parameter, so the search term is appended directly.
     */
    public static final String BAIDU = "https://www.baidu.com/s?wd=";//百度搜索
    public static final String S_360 = "https://www.so.com/s?q=";//360搜索
    public static final String SOUGOU = "https://www.sogou.com/web?query=" ;//搜狗搜索
    public static final String SHEN_MA = "http://m.sm.cn/s?q=";//神马搜索
    public static final String GOOGLE = "https://www.google.com/search?q=";//谷歌搜索
    public static final String BIYING = "https://www.bing.com/search?q=";//必应搜索
    public static final String SEARCH_TUIJIAN="http://www.sogou.com/suggnew/ajajjson";//搜索推荐

    /**
     * 用当前默认搜索引擎拼接搜索地址
     */
    public static String getEngineUrl(Context context, String url) {
        // Uses the saved defaultEngine prefix, or BAIDU if none is saved, and appends the term
        // without encoding it.
        String engine = SpUtils.getInstance(context).getString("defaultEngine", BAIDU);
        return engine+url;
    }

    /**
     * Keeps only the host and forces http with no port; a null or empty input returns the fixed
     * fallback icon.
     */
    public static String getTempWebIconUrl(String url) {
        if (TextUtils.isEmpty(url))
            return "http://www.baidu.com/favicon.ico";
        return "http://" + Uri.parse(url).getHost() + "/favicon.ico";
    }

    public static String getWebIconUrl(String url) {
        if (TextUtils.isEmpty(url))
            return "http://www.baidu.com/favicon.ico";
        String iconUrl;
        if (Uri.parse(url).getPort() != -1) {
            iconUrl = "http://" + Uri.parse(url).getHost() + ":" + Uri.parse(url).getPort()
                    + "/favicon.ico";
        } else {
            iconUrl = "http://" + Uri.parse(url).getHost() + "/favicon.ico";
        }

        if (checkURL(iconUrl)) {
            return iconUrl;
        } else if(iconUrl.startsWith("http://m.")){
            return iconUrl.replace("http://m.","http://www.");
        }
        return iconUrl;
    }

    /**
     * Blocks on one HTTP request; only a 200 response gives true, and every other status or any
     * exception gives false.
     */
    public static boolean checkURL(String url) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            int code = con.getResponseCode();
            con.disconnect();
            if (code == HttpURLConnection.HTTP_OK) {//找到了
                return true;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }
}
