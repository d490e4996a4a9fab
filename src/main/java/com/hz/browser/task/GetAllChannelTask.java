/*
 * Downloads the full channel list, stores the raw reply as channelInfo, and makes sure myChannel
 * holds a selection before reporting it. An existing non-empty selection is kept. Otherwise the
 * channels flagged as default are used, or every channel if none is flagged.
 * HzApplication.channelSize is updated from that selection on each success, and the callback is
 * optional.
 */
package com.hz.browser.task;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hz.browser.HzApplication;
import com.hz.browser.news.model.TagModel;
import com.hz.frame.base.BaseApplication;
import com.hz.frame.base.BaseUrl;
import com.hz.frame.net.TaskUtil;
import com.hz.frame.net.okhttp.OkHttpUtils;
import com.hz.frame.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取所有新闻频道 (Sp channelInfo); 用户还没有频道时用默认频道作为 Sp myChannel
 */
public class GetAllChannelTask extends TaskUtil<List<TagModel>> {
    private Context context;
    private RequestBack requestBack;
    private List<TagModel> channels;

    public GetAllChannelTask(Context context) {
        this.context = context;
    }

    /**
     * Optional; when it is unset, results are still stored but nobody is notified.
     */
    public void setRequestBack(RequestBack requestBack) {
        this.requestBack = requestBack;
    }

    public void request() {
        request(OkHttpUtils.post());
    }

    @Override
    public List<TagModel> getEntity() {
        return channels;
    }

    @Override
    public String getUrl() {
        return BaseApplication.TOUTIAO_URL + BaseUrl.CHANNEL_INFO;
    }

    @Override
    public void doSuccess(String result) {
        SpUtils sp = SpUtils.getInstance(context);
        channels = JSON.parseArray(result, TagModel.class);
        sp.setString(SpUtils.channelInfo, result);
        String myChannel = sp.getString(SpUtils.myChannel, "");
        // Example: channels A (default), B and C (default) give myChannel [A, C]; with no default
        // flag set it becomes [A, B, C].
        if (TextUtils.isEmpty(myChannel) || myChannel.equals("[]")) {
            List<TagModel> defaults = new ArrayList<>();
            for (TagModel tag : channels) {
                if (tag.isDefault()) {
                    defaults.add(tag);
                }
            }
            myChannel = JSON.toJSONString(defaults.isEmpty() ? channels : defaults);
            sp.setString(SpUtils.myChannel, myChannel);
        }
        // Counts the entries of the kept or newly built selection, not of the full channel list.
        HzApplication.channelSize = JSON.parseArray(myChannel).size();
        if (requestBack != null) {
            requestBack.success(myChannel);
        }
    }

    @Override
    public void doFail(String error) {
        if (requestBack != null) {
            requestBack.fail(error);
        }
    }

    public interface RequestBack {
        void success(String myChannel);

        void fail(String error);
    }
}
