/*
 * Base for network requests. Parameters collect in a map; request turns them into JSON, encodes
 * that with DESUtil, URL-encodes the result and sends it as one json parameter through the given
 * OkHttp builder. Each outcome reaches the subclass's doSuccess or doFail first and then the
 * optional TaskListener with the same text. When the network is down no request is sent and the
 * failure is posted to the OkHttpUtils handler.
 */
package com.hz.frame.net;

import android.text.TextUtils;

import com.hz.frame.base.BaseApplication;
import com.hz.frame.net.okhttp.OkHttpUtils;
import com.hz.frame.net.okhttp.builder.OkHttpRequestBuilder;
import com.hz.frame.net.okhttp.callback.StringCallback;
import com.hz.frame.util.DESUtil;
import com.hz.frame.util.JsonUtil;
import com.hz.frame.util.LogUtil;
import com.hz.frame.util.MapJsonUtil;
import com.hz.frame.util.StringUtil;
import com.hz.frame.util.SystemUtil;
import com.squareup.okhttp.Request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public abstract class TaskUtil<T> {
    /**
     * putParam overwrites an existing key, and the map persists across calls, so repeating request
     * resends everything put so far.
     */
    Map<String, String> mParams = new HashMap<>();
    TaskListener listener;

    public void setTaskListener(TaskListener listener) {
        this.listener = listener;
    }

    public void putParam(String key, String value) {
        mParams.put(key, value);
    }

    public void putParam(Map<String, String> params) {
        mParams.putAll(params);
    }

    /**
     * Returns the live map, so a caller's changes affect the next request.
     */
    public Map<String, String> getParam() {
        return mParams;
    }

    public abstract T getEntity();

    public abstract String getUrl();

    /**
     * The builder passed in decides how the request is sent; this only sets its URL and
     * parameters.
     */
    public void request(OkHttpRequestBuilder requestBuilder) {
        LogUtil.d(getUrl() + "\n" + mParams);
        if (SystemUtil.isNetworkConnected(BaseApplication.getInstance())) {
            try {
                String temp = MapJsonUtil.simpleMapToJsonStr(mParams);
                String destemp = DESUtil.encode(temp);
                // UTF-8 is a standard charset, so the UnsupportedEncodingException branch below is
                // not expected to run.
                String encoderstr = URLEncoder.encode(destemp, "utf-8");
                LogUtil.logE(getUrl() + "?json=" + encoderstr);
                Map<String, String> map = new HashMap<>();
                // An empty encoded string leaves the json parameter out, and the request goes with
                // no parameters.
                if (!TextUtils.isEmpty(encoderstr)) {
                    map.put("json", encoderstr);
                }
                requestBuilder.url(getUrl())
                        .params(map)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                // Connection refusals and unrecognized errors share the default
                                // text; only a timeout gets its own message.
                                String errorStr = "服务未响应，请稍后再试";
                                if (!StringUtil.isBlank(e.toString())) {
                                    if (e.toString().contains("ConnectException")) {
                                        errorStr = "服务未响应，请稍后再试";
                                    } else if (e.toString().contains("SocketTimeoutException")) {
                                        errorStr = "网络请求超时，请检查你的网路!";
                                    }
                                }
                                // If JsonUtil can read the exception message as a ViewResult with
                                // non-blank tips, that text replaces the generic message.
                                ViewResult result = JsonUtil.Json2T(e.getMessage(), ViewResult.class);
                                if (result != null && !StringUtil.isBlank(result.getTips())) {
                                    errorStr = result.getTips();
                                }
                                // For every failure the subclass hook runs before the listener.
                                doFail(errorStr);
                                if (listener != null) {
                                    listener.doFial(errorStr);
                                }
                            }

                            @Override
                            public void onResponse(String response) {
                                try {
                                    // An exception from either doSuccess is reported as a parse
                                    // failure, so the listener can get doSuccess and then doFial
                                    // for the same response.
                                    doSuccess(response);
                                    if (listener != null) {
                                        listener.doSuccess(response);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    doFail("数据解析失败");
                                    if (listener != null) {
                                        listener.doFial("数据解析失败");
                                    }
                                }
                            }

                        });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            // 与成功/失败回调一样异步送到主线程，调用方可在request()之后再设置listener
            OkHttpUtils.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    doFail("网络已断开,请检查你的网络!");
                    if (listener != null) {
                        listener.doFial("网络已断开,请检查你的网络!");
                    }
                }
            });
        }
    }

    public abstract void doFail(String error);

    public abstract void doSuccess(String result) throws Exception;

    public interface TaskListener {
        void doSuccess(String result);

        void doFial(String error);
    }
}
