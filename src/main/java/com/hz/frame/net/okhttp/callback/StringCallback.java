/*
 * Reads the whole body as one string on the worker thread, so subclasses implement only onResponse
 * and onError.
 */
package com.hz.frame.net.okhttp.callback;

import com.squareup.okhttp.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        return response.body().string();
    }
}
