/*
 * Keeps app settings in a private SharedPreferences file named "config", reached through one
 * lazily created instance. Typed get/set pairs take a key either as an SpKey constant or as a raw
 * string, and both forms reach the same entry. Every setter writes through one Editor shared
 * across calls and commits before returning. Getters read straight from the preferences and return
 * the caller's default when the key is absent. Values are stored as plain typed entries, while
 * SpUtils wraps its values in JSON strings in the same file, so each key must be read through the
 * class that wrote it.
 */
package com.hz.frame.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PropertiesUtil {

    /**
     * Each constant's text equals its own name, so an SpKey setter and the String overload given
     * that name write the same entry.
     */
    public enum SpKey {
        APP_KEY("APP_KEY"),
        WEATHER_URL("WEATHER_URL"),
        TOUTIAO_URL("TOUTIAO_URL"),
        WEATHER_H5_URL("WEATHER_H5_URL"),
        TONGJI_URL("TONGJI_URL"),
        AdvertFilterVersion("AdvertFilterVersion"),
        changWebs("changWebs"),
        errorMsg("errorMsg"),
        errorTime("errorTime"),
        uuid("uuid"),
        YunYingShang("YunYingShang"),
        ImageResolution("ImageResolution"),
        readNewsIds("readNewsIds"),
        titles("titles"),
        attentionChannelids("attentionChannelids"),
        latestVersion("latestVersion"),
        quality("quality"),
        cacheUrls("cacheUrls"),
        saveFlowModels("saveFlowModels"),
        picMode("picMode"),
        dayNightMode("dayNightMode"),
        footMode("footMode"),
        screenMode("screenMode"),
        fontSize("fontSize"),
        mainInfo("mainInfo"),
        channelInfo("channelInfo"),
        myChannel("myChannel"),
        searchHistory("searchHistory"),
        browHistory("browHistory"),
        commonlyWeb("commonlyWeb"),
        oftenHistroy("oftenHistroy"),
        collection("collection"),
        openNoClosed("openNoClosed"),
        openFast("openFast"),
        noClosedData("noClosedData"),
        defaultEngine("defaultEngine");

        public String text;

        public String getText() {
            return text;
        }
        SpKey(String text){
            this.text = text;
        }
    }

    /**
     * SpUtils uses this same file name, so both classes share one preferences file and one key
     * space.
     */
    private static final String fileName = "config";
    private static PropertiesUtil INSTANCE;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    /**
     * The Editor is created once here and reused by every setter. Each setter commits right after
     * its put, so edits are not left pending in it between calls.
     */
    private PropertiesUtil(Context context) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    /**
     * The instance is built on the first call with that call's Context; Contexts passed on later
     * calls are ignored.
     */
    public static PropertiesUtil getInstance(Context context){
        if (INSTANCE == null){
            INSTANCE = new PropertiesUtil(context);
        }
        return INSTANCE;
    }

    /**
     * 根据键值删除对应数据
     */
    public void remove(SpKey spKey){
        editor.remove(spKey.getText());
        // commit() writes synchronously, so this blocks the calling thread until the file is
        // written.
        editor.commit();
    }

    public void setString(SpKey spKey, String value){
        editor.putString(spKey.getText(), value);
        editor.commit();
    }

    public String getString(final SpKey spKey, final String defaultValue){
        return sp.getString(spKey.getText(), defaultValue);
    }

    /**
     * String-keyed overloads let callers use keys that are not in SpKey, such as those SpUtils
     * defines.
     */
    public void setString(String spKey, String value){
        editor.putString(spKey, value);
        editor.commit();
    }

    public String getString(final String spKey, final String defaultValue){
        return sp.getString(spKey, defaultValue);
    }

    public void setInt(SpKey spKey, int value){
        editor.putInt(spKey.getText(), value);
        editor.commit();
    }

    /**
     * Returns defaultValue when the key is absent. A key stored under another type makes
     * SharedPreferences throw ClassCastException rather than return the default.
     */
    public int getInt(final SpKey spKey, int defaultValue){
        return sp.getInt(spKey.getText(), defaultValue);
    }

    public void setLong(SpKey spKey, long value){
        editor.putLong(spKey.getText(), value);
        editor.commit();
    }

    public long getLong(final SpKey spKey, final long defaultValue){
        return sp.getLong(spKey.getText(), defaultValue);
    }

    public void setLong(String spKey, long value){
        editor.putLong(spKey, value);
        editor.commit();
    }

    public long getLong(final String spKey, long defaultValue){
        return sp.getLong(spKey, defaultValue);
    }
    public void setBoolean(SpKey spKey, boolean value){
        editor.putBoolean(spKey.getText(), value);
        editor.commit();
    }

    public boolean getBoolean(final SpKey spKey, boolean defaultValue){
        return sp.getBoolean(spKey.getText(), defaultValue);
    }

    public void setBoolean(String spKey, boolean value){
        editor.putBoolean(spKey, value);
        editor.commit();
    }

    public boolean getBoolean(final String spKey, boolean defaultValue){
        return sp.getBoolean(spKey, defaultValue);
    }
    public int getInt(final String spKey,int defaultValue) {
        return sp.getInt(spKey,defaultValue);
    }
}
