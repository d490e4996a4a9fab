/*
 * Stores values in the shared "config" preferences file, each with an expiry. Every setter wraps
 * its value in an SpSaveModel with a lifetime in seconds and the write time in milliseconds,
 * serializes it to JSON with fastjson, and saves it as a string. Getters parse that string back
 * with a TypeReference of the matching type. They return the value while isInTime says the
 * lifetime has not run out, and the caller's default otherwise. Setters without a time argument
 * use TIME_MAX. removeAll deletes a fixed list of key names in a single commit.
 */
package com.hz.frame.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hz.frame.model.SpSaveModel;

public class SpUtils {


    /**
     * Keys defined here and absent from PropertiesUtil.SpKey; removeAll clears them as well.
     */
    public static final String AdHasSuccessed = "AdHasSuccessed";
    public static final String AreaNameEn = "AreaNameEn";

    /**
     * This is the file PropertiesUtil uses, but entries here are JSON envelopes, so a key written
     * by one class is not in the form the other class reads.
     */
    private static final String fileName = "config";
    private static SpUtils INSTANCE;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    private SpUtils(Context context) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    /**
     * The first call's Context builds the instance, and later Contexts are ignored.
     */
    public static SpUtils getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new SpUtils(context);
        }
        return INSTANCE;
    }

    /**
     * Lifetimes are counted in seconds: TIME_DAY is 24 * 60 * 60 = 86400. TIME_MAX, 2147483647
     * seconds or roughly 68 years, is what the setters without a time argument use.
     */
    public static final int TIME_SECOND = 1;
    public static final int TIME_MINUTES = 60 * TIME_SECOND;
    public static final int TIME_HOUR = 60 * TIME_MINUTES;
    public static final int TIME_DAY = 24 * TIME_HOUR;
    public static final int TIME_MAX = Integer.MAX_VALUE;
    /**
     * Milliseconds per second; isInTime divides the elapsed System.currentTimeMillis() difference
     * by this to get whole seconds.
     */
    public static final int DURATION_UNIT = 1000;

    public void setString(String key, String value) {
        editor.putString(key, JSON.toJSONString(new SpSaveModel<String>(TIME_MAX, value, System.currentTimeMillis())));
        editor.commit();
    }

    /**
     * time is the lifetime in seconds. For example, setString(k, v, TIME_HOUR) lets getString
     * return v for 3600 seconds and the default after that. The expired entry stays in the file
     * until it is overwritten or removed.
     */
    public void setString(String key, String value, int time) {
        editor.putString(key, JSON.toJSONString(new SpSaveModel<String>(time, value, System.currentTimeMillis())));
        editor.commit();
    }


    /**
     * An empty-string default makes an absent key and an empty stored string both fall through to
     * defaultValue. Any other text must be an envelope written by these setters, because it is
     * parsed as one.
     */
    public String getString(String key, String defaultValue) {
        String result = sp.getString(key, "");
        if (!TextUtils.isEmpty(result)) {
            SpSaveModel<String> spSaveModel = JSON.parseObject(result, new TypeReference<SpSaveModel<String>>() {
            });
            if (isInTime(spSaveModel.getCurrentTime(), spSaveModel.getSaveTime())) {
                return spSaveModel.getValue();
            }
        }
        return defaultValue;
    }

    /**
     * Integers, like every type here, are saved with putString as JSON, not with putInt, so
     * SharedPreferences.getInt cannot read this key.
     */
    public void setInt(String key, int value) {
        editor.putString(key, JSON.toJSONString(new SpSaveModel<Integer>(TIME_MAX, value, System.currentTimeMillis())));
        editor.commit();
    }

    public void setInt(String key, int value, int time) {
        editor.putString(key, JSON.toJSONString(new SpSaveModel<Integer>(time,  value, System.currentTimeMillis())));
        editor.commit();
    }

    public Integer getInt(String key, int defaultValue) {
        String result = sp.getString(key, "");
        if (!TextUtils.isEmpty(result)) {
            // The TypeReference keeps the generic type, so fastjson restores the value as an
            // Integer rather than as an untyped object.
            SpSaveModel<Integer> spSaveModel = JSON.parseObject(result, new TypeReference<SpSaveModel<Integer>>() {
            });
            if (isInTime(spSaveModel.getCurrentTime(), spSaveModel.getSaveTime())) {
                return spSaveModel.getValue();
            }
        }
        return defaultValue;
    }

    public void setBoolean(String key, boolean value) {
        editor.putString(key, JSON.toJSONString(new SpSaveModel<Boolean>(TIME_MAX,  value, System.currentTimeMillis())));
        editor.commit();
    }

    public void setBoolean(String key, boolean value, int time) {
        editor.putString(key, JSON.toJSONString(new SpSaveModel<Boolean>(time,  value, System.currentTimeMillis())));
        editor.commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String result = sp.getString(key, "");
        // Same flow as getString, written with an early return for an absent or empty entry.
        if (TextUtils.isEmpty(result)){
            return defaultValue;
        }
        SpSaveModel<Boolean> spSaveModel = JSON.parseObject(result, new TypeReference<SpSaveModel<Boolean>>() {
        });
        if (isInTime(spSaveModel.getCurrentTime(), spSaveModel.getSaveTime())) {
            return spSaveModel.getValue();
        }
        return defaultValue;
    }

    public void setLong(String key, long value) {
        editor.putString(key, JSON.toJSONString(new SpSaveModel<Long>(TIME_MAX, value, System.currentTimeMillis())));
        editor.commit();
    }

    public void setLong(String key, long value, int time) {
        editor.putString(key, JSON.toJSONString(new SpSaveModel<Long>(time, value, System.currentTimeMillis())));
        editor.commit();
    }

    public long getLong(String key, long defaultValue) {
        String result = sp.getString(key, "");
        if (TextUtils.isEmpty(result)){
            return defaultValue;
        }
        SpSaveModel<Long> spSaveModel = JSON.parseObject(result, new TypeReference<SpSaveModel<Long>>() {
        });
        if (isInTime(spSaveModel.getCurrentTime(), spSaveModel.getSaveTime())) {
            return spSaveModel.getValue();
        }
        return defaultValue;
    }

    /**
     * @param currenttime 记录保存时间
     * @param time        需判断的时间
     */
    public boolean isInTime(long currenttime, int time) {
        // Computes elapsed whole seconds since currenttime and requires them to be strictly below
        // time. Example: with time = 90, an entry saved 89,999 ms ago gives 89 < 90, which is in
        // time; one saved 90,500 ms ago gives 90 < 90, which has expired. A time of 0 is never in
        // time unless the clock has moved backwards.
        long now = System.currentTimeMillis();
        return (now - currenttime) / DURATION_UNIT < time;
    }


    public void set(String key, Object object, int time) {
        // Generic form of the setters for any object fastjson can serialize. To read it back,
        // parse the stored string with a TypeReference of the matching SpSaveModel type, as the
        // typed getters do.
        editor.putString(key, JSON.toJSONString(new SpSaveModel<>(time, object, System.currentTimeMillis())));
        editor.commit();
    }

    /**
     * 根据键值删除对应数据
     */
    public void remove(String key) {
        // Removes the entry whatever type was stored under it, and commits at once.
        editor.remove(key);
        editor.commit();
    }

    /**
     * 清除所有数据
     */
    public void removeAll() {
        // Removals are queued on the shared editor and take effect together at the commit below.
        // Only the names listed are removed; other entries in "config" stay.
        editor.remove(AreaNameEn);
        editor.remove(AdHasSuccessed);
        editor.remove(APP_KEY);
        editor.remove(WEATHER_URL);
        editor.remove(TOUTIAO_URL);
        editor.remove(WEATHER_H5_URL);
        editor.remove(TONGJI_URL);
        editor.remove(AdvertFilterVersion);
        editor.remove(changWebs);
        editor.remove(errorMsg);
        editor.remove(errorTime);
        editor.remove(uuid);
        editor.remove(YunYingShang);
        editor.remove(ImageResolution);
        editor.remove(readNewsIds);
        editor.remove(titles);
        editor.remove(attentionChannelids);
        editor.remove(latestVersion);
        editor.remove(quality);
        editor.remove(cacheUrls);
        editor.remove(saveFlowModels);
        editor.remove(picMode);
        editor.remove(dayNightMode);
        editor.remove(footMode);
        editor.remove(screenMode);
        editor.remove(fontSize);
        editor.remove(mainInfo);
        editor.remove(channelInfo);
        editor.remove(myChannel);
        editor.remove(searchHistory);
        editor.remove(browHistory);
        editor.remove(commonlyWeb);
        editor.remove(oftenHistroy);
        editor.remove(collection);
        editor.remove(openNoClosed);
        editor.remove(openFast);
        editor.remove(noClosedData);
        editor.remove(defaultEngine);
        editor.remove(openAdBlock);
        editor.remove(ShareAPP);
        editor.remove(acceptAgreement);
        editor.remove(TIPS_REGEX);

        editor.commit();
    }

    //分享信息
    public static final String ShareAPP = "ShareAPP";
    //广告规则版本记录
    public static final String AdvertFilterVersion = "AdvertFilterVersion";

    //存储当前切换到的网站名称
    public static final String changWebs = "changWebs";

    public final static String errorMsg = "errorMsg"; //错误信息
    public final static String errorTime = "errorTime"; //错误时间
    public final static String uuid = "uuid"; //获取专一行号,手机识别号
    public static final String YunYingShang = "YunYingShang";//运营商
    public static final String ImageResolution = "ImageResolution";//保存图片分辨率
    public static final String readNewsIds = "readNewsIds";//保存已浏览的新闻id

    public static final String titles = "titles";//保存已浏览的新闻titles

    public static final String attentionChannelids = "attentionChannelids";//保存关注的频道id

    /**
     * These names match the PropertiesUtil.SpKey texts, and both classes use the "config" file, so
     * each name refers to the same entry in both classes.
     */
    public static final String APP_KEY = "APP_KEY";
    public static final String WEATHER_URL = "WEATHER_URL";
    public static final String TOUTIAO_URL = "TOUTIAO_URL";
    public static final String WEATHER_H5_URL = "WEATHER_H5_URL";
    public static final String TONGJI_URL = "TONGJI_URL";

    public static final String latestVersion = "latestVersion";//保存最新版本号


    public static final String quality = "quality";//保存画质
    public static final String cacheUrls = "cacheUrls";
    public static final String saveFlowModels = "saveFlowModels";

    public static final String picMode = "picMode"; // 无图模式
    public static final String dayNightMode = "dayNightMode"; // 日夜模式
    public static final String footMode = "footMode";
    public static final String screenMode = "screenMode";
    public static final String fontSize = "fontSize"; // 字体大小
    public static final String mainInfo = "mainInfo"; // 主页频道信息
    public static final String channelInfo = "channelInfo"; // 所有频道信息

    public static final String myChannel = "myChannel"; // 用户定制频道
    public static final String searchHistory = "searchHistory"; // 用户搜索记录
    public static final String browHistory = "browHistory"; // 用户浏览记录
    public static final String commonlyWeb = "commonlyWeb"; // 常用网站
    public static final String oftenHistroy = "oftenHistroy"; // 用户经常访问记录
    public static final String collection = "collection"; // 用户书签

    public static final String openNoClosed = "openNoClosed";//是否打开无痕浏览模式
    public static final String openFast = "openFast";//是否打开极速模式

    public static final String noClosedData = "noClosedData"; // 无痕浏览唯一标识值

    public static final String defaultEngine = "defaultEngine"; //记录用户选择的默认搜索引擎 字符串
    public static final String openAdBlock = "openAdBlock";//是否打开广告拦截


    public static final String acceptAgreement = "acceptAgreement"; //同意用户协议
    public static final String removeAllSp1 = "removeAllSp1";

    public static final String TIPS_REGEX = "TIPS_REGEX";
}
