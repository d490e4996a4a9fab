/*
 * Requests search suggestions for a keyword and engine, then pulls each suggestion out of the raw
 * reply with the regex saved under TIPS_REGEX, taking group 1 of every match. An unset or
 * uncompilable saved regex falls back to DEFAULT_REGEX. Failures are only logged and do not reach
 * the callback.
 */
package com.hz.browser.task;

import android.content.Context;

import com.hz.browser.util.UserBehaviorUtil;
import com.hz.frame.base.BaseUrl;
import com.hz.frame.net.TaskUtil;
import com.hz.frame.net.okhttp.OkHttpUtils;
import com.hz.frame.util.LogUtil;
import com.hz.frame.util.SpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索提示: 用 Sp TIPS_REGEX 的第一组从返回内容里取出每条提示
 */
public class GetTipsTask extends TaskUtil<List<String>> {
    /**
     * Captures the text between each pair of double quotes; for example ["ab","abc"] yields ab and
     * abc.
     */
    private static final String DEFAULT_REGEX = "\"([^\"]*)\"";
    private Context context;
    private RequestBack requestBack;
    private int engine;
    private String content;
    private List<String> tips = new ArrayList<>();

    public GetTipsTask(Context context, RequestBack requestBack, int engine, String content) {
        this.context = context;
        this.requestBack = requestBack;
        this.engine = engine;
        this.content = content;
    }

    public void request() {
        putParam("keyword", UserBehaviorUtil.changeYinhao(content));
        putParam("engine", String.valueOf(engine));
        request(OkHttpUtils.post());
    }

    @Override
    public List<String> getEntity() {
        return tips;
    }

    @Override
    public String getUrl() {
        return BaseUrl.SEARCH_TIP;
    }

    @Override
    public void doSuccess(String result) {
        Pattern pattern;
        try {
            pattern = Pattern.compile(SpUtils.getInstance(context).getString(SpUtils.TIPS_REGEX, DEFAULT_REGEX));
        } catch (Exception e) {
            pattern = Pattern.compile(DEFAULT_REGEX);
        }
        Matcher matcher = pattern.matcher(result);
        while (matcher.find()) {
            // Any saved pattern needs at least one capturing group, because group(1) is read for
            // every match.
            tips.add(matcher.group(1));
        }
        requestBack.requestBack(tips);
    }

    @Override
    public void doFail(String error) {
        LogUtil.logE("获取搜索提示失败: " + error);
    }

    public interface RequestBack {
        void requestBack(List<String> tips);
    }
}
