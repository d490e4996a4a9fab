/*
 * Collects a URL, string parameters and files, then build() turns them into a Request wrapped in a
 * RequestCall. For GET the parameters become query parameters. For POST they become a url-encoded
 * form, or a multipart form-data body once any file was added, with all parameters placed before
 * all files.
 */
package com.hz.frame.net.okhttp.builder;

import com.hz.frame.net.okhttp.request.RequestCall;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET 把参数放进查询串；POST 放进表单，加了文件时用 multipart
 */
public class OkHttpRequestBuilder {
    private final boolean post;
    private String url;
    /**
     * Insertion-ordered, so fields are sent in the order they were added; adding a key again
     * replaces its value but keeps its first position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    /**
     * Each entry is {field name, file name, File} in that order, because build() casts the three
     * slots back by index.
     */
    private final List<Object[]> files = new ArrayList<>();

    public OkHttpRequestBuilder(boolean post) {
        this.post = post;
    }

    public OkHttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public OkHttpRequestBuilder params(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    public OkHttpRequestBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    public OkHttpRequestBuilder addFile(String name, String fileName, File file) {
        files.add(new Object[]{name, fileName, file});
        return this;
    }

    /**
     * 地址无效时抛 IllegalArgumentException
     */
    public RequestCall build() {
        HttpUrl httpUrl = HttpUrl.parse(url == null ? "" : url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("unexpected url: " + url);
        }
        Request.Builder builder = new Request.Builder();
        // GET never reads the files list, so files added to a GET builder are dropped.
        if (!post) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            return new RequestCall(builder.url(urlBuilder.build()).build());
        }
        RequestBody body;
        if (files.isEmpty()) {
            FormEncodingBuilder form = new FormEncodingBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            body = form.build();
        } else {
            MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (Object[] file : files) {
                // Every file part is sent as application/octet-stream, whatever its name or
                // content.
                multipart.addFormDataPart((String) file[0], (String) file[1],
                        RequestBody.create(MediaType.parse("application/octet-stream"), (File) file[2]));
            }
            body = multipart.build();
        }
        // Unlike GET, the POST URL is used as given, and the parameters travel only in the body.
        return new RequestCall(builder.url(httpUrl).post(body).build());
    }
}
