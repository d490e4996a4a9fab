/*
 * Binds the clear-data screen's views into a ClearDataActivity and routes their clicks to it. The
 * constructor looks up five check boxes, a title, a back image and six row layouts in the given
 * root view, and assigns each one to the activity's matching field. It attaches a debouncing click
 * listener to the back image and to every row, and each listener forwards to the activity's
 * onViewClicked. Each clickable view is also kept in a private field so that unbind can detach its
 * listener. unbind may run once; after it, neither the activity's fields nor this object hold any
 * view.
 */
package com.hz.browser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hz.browser.R;

public class ClearDataActivity_ViewBinding<T extends ClearDataActivity> implements Unbinder {
  /**
   * Activity whose fields are filled here. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Holds the back image only so that unbind can remove its listener. The six row fields below
   * follow the same pattern.
   */
  private View ivBackClick;

  private View rlCacheFileClick;

  private View rlCookiesRecordClick;

  private View rlHistoryRecordClick;

  private View rlSearchRecordClick;

  private View rlToClearClick;

  private View rlUserPasswordClick;

  @UiThread
  public ClearDataActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener, so one lookup serves
    // both.
    View view;
    target.cb_cache_file = Utils.findRequiredViewAsType(source, R.id.cb_cache_file, "field 'cb_cache_file'", CheckBox.class);
    target.cb_cookies_record = Utils.findRequiredViewAsType(source, R.id.cb_cookies_record, "field 'cb_cookies_record'", CheckBox.class);
    target.cb_history_record = Utils.findRequiredViewAsType(source, R.id.cb_history_record, "field 'cb_history_record'", CheckBox.class);
    target.cb_search_record = Utils.findRequiredViewAsType(source, R.id.cb_search_record, "field 'cb_search_record'", CheckBox.class);
    target.cb_user_password = Utils.findRequiredViewAsType(source, R.id.cb_user_password, "field 'cb_user_password'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackClick = view;
    // The debouncing listener drops a second click that arrives before it re-enables on the next
    // main-thread pass, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven clickable views share this one handler, and the activity tells them apart by
        // the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cache_file, "field 'rl_cache_file' and method 'onViewClicked'");
    target.rl_cache_file = Utils.castView(view, R.id.rl_cache_file, "field 'rl_cache_file'", RelativeLayout.class);
    rlCacheFileClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cookies_record, "field 'rl_cookies_record' and method 'onViewClicked'");
    target.rl_cookies_record = Utils.castView(view, R.id.rl_cookies_record, "field 'rl_cookies_record'", RelativeLayout.class);
    rlCookiesRecordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_history_record, "field 'rl_history_record' and method 'onViewClicked'");
    target.rl_history_record = Utils.castView(view, R.id.rl_history_record, "field 'rl_history_record'", RelativeLayout.class);
    rlHistoryRecordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search_record, "field 'rl_search_record' and method 'onViewClicked'");
    target.rl_search_record = Utils.castView(view, R.id.rl_search_record, "field 'rl_search_record'", RelativeLayout.class);
    rlSearchRecordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_to_clear, "field 'rl_to_clear' and method 'onViewClicked'");
    target.rl_to_clear = Utils.castView(view, R.id.rl_to_clear, "field 'rl_to_clear'", RelativeLayout.class);
    rlToClearClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_password, "field 'rl_user_password' and method 'onViewClicked'");
    target.rl_user_password = Utils.castView(view, R.id.rl_user_password, "field 'rl_user_password'", RelativeLayout.class);
    rlUserPasswordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws here, before it would reach the already cleared
    // listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's fields drops its references to the view tree, so the views can be
    // collected even if the activity object lives on.
    target.cb_cache_file = null;
    target.cb_cookies_record = null;
    target.cb_history_record = null;
    target.cb_search_record = null;
    target.cb_user_password = null;
    target.iv_back = null;
    target.rl_cache_file = null;
    target.rl_cookies_record = null;
    target.rl_history_record = null;
    target.rl_search_record = null;
    target.rl_to_clear = null;
    target.rl_user_password = null;
    target.tv_title = null;

    // Each listener captures target, so the listener is removed from its view before the reference
    // is dropped. Otherwise the view would keep the activity reachable.
    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
    rlCacheFileClick.setOnClickListener(null);
    rlCacheFileClick = null;
    rlCookiesRecordClick.setOnClickListener(null);
    rlCookiesRecordClick = null;
    rlHistoryRecordClick.setOnClickListener(null);
    rlHistoryRecordClick = null;
    rlSearchRecordClick.setOnClickListener(null);
    rlSearchRecordClick = null;
    rlToClearClick.setOnClickListener(null);
    rlToClearClick = null;
    rlUserPasswordClick.setOnClickListener(null);
    rlUserPasswordClick = null;

    // Cleared last; this is what marks the bindings as released for the check at the top.
    this.target = null;
  }
}
