/*
 * Hands out request builders and holds one OkHttpClient and one main-thread Handler that every
 * request shares. get() and post() return a new builder marked GET or POST, and RequestCall and
 * FileCallBack reach the client and handler through the getters. The timeouts are set once, when
 * the class loads: 10 s to connect, 30 s to read and to write.
 */
package com.hz.frame.net.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.hz.frame.net.okhttp.builder.OkHttpRequestBuilder;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * 网络请求入口：共用一个 OkHttpClient，回调都经主线程 Handler 送出
 */
public class OkHttpUtils {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    static {
        client.setConnectTimeout(10, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
        client.setWriteTimeout(30, TimeUnit.SECONDS);
    }

    public static OkHttpRequestBuilder get() {
        return new OkHttpRequestBuilder(false);
    }

    public static OkHttpRequestBuilder post() {
        return new OkHttpRequestBuilder(true);
    }

    public static OkHttpClient getClient() {
        return client;
    }

    public static Handler getHandler() {
        return handler;
    }
}
