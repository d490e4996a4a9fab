/*
 * Fills the tab layout and pager fields of a CollectHistoryActivity and forwards clicks on the
 * back image to its click method. unbind undoes both, once.
 */
package com.hz.browser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hz.browser.R;
import com.hz.browser.view.MyTabLayout;

public class CollectHistoryActivity_ViewBinding<T extends CollectHistoryActivity> implements Unbinder {
  protected T target;

  private View ivBackClick;

  @UiThread
  public CollectHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MyTabLayout.class);
    target.vp_collect_history = Utils.findRequiredViewAsType(source, R.id.vp_collect_history, "field 'vp_collect_history'", ViewPager.class);
    // The back image is looked up only for its click listener and is stored in no activity field,
    // so only the private ivBackClick keeps it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    ivBackClick = view;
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
    // Throws on a second unbind, because the first unbind sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.vp_collect_history = null;

    // Removing the listener drops the view's hold on the activity that the listener captured.
    ivBackClick.setOnClickListener(null);
    ivBackClick = null;

    this.target = null;
  }
}
