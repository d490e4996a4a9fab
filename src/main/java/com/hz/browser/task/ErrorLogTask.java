/*
 * Uploads one stored crash report, if there is one, together with device and app details, escaping
 * free text first. Both stored error fields are cleared only after the server accepts the upload.
 * Nothing is sent when errorMsg is empty, and a failed upload leaves the stored report in place
 * for a later call.
 */
package com.hz.browser.task;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.hz.frame.base.BaseApplication;
import com.hz.frame.base.BaseUrl;
import com.hz.frame.net.TaskUtil;
import com.hz.frame.net.okhttp.OkHttpUtils;
import com.hz.frame.task.TongjiTask;
import com.hz.frame.util.LogUtil;
import com.hz.frame.util.SpUtils;

/**
 * 上传保存的错误日志 (Sp errorMsg/errorTime), 成功后清除
 */
public class ErrorLogTask extends TaskUtil<String> {
    private Context context;

    public ErrorLogTask(Context context) {
        this.context = context;
    }

    public void request() {
        SpUtils sp = SpUtils.getInstance(context);
        String errorMsg = sp.getString(SpUtils.errorMsg, "");
        // An empty message means there is nothing to report: no request is made and neither
        // doSuccess nor doFail runs.
        if (TextUtils.isEmpty(errorMsg)) {
            return;
        }
        putParam("errorMsg", escape(errorMsg));
        putParam("errorTime", escape(sp.getString(SpUtils.errorTime, "")));
        putParam("versionCode", String.valueOf(BaseApplication.versionCode));
        putParam("uuid", TongjiTask.getUuid(context));
        putParam("model", escape(Build.MODEL));
        putParam("os", "Android " + Build.VERSION.RELEASE);
        request(OkHttpUtils.post());
    }

    //参数拼成 json 时不转义, 这里先转义堆栈里的引号和换行
    private static String escape(String s) {
        // Backslashes are doubled first; otherwise the backslash added before a quote would itself
        // be doubled. Example: a"b becomes a\"b, not a\\"b. Null becomes an empty string.
        return s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\r", "\\r").replace("\n", "\\n").replace("\t", "\\t");
    }

    @Override
    public String getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return BaseUrl.SERVER_URL + BaseUrl.ERROR_MSG;
    }

    @Override
    public void doSuccess(String result) {
        SpUtils.getInstance(context).setString(SpUtils.errorMsg, "");
        SpUtils.getInstance(context).setString(SpUtils.errorTime, "");
    }

    @Override
    public void doFail(String error) {
        LogUtil.logE("错误日志上传失败: " + error);
    }
}
