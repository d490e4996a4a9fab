/*
 * Runs one built Request asynchronously on the shared client and hands each outcome to the
 * Callback on the main thread. A non-2xx reply, a network failure or an exception thrown while
 * parsing ends in onError. Otherwise the parsed value goes to onResponse, and onAfter follows
 * either one inside the same posted runnable.
 */
package com.hz.frame.net.okhttp.request;

import android.os.Handler;

import com.hz.frame.net.okhttp.OkHttpUtils;
import com.hz.frame.net.okhttp.callback.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 异步执行请求：在工作线程解析，onResponse/onError 和 onAfter 在主线程回调
 */
public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        final Handler handler = OkHttpUtils.getHandler();
        // Posted before the call is enqueued, so in the main thread's queue it runs ahead of the
        // later result or error post.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request);
            }
        });
        // A new Call is made on each execute, so calling execute twice sends the request twice.
        OkHttpUtils.getClient().newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                sendError(handler, callback, e);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // 非2xx：异常信息就是服务器返回的内容（{"code":0,"tips":"..."}）
                        throw new IOException(response.body().string());
                    }
                    // Parsing runs here on OkHttp's worker thread, so a slow parser, such as
                    // FileCallBack's file write, does not hold up the main thread.
                    final T result = callback.parseNetworkResponse(response);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                            callback.onAfter();
                        }
                    });
                } catch (Exception e) {
                    sendError(handler, callback, e);
                }
            }
        });
    }

    private <T> void sendError(Handler handler, final Callback<T> callback, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
                callback.onAfter();
            }
        });
    }
}
