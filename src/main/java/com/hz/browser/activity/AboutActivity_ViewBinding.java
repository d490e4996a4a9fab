/*
 * Connects AboutActivity's annotated fields and its click handler to views found under a given
 * root view, and releases them again in unbind. The constructor looks up each required view and
 * casts it where a field needs a typed view. It keeps every clickable view in a private field so
 * that unbind can later detach its listener. All three click listeners route to the same
 * onViewClicked, which chooses the action by view id.
 */
package com.hz.browser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hz.browser.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  private View view2131230862;

  private View view2131231118;

  private View view2131231135;

  @UiThread
  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, so a layout lacking this row fails
    // at binding time rather than later in initView; the description string names both the field
    // and the method so that failure points at what needs the view.
    view = Utils.findRequiredView(source, R.id.rl_privacy_statement, "field 'rl_privacy_statement' and method 'onViewClicked'");
    target.rl_privacy_statement = Utils.castView(view, R.id.rl_privacy_statement, "field 'rl_privacy_statement'", RelativeLayout.class);
    view2131231118 = view;
    // Every clickable view gets a listener that only forwards to target.onViewClicked; the
    // debouncing base class decides when doClick runs for a tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_usage_protocol, "field 'rl_user_usage_protocol' and method 'onViewClicked'");
    target.rl_user_usage_protocol = Utils.castView(view, R.id.rl_user_usage_protocol, "field 'rl_user_usage_protocol'", RelativeLayout.class);
    view2131231135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_app_version = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tv_app_version'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // iv_back has no field in AboutActivity, so only a listener is attached and the view is kept
    // solely so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131230862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_privacy_statement = null;
    target.rl_user_usage_protocol = null;
    target.tv_app_version = null;
    target.tv_title = null;

    // Each listener is removed before its view reference is dropped, so the views stop holding
    // callbacks into the activity.
    view2131231118.setOnClickListener(null);
    view2131231118 = null;
    view2131231135.setOnClickListener(null);
    view2131231135 = null;
    view2131230862.setOnClickListener(null);
    view2131230862 = null;

    this.target = null;
  }
}
