/*
 * Pull-to-refresh variant of NewsListTask. It sets refresh to "1" and adds the user's recent read
 * titles and types before calling the base request, whose containsKey check keeps the "1".
 */
package com.hz.browser.task;

import android.content.Context;

import com.hz.browser.util.UserBehaviorUtil;

/**
 * 新闻列表(下拉刷新): 同时上报最近阅读的标题和频道
 */
public class NewsRefreshTask extends NewsListTask {

    public NewsRefreshTask(Context context, RequestBack requestBack) {
        super(context, requestBack);
    }

    @Override
    public void request(int channelID, int typeId, int page) {
        putParam("refresh", "1");
        putParam("titles", UserBehaviorUtil.getUserReadTitles());
        putParam("types", UserBehaviorUtil.getUserReadType());
        super.request(channelID, typeId, page);
    }
}
