/*
 * Sends feedback as one multipart POST of text fields plus any attached files, without going
 * through TaskUtil, and reports the outcome through RequestBack. On error it tries to read a
 * server tip out of the exception message and otherwise shows a fixed message.
 */
package com.hz.browser.task;

import android.content.Context;

import com.hz.frame.base.BaseApplication;
import com.hz.frame.base.BaseUrl;
import com.hz.frame.net.ViewResult;
import com.hz.frame.net.okhttp.OkHttpUtils;
import com.hz.frame.net.okhttp.builder.OkHttpRequestBuilder;
import com.hz.frame.net.okhttp.callback.StringCallback;
import com.hz.frame.task.TongjiTask;
import com.hz.frame.util.JsonUtil;
import com.hz.frame.util.StringUtil;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.Map;

/**
 * 意见反馈: 文字字段和图片一起以 multipart 提交(不走 DES 的 json 字段)
 */
public class FeedBackTask {
    private Context context;
    private RequestBack requestBack;

    public FeedBackTask(Context context, RequestBack requestBack) {
        this.context = context;
        this.requestBack = requestBack;
    }

    public void request(String content, String contact, Map<String, File> files) {
        OkHttpRequestBuilder builder = OkHttpUtils.post().url(BaseUrl.Feed_BACK)
                .addParams("content", content)
                .addParams("contact", contact)
                .addParams("versionCode", String.valueOf(BaseApplication.versionCode))
                .addParams("uuid", TongjiTask.getUuid(context));
        // files must not be null; an empty map sends the text fields only. Every file goes under
        // the field name "file", with the map key used as its file name.
        for (Map.Entry<String, File> entry : files.entrySet()) {
            builder.addFile("file", entry.getKey(), entry.getValue());
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // The exception message is parsed as ViewResult JSON; if that yields nothing or a
                // blank tip, the generic message is used instead.
                ViewResult result = JsonUtil.Json2T(e.getMessage(), ViewResult.class);
                requestBack.fail(result != null && !StringUtil.isBlank(result.getTips()) ? result.getTips() : "提交失败,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                requestBack.success();
            }
        });
    }

    public interface RequestBack {
        void success();

        void fail(String message);
    }
}
