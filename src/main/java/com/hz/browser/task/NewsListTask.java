/*
 * Loads one page of news for a channel and type, appending the parsed items to a list the task
 * owns and passing that whole list to success. The refresh flag defaults to "0" unless a subclass
 * has already set it, which NewsRefreshTask relies on. Parse errors are routed to fail.
 */
package com.hz.browser.task;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.hz.browser.news.model.NewsModel;
import com.hz.frame.base.BaseApplication;
import com.hz.frame.base.BaseUrl;
import com.hz.frame.net.TaskUtil;
import com.hz.frame.net.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表(加载更多), page 从 1 开始, 每页 10 条
 */
public class NewsListTask extends TaskUtil<List<NewsModel>> {
    protected Context context;
    private RequestBack requestBack;
    /**
     * Kept across calls on the same instance, so a second successful page is added after the
     * first.
     */
    private List<NewsModel> news = new ArrayList<>();

    public NewsListTask(Context context, RequestBack requestBack) {
        this.context = context;
        this.requestBack = requestBack;
    }

    public void request(int channelID, int typeId, int page) {
        putParam("channelId", String.valueOf(channelID));
        putParam("typeId", String.valueOf(typeId));
        putParam("page", String.valueOf(page));
        putParam("pageSize", "10");
        // Must not overwrite a value set before this method runs; subclasses put refresh first and
        // then call super.
        if (!getParam().containsKey("refresh")) {
            putParam("refresh", "0");
        }
        request(OkHttpUtils.post());
    }

    @Override
    public List<NewsModel> getEntity() {
        return news;
    }

    @Override
    public String getUrl() {
        return BaseApplication.TOUTIAO_URL + BaseUrl.NEWS_LIST;
    }

    @Override
    public void doSuccess(String result) {
        try {
            List<NewsModel> list = JSON.parseArray(result, NewsModel.class);
            if (list != null) {
                news.addAll(list);
            }
        } catch (Exception e) {
            // Returns before success, so on a parse error the caller sees fail only.
            doFail("新闻数据解析失败");
            return;
        }
        requestBack.success(news);
    }

    @Override
    public void doFail(String error) {
        requestBack.fail(error);
    }

    public interface RequestBack {
        void success(List<NewsModel> news);

        void fail(String reason);
    }
}
