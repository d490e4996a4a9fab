/*
 * Posts the current versionCode and compares the server's appVersionCode with it. Only a strictly
 * larger number reaches newVersion; an equal or smaller number, or a null parse result, reaches
 * isNewVersion. A failed request is only logged, so the listener gets no call in that case.
 */
package com.hz.browser.task;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.hz.browser.event.UpdateEvent;
import com.hz.frame.base.BaseApplication;
import com.hz.frame.base.BaseUrl;
import com.hz.frame.net.TaskUtil;
import com.hz.frame.net.okhttp.OkHttpUtils;
import com.hz.frame.util.LogUtil;

/**
 * 检查更新: 服务器版本号大于当前版本号时回调 newVersion, 否则 isNewVersion
 */
public class CheckAppUpdateTask extends TaskUtil<UpdateEvent> {
    private Context context;
    private UpdateListener updateListener;
    private UpdateEvent updateEvent;

    public CheckAppUpdateTask(Context context, UpdateListener updateListener) {
        this.context = context;
        this.updateListener = updateListener;
    }

    public void request() {
        putParam("versionCode", String.valueOf(BaseApplication.versionCode));
        request(OkHttpUtils.post());
    }

    @Override
    public UpdateEvent getEntity() {
        return updateEvent;
    }

    @Override
    public String getUrl() {
        return BaseUrl.APP_UPDATE_INFO;
    }

    @Override
    public void doSuccess(String result) {
        updateEvent = JSON.parseObject(result, UpdateEvent.class);
        // Example: local 12 and server 13 go to newVersion; server 12 or 11 goes to isNewVersion.
        if (updateEvent != null && updateEvent.getAppVersionCode() > BaseApplication.versionCode) {
            updateListener.newVersion(updateEvent);
        } else {
            updateListener.isNewVersion();
        }
    }

    @Override
    public void doFail(String error) {
        LogUtil.logE("检查更新失败: " + error);
    }

    public interface UpdateListener {
        void newVersion(UpdateEvent updateEvent);

        void isNewVersion();
    }
}
