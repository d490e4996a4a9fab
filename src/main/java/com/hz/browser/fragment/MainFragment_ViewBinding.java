/*
 * Connects a MainFragment to its inflated layout. The constructor looks up each required view by
 * resource id, casts it to the declared widget type and stores it in the fragment's fields. It
 * also attaches click listeners that all forward to the fragment's single click(View) method. The
 * views that carry listeners are kept in private fields of this object so unbind() can detach them
 * later. unbind() clears the fragment's fields, removes the listeners and drops the target, so a
 * second call throws.
 */
package com.hz.browser.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hz.browser.R;
import com.hz.browser.news.base.BaseLayout;
import com.hz.browser.news.widget.layout.BezierLayout;
import com.hz.browser.news.widget.layout.UCHeadLayout;
import com.hz.browser.news.widget.layout.UCNewsLayout;
import com.hz.browser.news.widget.layout.UCRootView;
import com.hz.browser.view.DiyGridView;
import com.hz.browser.view.MyFramLayout;
import com.hz.browser.view.MyLinearLayout;
import com.hz.browser.view.WebScrollLayout;
import com.hz.browser.view.drag_gridview.DragGridView1;

/**
 * Holds the bound fragment as a generic T so the same binding also serves subclasses of
 * MainFragment. Every fragment field it writes must be accessible from this package for these
 * assignments to compile.
 */
public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind() runs; unbind() treats a null value here as proof of
   * a repeated call.
   */
  protected T target;

  /**
   * This and the following eight View fields keep the click-bound views so unbind() can remove
   * their listeners. Seven of them (scanning, refresh, stop-loading, weather, edit-channel,
   * top-bar search and refresh-page) have no matching field in the fragment and are reachable only
   * here.
   */
  private View rlGoSearchView;

  private View rlWebSearchView;

  private View rlScanningView;

  private View rlWebRefreshView;

  private View rlWebStoploadingView;

  private View rlWeatherView;

  private View rlEditChannelView;

  private View rlTopbarSearchView;

  private View llRefreshPageView;

  @UiThread
  public MainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one step; a view of the wrong class
    // makes it throw instead of assigning.
    target.diygridview = Utils.findRequiredViewAsType(source, R.id.diygridview, "field 'diygridview'", DiyGridView.class);
    target.draggridView_web = Utils.findRequiredViewAsType(source, R.id.draggridView_web, "field 'draggridView_web'", DragGridView1.class);
    target.flUCNewsFlag = Utils.findRequiredViewAsType(source, R.id.flUCNewsFlag, "field 'flUCNewsFlag'", FrameLayout.class);
    target.fl_tab_contain = Utils.findRequiredViewAsType(source, R.id.fl_tab_contain, "field 'fl_tab_contain'", FrameLayout.class);
    target.frame_window = Utils.findRequiredViewAsType(source, R.id.frame_window, "field 'frame_window'", MyFramLayout.class);
    target.iv_369_headline = Utils.findRequiredViewAsType(source, R.id.iv_369_headline, "field 'iv_369_headline'", ImageView.class);
    target.iv_369_headline_02 = Utils.findRequiredViewAsType(source, R.id.iv_369_headline_02, "field 'iv_369_headline_02'", ImageView.class);
    target.iv_back_gesture = Utils.findRequiredViewAsType(source, R.id.iv_back_gesture, "field 'iv_back_gesture'", ImageView.class);
    target.iv_enter_gesture = Utils.findRequiredViewAsType(source, R.id.iv_enter_gesture, "field 'iv_enter_gesture'", ImageView.class);
    target.iv_headline_add = Utils.findRequiredViewAsType(source, R.id.iv_headline_add, "field 'iv_headline_add'", ImageView.class);
    target.iv_headline_search = Utils.findRequiredViewAsType(source, R.id.iv_headline_search, "field 'iv_headline_search'", ImageView.class);
    target.iv_scanning = Utils.findRequiredViewAsType(source, R.id.iv_scanning, "field 'iv_scanning'", ImageView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.iv_weather_ico = Utils.findRequiredViewAsType(source, R.id.iv_weather_ico, "field 'iv_weather_ico'", ImageView.class);
    target.iv_web_icon = Utils.findRequiredViewAsType(source, R.id.iv_web_icon, "field 'iv_web_icon'", ImageView.class);
    target.iv_web_refresh = Utils.findRequiredViewAsType(source, R.id.iv_web_refresh, "field 'iv_web_refresh'", ImageView.class);
    target.iv_web_stoploading = Utils.findRequiredViewAsType(source, R.id.iv_web_stoploading, "field 'iv_web_stoploading'", ImageView.class);
    target.llUCNewsTabBar = Utils.findRequiredViewAsType(source, R.id.llUCNewsTabBar, "field 'llUCNewsTabBar'", LinearLayout.class);
    target.llUCWebsiteLayout = Utils.findRequiredViewAsType(source, R.id.llUCWebsiteLayout, "field 'llUCWebsiteLayout'", LinearLayout.class);
    target.ll_dynamic_web = Utils.findRequiredViewAsType(source, R.id.ll_dynamic_web, "field 'll_dynamic_web'", MyLinearLayout.class);
    target.ll_home = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'll_home'", LinearLayout.class);
    target.ll_web = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'll_web'", LinearLayout.class);
    // The resource id and the field name differ here (llBezierLayout into mBezierLayout), as they
    // do for the next five bindings, so renaming either side means updating this line.
    target.mBezierLayout = Utils.findRequiredViewAsType(source, R.id.llBezierLayout, "field 'mBezierLayout'", BezierLayout.class);
    target.mTopSearchBar = Utils.findRequiredViewAsType(source, R.id.llTopSearchBar, "field 'mTopSearchBar'", BaseLayout.class);
    target.mUCFavorite = Utils.findRequiredViewAsType(source, R.id.ucFavorite, "field 'mUCFavorite'", BaseLayout.class);
    target.mUCHeadLayout = Utils.findRequiredViewAsType(source, R.id.llUCHeadLayout, "field 'mUCHeadLayout'", UCHeadLayout.class);
    target.mUCNewsLayout = Utils.findRequiredViewAsType(source, R.id.llUCNewsListLayout, "field 'mUCNewsLayout'", UCNewsLayout.class);
    target.mUCRootView = Utils.findRequiredViewAsType(source, R.id.ucRootView, "field 'mUCRootView'", UCRootView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.rl_error_page = Utils.findRequiredViewAsType(source, R.id.rl_error_page, "field 'rl_error_page'", RelativeLayout.class);
    // This view is both a field and a click source, so the lookup and the cast are split. The
    // untyped View is kept for the listener while the cast reference goes into the fragment's
    // field; both refer to the same object.
    view = Utils.findRequiredView(source, R.id.rl_go_search, "field 'rl_go_search' and method 'click'");
    target.rl_go_search = Utils.castView(view, R.id.rl_go_search, "field 'rl_go_search'", LinearLayout.class);
    // Saved here so unbind() can still clear the listener after the fragment's own field has been
    // nulled.
    rlGoSearchView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches click only once. Every bound view shares the same click
    // method, which has to tell them apart from the View argument it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so the fragment's click receives the rl_go_search layout itself.
        target.click(p0);
      }
    });
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.rl_web_head = Utils.findRequiredViewAsType(source, R.id.rl_web_head, "field 'rl_web_head'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_web_search, "field 'rl_web_search' and method 'click'");
    target.rl_web_search = Utils.castView(view, R.id.rl_web_search, "field 'rl_web_search'", LinearLayout.class);
    rlWebSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_input_tip = Utils.findRequiredViewAsType(source, R.id.tv_input_tip, "field 'tv_input_tip'", TextView.class);
    target.tv_weather_c = Utils.findRequiredViewAsType(source, R.id.tv_weather_c, "field 'tv_weather_c'", TextView.class);
    target.tv_weather_des = Utils.findRequiredViewAsType(source, R.id.tv_weather_des, "field 'tv_weather_des'", TextView.class);
    target.tv_web_address = Utils.findRequiredViewAsType(source, R.id.tv_web_address, "field 'tv_web_address'", TextView.class);
    // Bound as a plain View with no cast, so any widget type under this id is accepted.
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    target.view_line_two = Utils.findRequiredView(source, R.id.view_line_two, "field 'view_line_two'");
    target.webScrollLaout = Utils.findRequiredViewAsType(source, R.id.webScrollLaout, "field 'webScrollLaout'", WebScrollLayout.class);
    // This id is bound only for its click handler and the fragment gets no field for it; the
    // description string therefore names just the method.
    view = Utils.findRequiredView(source, R.id.rl_scanning, "method 'click'");
    rlScanningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_web_refresh, "method 'click'");
    rlWebRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_web_stoploading, "method 'click'");
    rlWebStoploadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weather, "method 'click'");
    rlWeatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_edit_channel, "method 'click'");
    rlEditChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_topbar_search, "method 'click'");
    rlTopbarSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_refresh_page, "method 'click'");
    llRefreshPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so a second call fails fast with
    // IllegalStateException instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field the constructor filled, so the fragment no longer holds references into
    // this view tree.
    target.diygridview = null;
    target.draggridView_web = null;
    target.flUCNewsFlag = null;
    target.fl_tab_contain = null;
    target.frame_window = null;
    target.iv_369_headline = null;
    target.iv_369_headline_02 = null;
    target.iv_back_gesture = null;
    target.iv_enter_gesture = null;
    target.iv_headline_add = null;
    target.iv_headline_search = null;
    target.iv_scanning = null;
    target.iv_search = null;
    target.iv_weather_ico = null;
    target.iv_web_icon = null;
    target.iv_web_refresh = null;
    target.iv_web_stoploading = null;
    target.llUCNewsTabBar = null;
    target.llUCWebsiteLayout = null;
    target.ll_dynamic_web = null;
    target.ll_home = null;
    target.ll_web = null;
    target.mBezierLayout = null;
    target.mTopSearchBar = null;
    target.mUCFavorite = null;
    target.mUCHeadLayout = null;
    target.mUCNewsLayout = null;
    target.mUCRootView = null;
    target.progress_bar = null;
    target.rl_error_page = null;
    target.rl_go_search = null;
    target.rl_top = null;
    target.rl_web_head = null;
    target.rl_web_search = null;
    target.tv_address = null;
    target.tv_input_tip = null;
    target.tv_weather_c = null;
    target.tv_weather_des = null;
    target.tv_web_address = null;
    target.view_bottom = null;
    target.view_line_two = null;
    target.webScrollLaout = null;

    // Listeners are removed before the references are dropped. Each anonymous listener holds the
    // target, so leaving them attached would keep the fragment reachable from these views.
    rlGoSearchView.setOnClickListener(null);
    rlGoSearchView = null;
    rlWebSearchView.setOnClickListener(null);
    rlWebSearchView = null;
    rlScanningView.setOnClickListener(null);
    rlScanningView = null;
    rlWebRefreshView.setOnClickListener(null);
    rlWebRefreshView = null;
    rlWebStoploadingView.setOnClickListener(null);
    rlWebStoploadingView = null;
    rlWeatherView.setOnClickListener(null);
    rlWeatherView = null;
    rlEditChannelView.setOnClickListener(null);
    rlEditChannelView = null;
    rlTopbarSearchView.setOnClickListener(null);
    rlTopbarSearchView = null;
    llRefreshPageView.setOnClickListener(null);
    llRefreshPageView = null;

    // Cleared last so that the null check at the top rejects any later call.
    this.target = null;
  }
}
