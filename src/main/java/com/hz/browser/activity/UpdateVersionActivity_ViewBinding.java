/*
 * Binds UpdateVersionActivity's view fields to the views of a layout and routes taps on the
 * download button and the back icon to its click method. The constructor looks up each required
 * view by id and assigns it to the target. unbind reverses this by clearing the fields and
 * listeners, and it may run only once.
 */
package com.hz.browser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hz.browser.R;

public class UpdateVersionActivity_ViewBinding<T extends UpdateVersionActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the download button's listener.
   */
  private View view2131231267;

  /**
   * Kept so unbind can detach the back icon's listener.
   */
  private View view2131230862;

  @UiThread
  public UpdateVersionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, makes the lookup throw with the field named in the
    // message.
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.tv_apk_update_desc = Utils.findRequiredViewAsType(source, R.id.tv_apk_update_desc, "field 'tv_apk_update_desc'", TextView.class);
    target.tv_apk_version = Utils.findRequiredViewAsType(source, R.id.tv_apk_version, "field 'tv_apk_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_download_app, "field 'tv_download_app' and method 'click'");
    target.tv_download_app = Utils.castView(view, R.id.tv_download_app, "field 'tv_download_app'", TextView.class);
    view2131231267 = view;
    // The debouncing listener collapses a quick double tap into one call to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_file_size = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tv_file_size'", TextView.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    view2131230862 = view;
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
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progress_bar = null;
    target.tv_apk_update_desc = null;
    target.tv_apk_version = null;
    target.tv_download_app = null;
    target.tv_file_size = null;
    target.tv_progress = null;
    target.tv_title = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    view2131231267.setOnClickListener(null);
    view2131231267 = null;
    view2131230862.setOnClickListener(null);
    view2131230862 = null;

    this.target = null;
  }
}
