/*
 * Wires SettingActivity's layout to its fields and to its click handling. The constructor looks up
 * each required view in source by id, casts it to the field's type and stores it on target. For
 * nine of those views it also keeps the view in a private field and installs a listener that
 * forwards to target.onClick. unbind reverses this: it nulls every target field, detaches those
 * nine listeners and clears target, so it must come after the constructor and may run only once
 * per instance.
 */
package com.hz.browser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hz.browser.R;
import com.hz.browser.view.UISwitchButton;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled last in unbind; a null value here marks the binding as
   * already released.
   */
  protected T target;

  /**
   * Each *ClickView field keeps the exact view that got a listener, so unbind can detach it even
   * after the matching target field has been nulled.
   */
  private View ivBackClickView;

  private View rlAboutClickView;

  private View rlAdviceBackClickView;

  private View rlBackDefaultSettingClickView;

  private View rlCheckVersionClickView;

  private View rlClearDataClickView;

  private View rlFastSaveflowClickView;

  private View rlSearchEngineClickView;

  private View rlTextSizeClickView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener, so the same view object is cast,
    // stored on target and remembered in ivBackClickView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackClickView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // dispatched, then calls doClick. Every clickable row here forwards to the single
    // target.onClick, which therefore has to tell the views apart, for example by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'rl_about' and method 'onClick'");
    target.rl_about = Utils.castView(view, R.id.rl_about, "field 'rl_about'", RelativeLayout.class);
    rlAboutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_advice_back, "field 'rl_advice_back' and method 'onClick'");
    target.rl_advice_back = Utils.castView(view, R.id.rl_advice_back, "field 'rl_advice_back'", RelativeLayout.class);
    rlAdviceBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back_default_setting, "field 'rl_back_default_setting' and method 'onClick'");
    target.rl_back_default_setting = Utils.castView(view, R.id.rl_back_default_setting, "field 'rl_back_default_setting'", RelativeLayout.class);
    rlBackDefaultSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_check_version, "field 'rl_check_version' and method 'onClick'");
    target.rl_check_version = Utils.castView(view, R.id.rl_check_version, "field 'rl_check_version'", RelativeLayout.class);
    rlCheckVersionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_data, "field 'rl_clear_data' and method 'onClick'");
    target.rl_clear_data = Utils.castView(view, R.id.rl_clear_data, "field 'rl_clear_data'", RelativeLayout.class);
    rlClearDataClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fast_saveflow, "field 'rl_fast_saveflow' and method 'onClick'");
    target.rl_fast_saveflow = Utils.castView(view, R.id.rl_fast_saveflow, "field 'rl_fast_saveflow'", RelativeLayout.class);
    rlFastSaveflowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound with findRequiredViewAsType get a field only and no listener, so they need no
    // *ClickView field and are not detached in unbind.
    target.rl_open_adblock = Utils.findRequiredViewAsType(source, R.id.rl_open_adblock, "field 'rl_open_adblock'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_search_engine, "field 'rl_search_engine' and method 'onClick'");
    target.rl_search_engine = Utils.castView(view, R.id.rl_search_engine, "field 'rl_search_engine'", RelativeLayout.class);
    rlSearchEngineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_start_open_last = Utils.findRequiredViewAsType(source, R.id.rl_start_open_last, "field 'rl_start_open_last'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_text_size, "field 'rl_text_size' and method 'onClick'");
    target.rl_text_size = Utils.castView(view, R.id.rl_text_size, "field 'rl_text_size'", RelativeLayout.class);
    rlTextSizeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four switches and three text views are bound as fields only; any toggle or text handling
    // for them is left to SettingActivity itself.
    target.switch_day_open_adblock = Utils.findRequiredViewAsType(source, R.id.switch_day_open_adblock, "field 'switch_day_open_adblock'", UISwitchButton.class);
    target.switch_day_open_last = Utils.findRequiredViewAsType(source, R.id.switch_day_open_last, "field 'switch_day_open_last'", UISwitchButton.class);
    target.switch_night_open_adblock = Utils.findRequiredViewAsType(source, R.id.switch_night_open_adblock, "field 'switch_night_open_adblock'", UISwitchButton.class);
    target.switch_night_open_last = Utils.findRequiredViewAsType(source, R.id.switch_night_open_last, "field 'switch_night_open_last'", UISwitchButton.class);
    target.tv_engine_select = Utils.findRequiredViewAsType(source, R.id.tv_engine_select, "field 'tv_engine_select'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_version_new = Utils.findRequiredViewAsType(source, R.id.tv_version_new, "field 'tv_version_new'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy means the null check and all the field writes use one reference; a second
    // call finds this.target already null and throws instead of touching stale views.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding views once it is unbound; activity code
    // that reads these fields afterwards will see null.
    target.iv_back = null;
    target.rl_about = null;
    target.rl_advice_back = null;
    target.rl_back_default_setting = null;
    target.rl_check_version = null;
    target.rl_clear_data = null;
    target.rl_fast_saveflow = null;
    target.rl_open_adblock = null;
    target.rl_search_engine = null;
    target.rl_start_open_last = null;
    target.rl_text_size = null;
    target.switch_day_open_adblock = null;
    target.switch_day_open_last = null;
    target.switch_night_open_adblock = null;
    target.switch_night_open_last = null;
    target.tv_engine_select = null;
    target.tv_title = null;
    target.tv_version_new = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // target through the captured constructor parameter; the private reference is then dropped
    // too.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    rlAboutClickView.setOnClickListener(null);
    rlAboutClickView = null;
    rlAdviceBackClickView.setOnClickListener(null);
    rlAdviceBackClickView = null;
    rlBackDefaultSettingClickView.setOnClickListener(null);
    rlBackDefaultSettingClickView = null;
    rlCheckVersionClickView.setOnClickListener(null);
    rlCheckVersionClickView = null;
    rlClearDataClickView.setOnClickListener(null);
    rlClearDataClickView = null;
    rlFastSaveflowClickView.setOnClickListener(null);
    rlFastSaveflowClickView = null;
    rlSearchEngineClickView.setOnClickListener(null);
    rlSearchEngineClickView = null;
    rlTextSizeClickView.setOnClickListener(null);
    rlTextSizeClickView = null;

    // Cleared last so that the guard at the top of unbind rejects a second call.
    this.target = null;
  }
}
