/*
 * Fetches the app configuration with a POST carrying appKey, versionCode and uuid. It then copies
 * each non-empty value named in KEYS into SpUtils. A response that gives both an ad-filter version
 * and a download URL is also passed to lastestFiter before success. A parse failure is turned into
 * doFail, so whichever of success or fail runs, after() is called last.
 */
package com.hz.browser.task;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hz.frame.base.BaseApplication;
import com.hz.frame.base.BaseUrl;
import com.hz.frame.net.TaskUtil;
import com.hz.frame.net.okhttp.OkHttpUtils;
import com.hz.frame.task.TongjiTask;
import com.hz.frame.util.SpUtils;

/**
 * 获取配置参数, 保存到 Sp (下次启动生效); 两种结果最后都调用 after()
 */
public class AppConfigTaskTask extends TaskUtil<JSONObject> {
    /**
     * Response fields copied into SpUtils under the same names; a field that is missing or empty
     * leaves the stored value as it was.
     */
    private static final String[] KEYS = {SpUtils.APP_KEY, SpUtils.WEATHER_URL, SpUtils.TOUTIAO_URL,
            SpUtils.WEATHER_H5_URL, SpUtils.TONGJI_URL, SpUtils.ShareAPP, SpUtils.TIPS_REGEX};
    private Context context;
    private RequestBack requestBack;
    private JSONObject config;

    public AppConfigTaskTask(Context context, RequestBack requestBack) {
        this.context = context;
        this.requestBack = requestBack;
    }

    public void request() {
        putParam("appKey", BaseApplication.AppKey);
        putParam("versionCode", String.valueOf(BaseApplication.versionCode));
        putParam("uuid", TongjiTask.getUuid(context));
        request(OkHttpUtils.post());
    }

    @Override
    public JSONObject getEntity() {
        return config;
    }

    @Override
    public String getUrl() {
        return BaseUrl.APP_CONFIG;
    }

    @Override
    public void doSuccess(String result) {
        try {
            // A parse exception goes through doFail, so the caller gets fail and then after, and
            // the copy loop below never runs.
            config = JSON.parseObject(result);
        } catch (Exception e) {
            doFail("配置解析失败");
            return;
        }
        for (String key : KEYS) {
            if (!TextUtils.isEmpty(config.getString(key))) {
                SpUtils.getInstance(context).setString(key, config.getString(key));
            }
        }
        String version = config.getString("AdvertFilterVersion");
        String downUrl = config.getString("AdvertFilterUrl");
        // Both values are required; a version without a URL, or the reverse, skips lastestFiter
        // without affecting the success call.
        if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(downUrl)) {
            requestBack.lastestFiter(version, downUrl);
        }
        requestBack.success();
        requestBack.after();
    }

    @Override
    public void doFail(String error) {
        requestBack.fail(error);
        requestBack.after();
    }

    public interface RequestBack {
        void success();

        void fail(String msg);

        void after();

        void lastestFiter(String version, String downUrl);
    }
}
