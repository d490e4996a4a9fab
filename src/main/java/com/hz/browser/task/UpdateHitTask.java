/*
 * Reports the read news IDs stored under readNewsIds and, after success, removes only the reported
 * part from the stored string. IDs added while the request is in flight survive, because removal
 * is by prefix.
 */
package com.hz.browser.task;

import android.content.Context;
import android.text.TextUtils;

import com.hz.frame.base.BaseApplication;
import com.hz.frame.base.BaseUrl;
import com.hz.frame.net.TaskUtil;
import com.hz.frame.net.okhttp.OkHttpUtils;
import com.hz.frame.util.LogUtil;
import com.hz.frame.util.SpUtils;

/**
 * 上报已读新闻 (Sp readNewsIds, "id|id"), 成功后去掉已上报的部分
 */
public class UpdateHitTask extends TaskUtil<String> {
    private Context context;
    private String newsIds;

    public UpdateHitTask(Context context) {
        this.context = context;
    }

    public void request() {
        // doSuccess later strips exactly this snapshot from the stored value; when it is empty, no
        // request is made.
        newsIds = SpUtils.getInstance(context).getString(SpUtils.readNewsIds, "");
        if (TextUtils.isEmpty(newsIds)) {
            return;
        }
        putParam("newsIds", newsIds);
        request(OkHttpUtils.post());
    }

    @Override
    public String getEntity() {
        return newsIds;
    }

    @Override
    public String getUrl() {
        return BaseApplication.TOUTIAO_URL + BaseUrl.UPDATE_HIT;
    }

    @Override
    public void doSuccess(String result) {
        SpUtils sp = SpUtils.getInstance(context);
        String ids = sp.getString(SpUtils.readNewsIds, "");
        // Example: if "1|2" was sent and the stored value is now "1|2|3", it becomes "3". If the
        // stored value no longer starts with what was sent, it is left unchanged.
        ids = ids.startsWith(newsIds) ? ids.substring(newsIds.length()).replaceFirst("^\\|", "") : ids;
        sp.setString(SpUtils.readNewsIds, ids);
    }

    @Override
    public void doFail(String error) {
        LogUtil.logE("新闻点击上报失败: " + error);
    }
}
