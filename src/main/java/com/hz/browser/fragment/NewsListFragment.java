/*
 * Shows one news channel as a pull-to-refresh list, reading the channel name, ID and type ID from
 * the fragment arguments. The list starts from news cached under the channel name or, when nothing
 * is cached, from a first page request. Pull-down refresh and load-more each request page + 1 and,
 * on success, filter the batch through removeSame, which drops news IDs already seen. The page
 * counter advances after every successful response, and up to the first 20 items are written back
 * to the cache. completeRequest ends whichever spinner is running, on success or failure.
 */
package com.hz.browser.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.hz.browser.HzApplication;
import com.hz.browser.R;
import com.hz.browser.activity.MainActivity;
import com.hz.browser.news.adapter.NewsAdapter;
import com.hz.browser.news.model.NewsModel;
import com.hz.browser.task.NewsListTask;
import com.hz.browser.task.NewsRefreshTask;
import com.hz.browser.util.UserBehaviorUtil;
import com.hz.frame.base.BaseActivity;
import com.hz.frame.util.JsonUtil;
import com.hz.frame.util.LogUtil;
import com.hz.frame.util.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NewsListFragment extends Fragment
    implements BGARefreshLayout.BGARefreshLayoutDelegate {

  BaseActivity activity;

  @BindView(R.id.recyclerview_refresh)
  BGARefreshLayout recyclerview_refresh;

  @BindView(R.id.recyclerview_news)
  RecyclerView recyclerview_news;

  @BindView(R.id.tv_refresh_tip)
  TextView tv_refresh_tip;

  private BGAMeiTuanRefreshViewHolder meiTuanRefreshViewHolder;

  @BindView(R.id.ll_recy_contain)
  RelativeLayout ll_recy_contain;

  /**
   * Also the key under which saveLastNewsData stores and setLastNewsData reads the cached list.
   */
  public String channelName;

  private int typeId;

  private int channelID;

  /**
   * True until setLastNewsData runs, so initFirst loads cached or first-page data only once.
   */
  public boolean isFirst = true;

  /**
   * Guards initNestPageData so the layout's load-more trigger and the adapter's proload callback
   * never start overlapping page requests.
   */
  public boolean isLoadingMore = false;

  /**
   * Set by waitToInitData when initial loading is asked for before the view exists; onCreateView
   * then runs initFirst and clears it.
   */
  private boolean isWaiting = false;

  NewsAdapter adapter;

  /**
   * Used as a set of news IDs already accepted (key and value are the same ID) by removeSame;
   * entries are only ever added.
   */
  Map<String, String> newsMap = new HashMap();

  List<NewsModel> newsModels = new ArrayList<>();

  /**
   * Kept after the first onCreateView so the arguments are read only once, even if the view is
   * created again.
   */
  private Bundle bundle;

  /**
   * Count of successful responses; each request asks for page + 1, so after two successful loads
   * the next request is for page 3.
   */
  private int page = 0;

  @Nullable @Override public View onCreateView(LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = View.inflate(getActivity(), R.layout.fragment_news_list, null);
    ButterKnife.bind(this, view);
    activity = (BaseActivity) getActivity();
    if (bundle == null) {
      bundle = getArguments();
      channelName = bundle.getString("ChannelName");
      channelID = bundle.getInt("ChannelID");
      typeId = bundle.getInt("TypeID");
    }
    initView();
    // initFirst needs the adapter built in initView, which is why it can only run after initView
    // here.
    if (isWaiting) {
      initFirst();
      isWaiting = false;
    }
    return view;
  }

  public void waitToInitData(boolean is) {
    isWaiting = is;
  }

  private void initView() {
    ll_recy_contain.setPadding(0, 0, 0, HzApplication.immerSionBar);

    recyclerview_refresh.setDelegate(this);

    meiTuanRefreshViewHolder =
        new BGAMeiTuanRefreshViewHolder(activity, true);
    meiTuanRefreshViewHolder.setPullDownImageResource(R.drawable.bga_refresh_refreshing_a_01);
    meiTuanRefreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.bga_refresh_refreshing);
    meiTuanRefreshViewHolder.setRefreshingAnimResId(R.drawable.bga_refresh_refreshing);
    // 为了增加下拉刷新头部和加载更多的通用性，提供了以下可选配置选项  -------------START
    meiTuanRefreshViewHolder.setPullDistanceScale(1);
    meiTuanRefreshViewHolder.setSpringDistanceScale(0);
    // -------------END

    recyclerview_refresh.setRefreshViewHolder(meiTuanRefreshViewHolder);
    // Enables the layout's load-more footer, whose trigger calls
    // onBGARefreshLayoutBeginLoadingMore.
    recyclerview_refresh.setIsShowLoadingMoreView(true);

    adapter = new NewsAdapter(newsModels, activity);
    recyclerview_news.setLayoutManager(
        new LinearLayoutManager(activity));
    recyclerview_news.setAdapter(adapter);
    adapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
      // Acts only when hosted by MainActivity. It marks the item read, redrawing just that row
      // when its state changes, records the read through UserBehaviorUtil, then opens the source
      // URL.
      @Override public void click(NewsModel model, int position) {
        if (activity instanceof MainActivity) {
          if (!adapter.getData().get(position).isHasRead()) {
            adapter.getData().get(position).setHasRead(true);
            adapter.notifyItemChanged(position);
          }
          saveUserInterestTitle(model.getTitle(), model.getCategoryID(),
              model.getNewsID());
          ((MainActivity) activity).enterNews(model.getSourceUrl());
        }
      }

      @Override public void clickRefresh() {
        refreshCurrentNewsList();
      }

      // The adapter's preload hook shares initNestPageData with the footer and relies on
      // isLoadingMore to avoid a duplicate request.
      @Override public void proload() {
        initNestPageData();
      }
    });
    //取消recyclerview默认动画
    ((SimpleItemAnimator) recyclerview_news.getItemAnimator()).setSupportsChangeAnimations(false);
  }

  /**
   * Scrolls to the top, then starts the pull-down refresh 500 ms later; beginRefreshing leads the
   * layout to call onBGARefreshLayoutBeginRefreshing.
   */
  public void refreshCurrentNewsList() {
    recyclerview_news.scrollToPosition(0);
    recyclerview_news.postDelayed(new Runnable() {
      @Override public void run() {
        startRefreshing();
      }
    }, 500);
  }

  private void saveUserInterestTitle(String title, int categoryID, String newsID) {
    UserBehaviorUtil.saveUserRead(title, String.valueOf(categoryID), newsID);
  }

  /**
   * Caches at most the first 20 adapter items as JSON under channelName; with 35 items only items
   * 0 to 19 are written.
   */
  private void saveLastNewsData() {
    List<NewsModel> save = adapter.getData();
    if (save.size() > 20) {
      save = save.subList(0, 20);
    }
    LogUtil.logE("save.size============" + save.size());
    SpUtils.getInstance(activity)
        .setString(channelName, JsonUtil.list2JsonSerial(save));
  }

  /**
   * Shows a count message for a positive count and an up-to-date message for zero, each hidden
   * after 1000 ms, and only while MainActivity reports isFNewsMode. A negative count shows
   * nothing.
   */
  private void showRefreshTip(int count) {
    if (count > 0 && ((MainActivity) activity).isFNewsMode()) {
      tv_refresh_tip.setText("更新了" + count + "条数据");
      tv_refresh_tip.setVisibility(View.VISIBLE);
      tv_refresh_tip.postDelayed(new Runnable() {
        @Override public void run() {
          tv_refresh_tip.setVisibility(View.GONE);
        }
      }, 1000);
    } else if (count == 0 && ((MainActivity) activity).isFNewsMode()) {
      tv_refresh_tip.setText("已更新至最新");
      tv_refresh_tip.setVisibility(View.VISIBLE);
      tv_refresh_tip.postDelayed(new Runnable() {
        @Override public void run() {
          tv_refresh_tip.setVisibility(View.GONE);
        }
      }, 1000);
    }
  }

  /**
   * Pull-down handler: requests page + 1 through NewsRefreshTask. Success merges the batch via
   * requestRefresh before ending the spinner; failure only ends it and leaves page unchanged.
   */
  @Override public void onBGARefreshLayoutBeginRefreshing(
      BGARefreshLayout refreshLayout) {
    new NewsRefreshTask(activity, new NewsRefreshTask.RequestBack() {
      @Override public void success(List<NewsModel> news) {
        requestRefresh(news);
        completeRequest();
      }

      @Override public void fail(String reason) {
        completeRequest();
      }
    }).request(channelID, typeId, page + 1);
  }

  /**
   * Returning true tells the layout a load was started; completeRequest later ends the footer.
   */
  @Override public boolean onBGARefreshLayoutBeginLoadingMore(
      BGARefreshLayout refreshLayout) {
    initNestPageData();
    return true;
  }

  private void initNestPageData() {
    if (!isLoadingMore) {
      isLoadingMore = true;
      new NewsListTask(activity, new NewsListTask.RequestBack() {
        @Override public void success(List<NewsModel> news) {
          requestMore(news);
          completeRequest();
          isLoadingMore = false;
        }

        @Override public void fail(String reason) {
          completeRequest();
          isLoadingMore = false;
        }
      }).request(channelID, typeId, page + 1);
    }
  }

  /**
   * Ends both the refresh and the load-more states after 100 ms, whichever one started. The null
   * check covers a call arriving while the views are not bound.
   */
  public void completeRequest() {
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        if (recyclerview_refresh != null) {
          recyclerview_refresh.endRefreshing();
          recyclerview_refresh.endLoadingMore();
        }
      }
    }, 100);
  }

  /**
   * Shows the tip 200 ms later, and only if the views are bound by then.
   */
  public void refreshComplete(int size) {
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        if (tv_refresh_tip != null) {
          showRefreshTip(size);
        }
      }
    }, 200);
  }

  public void startRefreshing() {
    if (recyclerview_refresh != null) {
      recyclerview_refresh.beginRefreshing();
    }
  }

  /**
   * dayNightMode 0 selects the day background and any other stored value the night one; the
   * adapter then redraws every row.
   */
  public void notifyAdapter() {
    if (ll_recy_contain != null) {
      if (SpUtils.getInstance(activity)
          .getInt("dayNightMode", 0) == 0)
        ll_recy_contain.setBackgroundColor(
            activity.getResources().getColor(R.color.day_main_bg));
      else ll_recy_contain.setBackgroundColor(
          activity.getResources().getColor(R.color.night_main_bg));
    }
    if (adapter != null) adapter.notifyDataSetChanged();
  }

  /**
   * Clears isFirst first so this runs only once. An empty cache triggers a network fetch of page +
   * 1. Otherwise the cached items pass through removeSame, which records their IDs so the same
   * news in later responses is dropped.
   */
  public void setLastNewsData() {
    isFirst = false;
    String newsJson =
        SpUtils.getInstance(activity).getString(channelName, "");
    if (TextUtils.isEmpty(newsJson)) {
      initNestPageData();
    } else {
      List<NewsModel> mNewsModels = JsonUtil.JsonSerial2List(newsJson);
      if (mNewsModels != null && mNewsModels.size() > 0) {
        removeSame(mNewsModels);
        adapter.setDatas(mNewsModels);
      }
    }
  }

  public void initFirst() {
    if (isFirst) setLastNewsData();
  }

  /**
   * A batch that is empty or fully duplicated still advances page and shows the up-to-date tip.
   * Only new items are added, announced with their count and cached.
   */
  public void requestRefresh(List<NewsModel> newsModels) {
    if (newsModels != null && newsModels.size() > 0) {
      List<NewsModel> removeSimeNewsModels = removeSame(newsModels);
      if (removeSimeNewsModels.size() > 0) {
        adapter.addRefreshData(removeSimeNewsModels);
        refreshComplete(removeSimeNewsModels.size());
        saveLastNewsData();
      } else {
        refreshComplete(0);
      }
    } else {
      refreshComplete(0);
    }
    page++;
  }

  public void requestMore(List<NewsModel> newsModels) {
    if (newsModels.size() > 0) {
      List<NewsModel> removeSimeNewsModels = removeSame(newsModels);
      if (removeSimeNewsModels.size() > 0) {
        adapter.addMoreDatas(removeSimeNewsModels);
        // Caches only when the list held fewer than 20 items before this batch, since only then
        // can the first 20 change. With 15 old and 10 new items, 25 − 10 = 15, so it saves; with
        // 25 old and 10 new, 35 − 10 = 25, so it does not.
        if (adapter.getData().size() - removeSimeNewsModels.size() < 20) {
          saveLastNewsData();
        }
      }
    }
    page++;
  }

  /**
   * Filters the given list in place through its iterator and returns that same list. An item is
   * dropped if its news ID is already in newsMap or its source is empty; otherwise its ID is
   * recorded. A repeat within one batch is therefore dropped after its first occurrence.
   */
  public List<NewsModel> removeSame(List<NewsModel> newsModels) {
    for (Iterator<NewsModel> iterator = newsModels.iterator();
        iterator.hasNext(); ) {
      NewsModel model = iterator.next();
      if (newsMap.containsKey(model.getNewsID()) || TextUtils.isEmpty(
          model.getSource())) {
        iterator.remove();
      } else {
        newsMap.put(model.getNewsID(), model.getNewsID());
      }
    }
    return newsModels;
  }

  public void setTop() {
    recyclerview_news.scrollToPosition(0);
  }
}
