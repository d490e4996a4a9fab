/*
 * Keeps the browser's record of user reading and site visits in SpUtils string preferences, mostly
 * as JSON lists. Read news titles, channel ids and news ids are stored on each read, and the title
 * and channel lists are later joined into plain strings. Page visits go into the "oftenHistroy"
 * list, which getOftenWeb counts and initComonWeb merges into "commonlyWeb". saveCommonlyWeb
 * fetches a host's title off the main thread and hands it to saveChangeWeb. saveChangeWeb keeps
 * visit counts in "changWebs", sorted by count, and posts EventBus refresh events. Every method
 * reads the whole stored value, changes it in memory and writes it all back.
 */
package com.hz.browser.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hz.browser.HzApplication;
import com.hz.browser.event.RefreshChangWebEvent;
import com.hz.browser.event.RefreshVisitTimeEvent;
import com.hz.browser.model.BrowHistoryModel;
import com.hz.browser.model.OftenWeb;
import com.hz.frame.util.JsonUtil;
import com.hz.frame.util.LogUtil;
import com.hz.frame.util.SpUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;

/**
 * 用户行为模块
 */

public class UserBehaviorUtil {

  /**
   * The three stores are independent, so a failure in a later save leaves the earlier ones
   * written.
   */
  public static void saveUserRead(String title, String type, String newsid) {
    saveUserReadTitle(title);
    saveUserReadChannelId(type);
    saveReadNewsID(newsid);
  }

  /**
   * Ids are appended with "|" and no limit or de-duplication, so the stored string grows with
   * every read, e.g. "" then "12" then "12|34".
   */
  private static void saveReadNewsID(String newsid) {
    String ids = SpUtils.getInstance(HzApplication.getInstance()).getString("readNewsIds", "");
    if (TextUtils.isEmpty(ids)) {
      SpUtils.getInstance(HzApplication.getInstance()).setString("readNewsIds", newsid);
    } else {
      ids = ids + "|" + newsid;
      SpUtils.getInstance(HzApplication.getInstance()).setString("readNewsIds", ids);
    }
  }

  /**
   * Keeps at most four channel ids, newest first: reading "5" with stored ["3","5","7"] gives
   * ["5","3","7"].
   */
  private static void saveUserReadChannelId(String type) {
    List<String> typeList = new ArrayList<>();
    String channelIdJsonStr = SpUtils.getInstance(HzApplication.getInstance()).getString("attentionChannelids", "");
    if (TextUtils.isEmpty(channelIdJsonStr)) {
      typeList.add(type);
      SpUtils.getInstance(HzApplication.getInstance()).setString("attentionChannelids", JsonUtil.list2JsonSerial(typeList));
    } else {
      //如果已经有channelId
      List<String> localChannelIdList = JsonUtil.JsonSerial2List(channelIdJsonStr);
      //标志这个类型有没有被存储过
      int flag = -1;
      // The loop keeps the last matching index, so only one earlier copy of the type is removed.
      for (int i = 0; i < localChannelIdList.size(); i++) {
        if (localChannelIdList.get(i).equals(type)) {
          flag = i;
        }
      }
      //存储过，就移除
      if (flag != -1) {
        localChannelIdList.remove(flag);
      }
      //始终把新的数据添加在第一位
      localChannelIdList.add(0, type);
      List<String> beSaveDatas = localChannelIdList;
      //只存四组数据
      if (beSaveDatas.size() > 4) {
        // subList is a view of the list, and it is serialized right away before the list changes
        // again.
        beSaveDatas = localChannelIdList.subList(0, 4);
      }
      SpUtils.getInstance(HzApplication.getInstance()).setString("attentionChannelids", JsonUtil.list2JsonSerial(beSaveDatas));
    }
  }

  /**
   * Keeps at most four titles, newest first, by the same scheme as the channel ids.
   */
  private static void saveUserReadTitle(String title) {
    List<String> titleList = new ArrayList<>();
    String titleJsonStr = SpUtils.getInstance(HzApplication.getInstance()).getString("titles", "");
    if (TextUtils.isEmpty(titleJsonStr)) {
      titleList.add(title);
      SpUtils.getInstance(HzApplication.getInstance()).setString("titles", JsonUtil.list2JsonSerial(titleList));
    } else {
      titleList = JsonUtil.JsonSerial2List(titleJsonStr);
      for (int i = 0; i < titleList.size(); i++) {
        // 如果已经有了就移除掉
        if (titleList.get(i).equals(title)) {
          titleList.remove(i);
        }
      }
      titleList.add(0, title);
      List<String> beSaveDatas = titleList;
      //只存四条数据
      if (beSaveDatas.size() > 4) {
        beSaveDatas = titleList.subList(0, 4);
      }
      SpUtils.getInstance(HzApplication.getInstance()).setString("titles", JsonUtil.list2JsonSerial(beSaveDatas));
    }
  }

  /**
   * Joins the stored titles with "|" and escapes double quotes, e.g. ["a", "say \"hi\""] gives
   * a|say \"hi\" with each quote preceded by a backslash.
   */
  public static String getUserReadTitles() {
    String titleJsonStr = SpUtils.getInstance(HzApplication.getInstance()).getString("titles", "");
    if (TextUtils.isEmpty(titleJsonStr)) {
      return changeYinhao("");
    } else {
      List<String> titles = JsonUtil.JsonSerial2List(titleJsonStr);
      if (titles != null && titles.size() != 0) {
        String beSendData = "";
        for (int i = 0; i < titles.size(); i++) {
          beSendData = beSendData + titles.get(i) + "|";
        }
        // Dropping the last character removes the trailing "|" that the loop adds after every
        // title.
        return changeYinhao(beSendData.substring(0, beSendData.length() - 1));
      } else {
        // An empty or unparsable list returns "" without going through changeYinhao.
        return "";
      }
    }
  }

  //替换引号
  public static String changeYinhao(String data) {
    // Each " becomes \", so the text can sit inside a double-quoted string, e.g. a"b becomes a\"b.
    return data.replace("\"", "\\\"");
  }

  /**
   * Joins the stored channel ids with commas, newest first, e.g. ["3","7"] gives "3,7".
   */
  public static String getUserReadType() {
    String channelIdJsonStr = SpUtils.getInstance(HzApplication.getInstance()).getString("attentionChannelids", "");
    if (TextUtils.isEmpty(channelIdJsonStr)) {
      return "";
    } else {
      List<String> channelIds = JsonUtil.JsonSerial2List(channelIdJsonStr);
      if (channelIds != null && channelIds.size() != 0) {
        String beSendData = "";
        for (int i = 0; i < channelIds.size(); i++) {
          beSendData = beSendData + channelIds.get(i) + ",";
        }
        return beSendData.substring(0, beSendData.length() - 1);
      } else {
        return "";
      }
    }
  }

  public static final String before_url_1 = "http://m.";
  public static final String before_url_2 = "https://m.";
  public static final String before_url_3 = "http://www.";
  public static final String before_url_4 = "https://www.";

  /**
   * Each visit is inserted at the front with no limit or de-duplication, because getOftenWeb works
   * out frequency by counting repeated URLs.
   */
  public static void saveOftenHistory(BrowHistoryModel historyModel) {
    String oftenHistroy_str = SpUtils.getInstance(HzApplication.getInstance()).getString("oftenHistroy", "");
    List<BrowHistoryModel> list_historys;
    if (TextUtils.isEmpty(oftenHistroy_str)) {
      list_historys = new ArrayList<>();
    } else {
      list_historys = JSON.parseObject(oftenHistroy_str, new TypeReference<List<BrowHistoryModel>>() {
      });
    }
    list_historys.add(0, historyModel);
    SpUtils.getInstance(HzApplication.getInstance()).setString("oftenHistroy", JSON.toJSONString(list_historys));
  }

  /**
   * Counts the visits per URL in "oftenHistroy" and returns the sites seen more than 10 times,
   * most visited first.
   */
  public static List<OftenWeb> getOftenWeb() {
    List<OftenWeb> oftenWebs = new ArrayList<>();
    String oftenHistroy_str = SpUtils.getInstance(HzApplication.getInstance()).getString("oftenHistroy", "");
    List<BrowHistoryModel> list_historys;
    if (TextUtils.isEmpty(oftenHistroy_str)) {
      list_historys = new ArrayList<>();
    } else {
      list_historys = JSON.parseObject(oftenHistroy_str, new TypeReference<List<BrowHistoryModel>>() {
      });
    }
    //key是url，value是time
    Map<String, Integer> browseCountTimes = new HashMap<>();
    Map<String, BrowHistoryModel> browseWebs = new HashMap<>();
    //统计排序
    for (int i = 0; i < list_historys.size(); i++) {
      if (browseCountTimes.containsKey(list_historys.get(i).getUrl())) {
        browseCountTimes.put(list_historys.get(i).getUrl(), browseCountTimes.get(list_historys.get(i).getUrl()) + 1);
      } else {
        browseCountTimes.put(list_historys.get(i).getUrl(), 1);
        // Only the first occurrence of a URL is kept for its title, and because saveOftenHistory
        // prepends, that is the most recent visit.
        browseWebs.put(list_historys.get(i).getUrl(), list_historys.get(i));
      }
    }
    browseCountTimes = sortMap(browseCountTimes);
    for (Map.Entry<String, Integer> entry : browseCountTimes.entrySet()) {
      //大于10次才算常用
      if (entry.getValue() > 10) {
        OftenWeb web = new OftenWeb();
        web.setUrl(entry.getKey());
        web.setTime(entry.getValue());
        web.setTitle(browseWebs.get(entry.getKey()).getTitle());
        oftenWebs.add(web);
      }
    }
    return oftenWebs;
  }

  /**
   * Entries are ordered by count, highest first, and kept in a LinkedHashMap so iteration follows
   * that order. Collections.sort is stable, so equal counts keep the HashMap's iteration order.
   */
  public static Map<String, Integer> sortMap(Map<String, Integer> oldMap) {
    ArrayList<Map.Entry<String, Integer>> list = new ArrayList<Map.Entry<String, Integer>>(oldMap.entrySet());
    Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
      @Override
      public int compare(Map.Entry<String, Integer> arg0, Map.Entry<String, Integer> arg1) {
        return arg1.getValue() - arg0.getValue();
      }
    });
    // The LinkedHashMap keeps the insertion order, which is the sorted order.
    Map newMap = new LinkedHashMap();
    for (int i = 0; i < list.size(); i++) {
      newMap.put(list.get(i).getKey(), list.get(i).getValue());
    }
    return newMap;
  }

  //异步获取网站标题后保存到常用网址
  public static void saveCommonlyWeb(final String original_url, final String title) {
    // An empty URL is ignored. Otherwise the work runs on the io scheduler because getWebTitle
    // does a blocking network request.
    if (!TextUtils.isEmpty(original_url)) {
      Observable.create(new ObservableOnSubscribe<String>() {
        @Override
        public void subscribe(ObservableEmitter<String> e) throws Exception {
          // Only scheme, host and port are kept, so every page of one site counts toward the same
          // entry.
          String url = getHostUrl(original_url);
          // When JudgeUtil.isWebUrl rejects the host URL, nothing is emitted and the consumer
          // never runs.
          if (JudgeUtil.isWebUrl(url)) {
            e.onNext(url);
            e.onComplete();
          }
        }
      }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
          .subscribe(new Consumer<String>() {
            @Override
            public void accept(String url) throws Exception {
              String webTitle = getWebTitle(url);
              // A failed fetch gives an empty title, and then nothing is saved.
              if (!TextUtils.isEmpty(webTitle)) {
                LogUtil.logE("保存title========" + webTitle + "\n保存url==" + url);
                //得到title、然后去匹配合并title
                webTitle = ComMethodsUtil.getMatchTitle(webTitle);
                saveChangeWeb(webTitle, url);
              }
            }
          });
    }
  }

  /**
   * 获取host_url
   *
   * @param url
   * @return
   */
  public static String getHostUrl(String url) {
    Uri uri = Uri.parse(url);
    if (uri.getPort() != -1) {
      return "http://" + Uri.parse(url).getHost() + ":" + Uri.parse(url).getPort();
    }
    return "http://" + Uri.parse(url).getHost();
  }

  /**
   * Fetches a page body with GET and a 6-second connect timeout, following 301 and 302 by calling
   * itself on the Location header.
   */
  public static String getHtmlContent(String url1) throws Exception {
    HttpURLConnection connection = null;
    try {
      URL url = new URL(url1);
      connection = (HttpURLConnection) url.openConnection();
      connection.setConnectTimeout(6000);
      //设置请求方式
      connection.setRequestMethod("GET");
      //可有可无，默认值就是true
      connection.setInstanceFollowRedirects(true);
      if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
        LogUtil.logE("success===200");
        byte[] datas = readStream(connection.getInputStream());
        // The bytes are decoded with the platform default charset, not the charset the server
        // declares.
        return new String(datas);
      } else {
        if (connection.getResponseCode() == 301 || connection.getResponseCode() == 302) {
          LogUtil.logE("重定向========" + connection.getResponseCode());
          String redictUrl = connection.getHeaderField("Location");
          LogUtil.logE("重定向===" + redictUrl);
          return getHtmlContent(redictUrl);
        } else {
          //其他情况返回null
          return null;
        }
      }
    } catch (MalformedURLException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (Throwable e) {
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
    // This is reached only when an exception was caught, so a failed request returns the input URL
    // itself rather than a page body.
    return url1;
  }


  /**
   * Reads the stream to its end in 1024-byte chunks and closes it, so the caller cannot read it
   * again.
   */
  public static byte[] readStream(InputStream in) throws IOException {
    byte[] buffer = new byte[1024];
    int len = 0;
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    while ((len = in.read(buffer)) != -1) {
      bos.write(buffer, 0, len);
    }
    in.close();
    bos.close();
    return bos.toByteArray();
  }

  /**
   * Returns the text between the last '>' before the first "</title>" and that tag, e.g.
   * "<head><title>News</title>" gives "News". It returns "" when the tag or a preceding '>' is
   * missing.
   */
  public static String getTitle(String html) {
    LogUtil.logE("html===========" + html);
    if (TextUtils.isEmpty(html)) {
      return "";
    }
    int titleIndex = html.indexOf("</title>");
    if (titleIndex < 0) {
      return "";
    }
    html = html.substring(0, titleIndex);
    int s = html.lastIndexOf(">");
    if (s < 0) {
      return "";
    }
    s += 1;
    return html.substring(s, html.length());
  }

  /**
   * Any exception, whether a network error or a page without a head or title element, gives ""
   * instead.
   */
  public static String getWebTitle(String url) {
    String webTitle = "";
    try {
      webTitle = Jsoup.connect(url).get().select("head")
          .get(0).select("title").get(0).text();
    } catch (Exception e) {
    }
    return webTitle;
  }

  //初始化常用站点，获取静态+动态
  public static void initComonWeb(Context context) {
    // The stored "commonlyWeb" entries keep their order. Frequent sites from getOftenWeb are
    // appended only when their exact URL is not already present.
    List<OftenWeb> sqlWebs = new ArrayList<>();
    final String staticWeb_str = SpUtils.getInstance(context).getString("commonlyWeb", "");
    if (!TextUtils.isEmpty(staticWeb_str)) {
      sqlWebs = JSON.parseObject(staticWeb_str, new TypeReference<List<OftenWeb>>() {
      });
    }
    //动态的
    List<OftenWeb> dynaimicWeb = getOftenWeb();
    Map<String, String> sqlMaps = new HashMap<>();
    //把静态的整理下
    for (int i = 0; i < sqlWebs.size(); i++) {
      sqlMaps.put(sqlWebs.get(i).getUrl(), sqlWebs.get(i).getUrl());
    }
    //遍历动态内容，去除重复的，添加到末尾
    for (int i = 0; i < dynaimicWeb.size(); i++) {
      if (!sqlMaps.containsKey(dynaimicWeb.get(i).getUrl())) {
        sqlWebs.add(dynaimicWeb.get(i));
      }
    }
    //保存最新的数据
    if (sqlWebs == null || sqlWebs.size() == 0) {
      // An empty merge is stored as "", which getComonWeb reads back as an empty list.
      SpUtils.getInstance(context).setString("commonlyWeb", "");
    } else {
      SpUtils.getInstance(context).setString("commonlyWeb", JSON.toJSONString(sqlWebs));
    }
  }

  //获取本地保存的常用站点
  public static List<OftenWeb> getComonWeb(Context context) {
    // Returns an empty list when nothing is stored, and otherwise the parsed JSON list.
    String result = SpUtils.getInstance(context).getString("commonlyWeb", "");
    List<OftenWeb> webs = new ArrayList<>();
    if (TextUtils.isEmpty(result)) {
      return webs;
    } else {
      return JSON.parseObject(result, new TypeReference<List<OftenWeb>>() {
      });
    }
  }

  //更新常用站点，因为删除了站点数据，需要去除本地常用历史记录
  public static void updateComonWeb(Context context, List<OftenWeb> list, boolean deleteHistory) {
    // The old value is read before it is overwritten so that, when deleting history, the sites
    // that were dropped can be found by comparing old against kept.
    final String staticWeb_str = SpUtils.getInstance(HzApplication.getInstance()).getString("commonlyWeb", "");
    // Saves the list without its last element. The list must hold at least one element, since
    // subList(0, -1) on an empty list throws IndexOutOfBoundsException.
    List<OftenWeb> temp = list.subList(0, list.size() - 1);
    String json = "";
    if (temp != null) {
      if (temp.size() > 0) {
        json = JSON.toJSONString(temp);
      }
    }
    SpUtils.getInstance(context).setString("commonlyWeb", json);

    //要删除历史记录
    if (deleteHistory) {
      List<OftenWeb> sqlWebs;
      if (!TextUtils.isEmpty(staticWeb_str)) {
        sqlWebs = JSON.parseObject(staticWeb_str, new TypeReference<List<OftenWeb>>() {
        });
        //找出被删除了的站点
        Map<String, String> sqlMaps = new HashMap<>();
        //把保留的整理下
        for (int j = 0; j < temp.size(); j++) {
          sqlMaps.put(temp.get(j).getUrl(), temp.get(j).getUrl());
        }
        for (int i = 0; i < sqlWebs.size(); i++) {
          //保留的不包含这个站点,说明刚删除了它,要删除它的历史记录
          if (!sqlMaps.containsKey(sqlWebs.get(i).getUrl())) {
            // A site that was stored but is not among the kept ones loses every matching entry in
            // "oftenHistroy", so getOftenWeb will not count it back in.
            deleteOftenHistory(sqlWebs.get(i).getUrl());
          }
        }
      }
    }
  }

  /**
   * Removes every history entry whose URL equals the given one exactly and rewrites the list. When
   * nothing is stored, nothing is written.
   */
  public static void deleteOftenHistory(String url) {
    String oftenHistroy_str = SpUtils.getInstance(HzApplication.getInstance()).getString("oftenHistroy", "");
    List<BrowHistoryModel> list_historys = new ArrayList<>();
    if (TextUtils.isEmpty(oftenHistroy_str)) {
    } else {
      list_historys = JSON.parseObject(oftenHistroy_str, new TypeReference<List<BrowHistoryModel>>() {
      });
      for (Iterator<BrowHistoryModel> iter = list_historys.iterator(); iter.hasNext(); ) {
        BrowHistoryModel temp = iter.next();
        if (temp.getUrl().equals(url)) {
          iter.remove();
        }
      }
      SpUtils.getInstance(HzApplication.getInstance()).setString("oftenHistroy", JSON.toJSONString(list_historys));
    }
  }

  /**
   * new_index is the site's position after saving and old_index its position before. A changed
   * position posts a full-list refresh, and an unchanged one refreshes only that slot's visit
   * count. The first save ever gives 0 against -1, which is a full refresh.
   */
  public static synchronized void saveChangeWeb(String title, String url) {
    //过滤500的页面
    if (title.contains("500")) {
      return;
    }
    String models_str = SpUtils.getInstance(HzApplication.getInstance()).getString("changWebs", "");
    List<OftenWeb> models = new ArrayList<>();
    //保存后该网址在列表中的位置
    int new_index = 0;
    //保存前该网址在列表中的位置
    int old_index = -1;
    // The first site ever saved starts at count 1 at index 0.
    if (TextUtils.isEmpty(models_str)) {
      OftenWeb model = new OftenWeb();
      model.setTitle(title);
      model.setUrl(url);
      model.setTime(1);
      models.add(model);
    } else {
      models = JSON.parseObject(models_str, new TypeReference<List<OftenWeb>>() {
      });
      //统计排序
      Map<String, Integer> maps = new HashMap<>();
      //key是url，value是模型
      Map<String, OftenWeb> valueMaps = new HashMap<>();
      for (int i = 0; i < models.size(); i++) {
        maps.put(models.get(i).getUrl(), models.get(i).getTime());
        valueMaps.put(models.get(i).getUrl(), models.get(i));
        if (models.get(i).getUrl().equals(url)) {
          old_index = i;
        }
      }
      //如果已经存在key了，就累加，否则添加
      if (hasKey(maps, url)) {
        url = getKeyhas(maps, url);
        maps.put(url, maps.get(url) + 1);
        OftenWeb temp_model = valueMaps.get(url);
        temp_model.setTime(temp_model.getTime() + 1);
        valueMaps.put(url, temp_model);
        // The list is rebuilt in descending count order. For stored [A:5, B:3], one more visit to
        // B gives [A:5, B:4], new_index 1 equal to old_index 1 and a visit-count refresh. Reaching
        // B:6 moves B to index 0 and causes a full refresh.
        maps = sortMap(maps);
        models = new ArrayList<>();
        int index = 0;
        new_index = -1;
        for (Map.Entry<String, Integer> entry : maps.entrySet()) {
          OftenWeb temp = valueMaps.get(entry.getKey());
          models.add(temp);
          //存在储存和排序以后的url，和名字一样
          if (temp.getUrl().equals(url)) {
            new_index = index;
          }
          index++;
        }
      } else {
        maps.put(url, 1);
        OftenWeb model = new OftenWeb();
        model.setUrl(url);
        model.setTitle(title);
        model.setTime(1);
        // A new site gets a random background id from 0 to 19 and goes to the end of the list,
        // since its count of 1 is at most equal to every stored count.
        model.setBackgroundId(new Random().nextInt(20));
        models.add(model);
        new_index = models.size() - 1;
      }
    }
    String beSaveData = "";
    if (models.size() > 0) {
      beSaveData = JSON.toJSONString(models);
    }
    SpUtils.getInstance(HzApplication.getInstance()).setString("changWebs", beSaveData);

    LogUtil.logE("saveModel===" + beSaveData);
    //大于20的不用刷新了
    if (new_index <= 20) {
      LogUtil.logE("发送更新常用网址Event");
      //说明位置有变化，要整体刷新,否者就单独刷新
      if (new_index != old_index) {
        EventBus.getDefault().post(new RefreshChangWebEvent(models));
      } else {
        EventBus.getDefault().post(new RefreshVisitTimeEvent(new_index));
      }
    }
  }

  /**
   * Returns an empty list when nothing is stored, and otherwise the parsed "changWebs" list.
   */
  public static List<OftenWeb> getChangeWeb(Context context) {
    String result = SpUtils.getInstance(context).getString("changWebs", "");
    LogUtil.logE("获取===" + result);
    List<OftenWeb> webs = new ArrayList<>();
    if (TextUtils.isEmpty(result)) {
      return webs;
    } else {
      return JSON.parseObject(result, new TypeReference<List<OftenWeb>>() {
      });
    }
  }

  public static void updateChangeWeb(Context context, List<OftenWeb> list) {
    // Like updateComonWeb, this drops the last element, and it also needs a non-empty list.
    List<OftenWeb> temp = list.subList(0, list.size() - 1);
    String json = "";
    if (temp != null) {
      if (temp.size() > 0) {
        json = JSON.toJSONString(temp);
      }
      SpUtils.getInstance(context).setString("changWebs", json);
    }
  }

  public static String removeHttpString(String oriUrl) {
    String finalUrl = "";
    if (oriUrl.contains("http://")) {
      finalUrl = oriUrl.replace("http://", "");
    } else if (oriUrl.contains("https://")) {
      finalUrl = oriUrl.replace("https://", "");
    } else {
      finalUrl = oriUrl;
    }
    if (finalUrl.endsWith("/")) {
      finalUrl = finalUrl.substring(0, finalUrl.length() - 1);
    }
    return finalUrl;
  }

  public static void addChangeWeb(Context context, OftenWeb web) {
    String result = SpUtils.getInstance(context).getString("changWebs", "");
    List<OftenWeb> webs = new ArrayList<>();
    if (TextUtils.isEmpty(result)) {
    } else {
      webs = JSON.parseObject(result, new TypeReference<List<OftenWeb>>() {
      });
      //保证没有重复的添加进去
      String addUrl = removeHttpString(web.getUrl());
      for (Iterator<OftenWeb> iter = webs.iterator(); iter.hasNext(); ) {
        OftenWeb temp = iter.next();
        String temUrl = removeHttpString(temp.getUrl());
        if (temUrl.equals(addUrl)) {
          iter.remove();
        }
      }
    }
    webs.add(0, web);
    SpUtils.getInstance(context).setString("changWebs", JSON.toJSONString(webs));
  }

  /**
   * Removes every entry whose URL exactly equals the given site's. An empty or missing list is
   * left as it is.
   */
  public static void removeChangeWeb(Context context, OftenWeb web) {
    String result = SpUtils.getInstance(context).getString("changWebs", "");
    List<OftenWeb> webs = new ArrayList<>();
    if (TextUtils.isEmpty(result)) {

    } else {
      webs = JSON.parseObject(result, new TypeReference<List<OftenWeb>>() {
      });
      if (webs.size() == 0) {

      } else {
        for (Iterator<OftenWeb> iter = webs.iterator(); iter.hasNext(); ) {
          OftenWeb temp = iter.next();
          if (temp.getUrl().equals(web.getUrl())) {
            iter.remove();
          }
        }
        SpUtils.getInstance(context).setString("changWebs", JSON.toJSONString(webs));
      }
    }
  }

  /**
   * Sets the new title on every entry with the same URL. Other fields, such as count and position,
   * stay as they are.
   */
  public static void editChangeWeb(Context context, OftenWeb web) {
    String result = SpUtils.getInstance(context).getString("changWebs", "");
    List<OftenWeb> webs = new ArrayList<>();
    if (TextUtils.isEmpty(result)) {

    } else {
      webs = JSON.parseObject(result, new TypeReference<List<OftenWeb>>() {
      });
      if (webs.size() == 0) {

      } else {
        for (int i = 0; i < webs.size(); i++) {
          if (webs.get(i).getUrl().equals(web.getUrl())) {
            webs.get(i).setTitle(web.getTitle());
          }
        }
        SpUtils.getInstance(context).setString("changWebs", JSON.toJSONString(webs));
      }
    }
  }

  public static void swapChangeWeb(Context context, String urll, String url2) {
    String result = SpUtils.getInstance(context).getString("changWebs", "");
    LogUtil.logE("交换前====" + result);
    List<OftenWeb> webs = new ArrayList<>();
    if (TextUtils.isEmpty(result)) {

    } else {
      webs = JSON.parseObject(result, new TypeReference<List<OftenWeb>>() {
      });
      if (webs.size() == 0) {

      } else {
        int index1 = -1;
        int index2 = -1;
        // Because of the else-if, passing the same URL twice leaves index2 at -1, so nothing is
        // swapped.
        for (int i = 0; i < webs.size(); i++) {
          if (webs.get(i).getUrl().equals(urll)) {
            index1 = i;
          } else if (webs.get(i).getUrl().equals(url2)) {
            index2 = i;
          }
        }
        if (index1 == -1 || index2 == -1) {
          return;
        }
        //交换两者的访问次数和位置
        int dataTime = webs.get(index1).getTime();
        webs.get(index1).setTime(webs.get(index2).getTime());
        webs.get(index2).setTime(dataTime);
        Collections.swap(webs, index1, index2);
        result = JSON.toJSONString(webs);
        LogUtil.logE("交换后====" + result);
        SpUtils.getInstance(context).setString("changWebs", result);
      }
    }
  }

  public static boolean hasKey(Map<String, Integer> map, String key) {
    String nextKey_1 = key.substring(key.indexOf(".") + 1, key.length());
    String suss_m_http = before_url_1 + nextKey_1;
    String suss_m_https = before_url_2 + nextKey_1;
    String suss_www_http = before_url_3 + nextKey_1;
    String suss_www_https = before_url_4 + nextKey_1;
    return map.containsKey(suss_m_http) || map.containsKey(suss_m_https) || map.containsKey(suss_www_http)
        || map.containsKey(suss_www_https) || map.containsKey(key);
  }

  public static String getKeyhas(Map<String, Integer> map, String key) {
    String nextKey_1 = key.substring(key.indexOf(".") + 1, key.length());
    String suss_m_http = before_url_1 + nextKey_1;
    String suss_m_https = before_url_2 + nextKey_1;
    String suss_www_http = before_url_3 + nextKey_1;
    String suss_www_https = before_url_4 + nextKey_1;
    if (map.containsKey(suss_m_http)) {
      return suss_m_http;
    } else if (map.containsKey(suss_m_https)) {
      return suss_m_https;
    } else if (map.containsKey(suss_www_http)) {
      return suss_www_http;
    } else if (map.containsKey(suss_www_https)) {
      return suss_www_https;
    }
    return key;
  }

}
