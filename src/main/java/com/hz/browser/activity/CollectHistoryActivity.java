/*
 * Shows a two-tab page that hosts a collections list and a history list. onCreate inflates the
 * layout, tints the app bar and binds the views. initView then builds the two fragments and their
 * titles, passes both lists to a TabAdapter and ties the tab strip to the pager. The back image
 * closes the page.
 */
package com.hz.browser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hz.browser.R;
import com.hz.browser.adapter.TabAdapter;
import com.hz.browser.fragment.CollectFragment;
import com.hz.browser.fragment.HistoryFragment;
import com.hz.browser.view.MyTabLayout;
import com.hz.frame.base.BaseActivity;
import com.hz.frame.util.LogUtil;
import com.hz.frame.util.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public class CollectHistoryActivity extends BaseActivity {
  @BindView(R.id.tabLayout)
  MyTabLayout tabLayout;
  @BindView(R.id.vp_collect_history)
  ViewPager vp_collect_history;
  TabAdapter tabAdapter;

  List<Fragment> fragments = new ArrayList<>();
  List<String> titles = new ArrayList<>();

  public static void startActivity(Context context) {
    context.startActivity(new Intent(context, CollectHistoryActivity.class));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_collect_history);
    SystemBarTintManager.setAppbarColor(this);
    // Binding must come after setContentView because the views must already be in the hierarchy.
    // initView, called next, relies on the bound tabLayout and pager.
    ButterKnife.bind(this);

    LogUtil.logE("收藏历史页面");
    initView();
  }

  private void initView() {
    //设置标题
    titles.add(getResources().getString(R.string.collection));
    // Titles and fragments are added in the same order. Index 0 pairs the collection title with
    // CollectFragment, and index 1 pairs the history title with HistoryFragment.
    titles.add(getResources().getString(R.string.history));

    //创建fragment
    CollectFragment collectFragment = new CollectFragment();
    HistoryFragment historyFragment = new HistoryFragment();

    //fragment 添加到数据源
    fragments.add(collectFragment);
    fragments.add(historyFragment);

    //创建适配器
    tabAdapter = new TabAdapter(getSupportFragmentManager(), fragments, titles);
    //给ViewPager添加适配器
    vp_collect_history.setAdapter(tabAdapter);
    //将TabLayout和ViewPager关联起来
    tabLayout.setupWithViewPager(vp_collect_history);
    //设置预加载两个页面
    vp_collect_history.setOffscreenPageLimit(2);
  }

  /**
   * Only the back image is routed here, and it closes the page. Any other id falls through to the
   * empty default.
   */
  @OnClick(R.id.iv_back) public void click(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      default:
        break;
    }
  }


}
