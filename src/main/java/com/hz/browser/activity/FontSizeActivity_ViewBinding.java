/*
 * Connects FontSizeActivity's seek bar, preview and title fields to views found by id, and sends
 * back-arrow clicks to onViewClicked. Unbind clears those fields, removes the listener and drops
 * the target, so calling it twice is rejected.
 */
package com.hz.browser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hz.browser.R;
import com.hz.browser.view.seekbar.BubbleSeekBar;

public class FontSizeActivity_ViewBinding<T extends FontSizeActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  @UiThread
  public FontSizeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.bubbleSeekBar_text_size = Utils.findRequiredViewAsType(source, R.id.bubbleSeekBar_text_size, "field 'bubbleSeekBar_text_size'", BubbleSeekBar.class);
    target.tv_show_fontsize = Utils.findRequiredViewAsType(source, R.id.tv_show_fontsize, "field 'tv_show_fontsize'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The back arrow is not a field, so it is found untyped and kept only in ivBackView.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target marks an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bubbleSeekBar_text_size = null;
    target.tv_show_fontsize = null;
    target.tv_title = null;

    // Removing the listener releases the anonymous class that refers to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
