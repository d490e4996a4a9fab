/*
 * Fetches the home-page recommended sites for this appKey and versionCode and caches the raw reply
 * under SpUtils mainInfo. The parsed list is kept for getEntity; no listener is called, and
 * failures are only logged.
 */
package com.hz.browser.task;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.hz.browser.model.RecommendModel;
import com.hz.frame.base.BaseApplication;
import com.hz.frame.base.BaseUrl;
import com.hz.frame.net.TaskUtil;
import com.hz.frame.net.okhttp.OkHttpUtils;
import com.hz.frame.util.LogUtil;
import com.hz.frame.util.SpUtils;

import java.util.List;

/**
 * 首页推荐网址, 非空时原样保存到 Sp mainInfo; 监听器收到同样的文本
 */
public class MainInfoTask extends TaskUtil<List<RecommendModel>> {
    private Context context;
    private List<RecommendModel> recommends;

    public MainInfoTask(Context context) {
        this.context = context;
    }

    public void request() {
        putParam("appKey", BaseApplication.AppKey);
        putParam("versionCode", String.valueOf(BaseApplication.versionCode));
        request(OkHttpUtils.post());
    }

    @Override
    public List<RecommendModel> getEntity() {
        return recommends;
    }

    @Override
    public String getUrl() {
        return BaseUrl.MAIN_INFO;
    }

    @Override
    public void doSuccess(String result) {
        recommends = JSON.parseArray(result, RecommendModel.class);
        // Only a non-empty list is saved, so an empty or null reply keeps the previously cached
        // recommendations.
        if (recommends != null && !recommends.isEmpty()) {
            SpUtils.getInstance(context).setString(SpUtils.mainInfo, result);
        }
    }

    @Override
    public void doFail(String error) {
        LogUtil.logE("获取首页数据失败: " + error);
    }
}
