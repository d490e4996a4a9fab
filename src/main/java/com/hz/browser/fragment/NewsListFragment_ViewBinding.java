/*
 * Butter Knife binding: the constructor looks up four views in the source view and assigns them to
 * the target fragment's fields, and unbind clears those fields and its own target.
 * findRequiredViewAsType throws when an id is missing or the view has a different type, and its
 * message names the field.
 */
package com.hz.browser.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.hz.browser.R;

/**
 * Binds NewsListFragment's refresh layout, news list, refresh tip and list container.
 */
public class NewsListFragment_ViewBinding<T extends NewsListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewsListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerview_refresh = Utils.findRequiredViewAsType(source, R.id.recyclerview_refresh, "field 'recyclerview_refresh'", BGARefreshLayout.class);
    target.recyclerview_news = Utils.findRequiredViewAsType(source, R.id.recyclerview_news, "field 'recyclerview_news'", RecyclerView.class);
    target.tv_refresh_tip = Utils.findRequiredViewAsType(source, R.id.tv_refresh_tip, "field 'tv_refresh_tip'", TextView.class);
    target.ll_recy_contain = Utils.findRequiredViewAsType(source, R.id.ll_recy_contain, "field 'll_recy_contain'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview_refresh = null;
    target.recyclerview_news = null;
    target.tv_refresh_tip = null;
    target.ll_recy_contain = null;

    // Clearing target here is what makes a later unbind fail fast instead of touching the fragment
    // again.
    this.target = null;
  }
}
