/*
 * Finds the required ImageView with id iv_anim in the given source view and stores it in the
 * target activity's iv_anim field. unbind clears that field and the stored target. Calling unbind
 * a second time throws IllegalStateException, because target is already null by then, so each
 * binding can be released once.
 */
package com.hz.browser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hz.browser.R;

/**
 * Binds Day2NightActivity's animated image.
 */
public class Day2NightActivity_ViewBinding<T extends Day2NightActivity> implements Unbinder {
  protected T target;

  @UiThread
  public Day2NightActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_anim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'iv_anim'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_anim = null;

    this.target = null;
  }
}
