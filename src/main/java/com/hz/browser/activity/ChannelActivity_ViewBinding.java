/*
 * Attaches ChannelActivity's three view fields and its click method to views under a source root,
 * and unbind detaches them again. tv_edit_or_compelete is both a field and a click target, so it
 * is cast and also kept for unbind. rl_close only gets a listener. Both listeners call click,
 * which chooses the action by view id.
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
import com.hz.browser.view.MyGridView;
import com.hz.browser.view.drag_gridview.DragGridView;

public class ChannelActivity_ViewBinding<T extends ChannelActivity> implements Unbinder {
  protected T target;

  private View view2131231270;

  private View view2131231088;

  @UiThread
  public ChannelActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step, throwing if the view is missing or of
    // another type, so the layout must provide a DragGridView and a MyGridView under these ids.
    target.dragGridView_my_channel = Utils.findRequiredViewAsType(source, R.id.dragGridView_my_channel, "field 'dragGridView_my_channel'", DragGridView.class);
    target.gv_tuijian_channel = Utils.findRequiredViewAsType(source, R.id.gv_tuijian_channel, "field 'gv_tuijian_channel'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_or_compelete, "field 'tv_edit_or_compelete' and method 'click'");
    target.tv_edit_or_compelete = Utils.castView(view, R.id.tv_edit_or_compelete, "field 'tv_edit_or_compelete'", TextView.class);
    view2131231270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_close, "method 'click'");
    view2131231088 = view;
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
    // A repeated unbind fails here, since target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dragGridView_my_channel = null;
    target.gv_tuijian_channel = null;
    target.tv_edit_or_compelete = null;

    // Listeners are detached before the stored views are dropped, so the views no longer call back
    // into the activity.
    view2131231270.setOnClickListener(null);
    view2131231270 = null;
    view2131231088.setOnClickListener(null);
    view2131231088 = null;

    this.target = null;
  }
}
