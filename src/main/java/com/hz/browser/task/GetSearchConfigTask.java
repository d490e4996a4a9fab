/*
 * Fetches the search-tip parsing rule and saves it under TIPS_REGEX, where GetTipsTask reads it.
 * An empty or missing rule leaves the saved one untouched. It uses the application instance for
 * SpUtils, so no Context is passed in, and failures are only logged.
 */
package com.hz.browser.task;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hz.frame.base.BaseApplication;
import com.hz.frame.base.BaseUrl;
import com.hz.frame.net.TaskUtil;
import com.hz.frame.net.okhttp.OkHttpUtils;
import com.hz.frame.util.LogUtil;
import com.hz.frame.util.SpUtils;

/**
 * 获取搜索提示的解析规则 (Sp TIPS_REGEX)
 */
public class GetSearchConfigTask extends TaskUtil<String> {
    private String regex;

    public void request() {
        request(OkHttpUtils.post());
    }

    @Override
    public String getEntity() {
        return regex;
    }

    @Override
    public String getUrl() {
        return BaseUrl.SEARCH_TIP;
    }

    @Override
    public void doSuccess(String result) {
        regex = JSON.parseObject(result).getString(SpUtils.TIPS_REGEX);
        if (!TextUtils.isEmpty(regex)) {
            SpUtils.getInstance(BaseApplication.getInstance()).setString(SpUtils.TIPS_REGEX, regex);
        }
    }

    @Override
    public void doFail(String error) {
        LogUtil.logE("获取搜索配置失败: " + error);
    }
}
