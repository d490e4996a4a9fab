/*
 * Reports an app enter or leave event to the statistics URL and ignores the reply. request(int)
 * collects device and app fields through the inherited putParam and sends them with the inherited
 * request(...), given a POST builder; doSuccess and doFail do nothing. Any exception while
 * collecting or sending is only logged, so callers never see a failure.
 */
package com.hz.frame.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hz.frame.base.BaseApplication;
import com.hz.frame.base.BaseUrl;
import com.hz.frame.net.TaskUtil;
import com.hz.frame.net.okhttp.OkHttpUtils;
import com.hz.frame.util.LogUtil;
import com.hz.frame.util.SpUtils;
import com.hz.frame.util.TongjiUtil;

import java.util.UUID;

/**
 * 统计上报（进入/离开应用），不关心结果
 */
public class TongjiTask extends TaskUtil<Object> {
    private final Activity activity;

    public TongjiTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return BaseApplication.TONGJI_URL + BaseUrl.TONGJI;
    }

    /**
     * @param type 0 进入应用，1 离开应用
     */
    public void request(int type) {
        try {
            // Starts empty, so the report is still sent, with an empty operator, when reading the
            // operator throws.
            String operator = "";
            try {
                operator = TongjiUtil.getYunYingShang(activity);
            } catch (Exception e) {
                // 新系统上没有权限读取 subscriberId
            }
            putParam("type", String.valueOf(type));
            putParam("uuid", getUuid(activity));
            putParam("appKey", BaseApplication.AppKey);
            putParam("versionCode", String.valueOf(BaseApplication.versionCode));
            putParam("operator", operator);
            putParam("resolution", TongjiUtil.ImageResolution(activity));
            putParam("time", TongjiUtil.getlogtimestamp(System.currentTimeMillis()));
            request(OkHttpUtils.post());
        } catch (Exception e) {
            LogUtil.logE("统计上报失败: " + e);
        }
    }

    /**
     * 本机标识：首次使用时生成并保存在 SpUtils "uuid"
     */
    public static String getUuid(Context context) {
        // An empty stored value counts as absent: a random UUID is generated and saved, and later
        // calls return that same value.
        String uuid = SpUtils.getInstance(context).getString(SpUtils.uuid, "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SpUtils.getInstance(context).setString(SpUtils.uuid, uuid);
        }
        return uuid;
    }

    @Override
    public void doFail(String error) {
    }

    @Override
    public void doSuccess(String result) {
    }
}
