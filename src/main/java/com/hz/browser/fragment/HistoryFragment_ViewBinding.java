/*
 * Wires HistoryFragment's views and click handler for ButterKnife. The constructor looks up each
 * required view in the inflated layout, casts it to the field's type and assigns it to the target.
 * It also attaches a DebouncingOnClickListener to the four clickable views, and each listener
 * forwards to onClicked. References to those views are kept so that unbind can detach the
 * listeners and then null the fields and the target; a second unbind throws.
 */
package com.hz.browser.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hz.browser.R;

/**
 * T is bounded by HistoryFragment so that the package-visible fields and onClicked can be reached
 * directly.
 */
public class HistoryFragment_ViewBinding<T extends HistoryFragment> implements Unbinder {
  /**
   * Set to null at the end of unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * This field and the three below it are held only so that unbind can remove the click listeners.
   */
  private View rlClearHistoryView;

  private View tvDeleteView;

  private View tvSelectAllView;

  private View tvCompleteView;

  @UiThread
  public HistoryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is missing from the
    // layout or the view has another type.
    target.ll_has_content = Utils.findRequiredViewAsType(source, R.id.ll_has_content, "field 'll_has_content'", LinearLayout.class);
    target.ll_no_history = Utils.findRequiredViewAsType(source, R.id.ll_no_history, "field 'll_no_history'", LinearLayout.class);
    target.recyclerView_history = Utils.findRequiredViewAsType(source, R.id.recyclerView_history, "field 'recyclerView_history'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_clear_history, "field 'rl_clear_history' and method 'onClicked'");
    target.rl_clear_history = Utils.castView(view, R.id.rl_clear_history, "field 'rl_clear_history'", RelativeLayout.class);
    rlClearHistoryView = view;
    // The debouncing listener drops rapid repeat clicks, then passes the clicked view to onClicked
    // so its id can drive the switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.rl_edit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rl_edit'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onClicked'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tv_select_all' and method 'onClicked'");
    target.tv_select_all = Utils.castView(view, R.id.tv_select_all, "field 'tv_select_all'", TextView.class);
    tvSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.tv_sticky_header_view = Utils.findRequiredViewAsType(source, R.id.tv_sticky_header_view, "field 'tv_sticky_header_view'", TextView.class);
    // tv_compelete has no field in the fragment, so only its view is kept here for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_compelete, "method 'onClicked'");
    tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here because the first call cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_has_content = null;
    target.ll_no_history = null;
    target.recyclerView_history = null;
    target.rl_clear_history = null;
    target.rl_edit = null;
    target.tv_delete = null;
    target.tv_select_all = null;
    target.tv_sticky_header_view = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    rlClearHistoryView.setOnClickListener(null);
    rlClearHistoryView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvSelectAllView.setOnClickListener(null);
    tvSelectAllView = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;

    this.target = null;
  }
}
