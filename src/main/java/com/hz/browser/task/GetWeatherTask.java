/*
 * Requests today's weather for an English area name and hands the parsed WeatherModel to
 * RequestBack, passing errors to fail. The no-argument request and a null name both send an empty
 * area.
 */
package com.hz.browser.task;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.hz.browser.model.WeatherModel;
import com.hz.frame.base.BaseApplication;
import com.hz.frame.base.BaseUrl;
import com.hz.frame.net.TaskUtil;
import com.hz.frame.net.okhttp.OkHttpUtils;

/**
 * 今天天气; 城市为空时服务器返回默认城市
 */
public class GetWeatherTask extends TaskUtil<WeatherModel> {
    private Context context;
    private RequestBack requestBack;
    private WeatherModel weatherModel;

    public GetWeatherTask(Context context, RequestBack requestBack) {
        this.context = context;
        this.requestBack = requestBack;
    }

    public void request() {
        request("");
    }

    public void request(String areaNameEn) {
        // Null is sent as an empty string so the area parameter is always present.
        putParam("area", areaNameEn == null ? "" : areaNameEn);
        request(OkHttpUtils.post());
    }

    @Override
    public WeatherModel getEntity() {
        return weatherModel;
    }

    @Override
    public String getUrl() {
        return BaseApplication.WEATHER_URL + BaseUrl.WEATHER_TODAY;
    }

    @Override
    public void doSuccess(String result) {
        // A null parse result is passed on to success as it is.
        weatherModel = JSON.parseObject(result, WeatherModel.class);
        requestBack.success(weatherModel);
    }

    @Override
    public void doFail(String error) {
        requestBack.fail(error);
    }

    public interface RequestBack {
        void success(WeatherModel weatherModel);

        void fail(String error);
    }
}
