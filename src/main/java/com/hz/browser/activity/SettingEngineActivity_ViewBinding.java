/*
 * Binds SettingEngineActivity's fourteen annotated fields to views in source and routes clicks on
 * the back button and the six engine rows to target.onViewClicked. The constructor finds, casts
 * and assigns each view, and it keeps the seven clickable ones in private fields, each with a
 * debouncing listener. unbind nulls the target's fields, detaches those listeners and clears
 * target; it is valid only once, after construction.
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

public class SettingEngineActivity_ViewBinding<T extends SettingEngineActivity> implements Unbinder {
  /**
   * Null only after unbind; the guard at the start of unbind relies on this to reject a second
   * call.
   */
  protected T target;

  private View ivBackClickView;

  private View rl360ClickView;

  private View rlBaiduClickView;

  private View rlBingClickView;

  private View rlGoogleClickView;

  private View rlShenmaClickView;

  private View rlSougouClickView;

  @UiThread
  public SettingEngineActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The indicator images are bound as fields only; selectEngine toggles their visibility, but
    // they take no clicks.
    target.iv_360 = Utils.findRequiredViewAsType(source, R.id.iv_360, "field 'iv_360'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackClickView = view;
    // Every listener forwards to the same onViewClicked, which tells the source view apart by id.
    // The debouncing base class ignores a repeat click that arrives before the previous dispatch
    // has completed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_baidu = Utils.findRequiredViewAsType(source, R.id.iv_baidu, "field 'iv_baidu'", ImageView.class);
    target.iv_bing = Utils.findRequiredViewAsType(source, R.id.iv_bing, "field 'iv_bing'", ImageView.class);
    target.iv_google = Utils.findRequiredViewAsType(source, R.id.iv_google, "field 'iv_google'", ImageView.class);
    target.iv_shenma = Utils.findRequiredViewAsType(source, R.id.iv_shenma, "field 'iv_shenma'", ImageView.class);
    target.iv_sougou = Utils.findRequiredViewAsType(source, R.id.iv_sougou, "field 'iv_sougou'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_360, "field 'rl_360' and method 'onViewClicked'");
    target.rl_360 = Utils.castView(view, R.id.rl_360, "field 'rl_360'", RelativeLayout.class);
    rl360ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_baidu, "field 'rl_baidu' and method 'onViewClicked'");
    target.rl_baidu = Utils.castView(view, R.id.rl_baidu, "field 'rl_baidu'", RelativeLayout.class);
    rlBaiduClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bing, "field 'rl_bing' and method 'onViewClicked'");
    target.rl_bing = Utils.castView(view, R.id.rl_bing, "field 'rl_bing'", RelativeLayout.class);
    rlBingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_google, "field 'rl_google' and method 'onViewClicked'");
    target.rl_google = Utils.castView(view, R.id.rl_google, "field 'rl_google'", RelativeLayout.class);
    rlGoogleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shenma, "field 'rl_shenma' and method 'onViewClicked'");
    target.rl_shenma = Utils.castView(view, R.id.rl_shenma, "field 'rl_shenma'", RelativeLayout.class);
    rlShenmaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sougou, "field 'rl_sougou' and method 'onViewClicked'");
    target.rl_sougou = Utils.castView(view, R.id.rl_sougou, "field 'rl_sougou'", RelativeLayout.class);
    rlSougouClickView = view;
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
    // The local copy is used for the null check and the field writes; once this.target is cleared
    // below, a second unbind throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields releases the views from the activity; any activity code that runs after
    // unbind would see these fields as null.
    target.iv_360 = null;
    target.iv_back = null;
    target.iv_baidu = null;
    target.iv_bing = null;
    target.iv_google = null;
    target.iv_shenma = null;
    target.iv_sougou = null;
    target.rl_360 = null;
    target.rl_baidu = null;
    target.rl_bing = null;
    target.rl_google = null;
    target.rl_shenma = null;
    target.rl_sougou = null;
    target.tv_title = null;

    // Detaching the listeners drops each view's hold on its listener, which captures target; the
    // view reference is then forgotten.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    rl360ClickView.setOnClickListener(null);
    rl360ClickView = null;
    rlBaiduClickView.setOnClickListener(null);
    rlBaiduClickView = null;
    rlBingClickView.setOnClickListener(null);
    rlBingClickView = null;
    rlGoogleClickView.setOnClickListener(null);
    rlGoogleClickView = null;
    rlShenmaClickView.setOnClickListener(null);
    rlShenmaClickView = null;
    rlSougouClickView.setOnClickListener(null);
    rlSougouClickView = null;

    this.target = null;
  }
}
