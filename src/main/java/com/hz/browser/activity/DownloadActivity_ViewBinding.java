/*
 * Finds eleven views in the download screen's layout and stores them in the matching
 * DownloadActivity fields. unbind sets those fields back to null. No click listeners are attached
 * here, because the activity registers its own in initListener and on the list view, so unbind has
 * no listener to detach.
 */
package com.hz.browser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hz.browser.R;

public class DownloadActivity_ViewBinding<T extends DownloadActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DownloadActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ll_download_task = Utils.findRequiredViewAsType(source, R.id.ll_download_task, "field 'll_download_task'", LinearLayout.class);
    target.ll_no_download_task = Utils.findRequiredViewAsType(source, R.id.ll_no_download_task, "field 'll_no_download_task'", LinearLayout.class);
    target.lvDownload = Utils.findRequiredViewAsType(source, R.id.lv_download, "field 'lvDownload'", ListView.class);
    target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
    target.rlToEdit = Utils.findRequiredViewAsType(source, R.id.rl_to_edit, "field 'rlToEdit'", RelativeLayout.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    target.tvToEdit = Utils.findRequiredViewAsType(source, R.id.tv_to_edit, "field 'tvToEdit'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping these references lets the views be collected. After unbind, the activity must not
    // use the bound views.
    target.ivBack = null;
    target.ll_download_task = null;
    target.ll_no_download_task = null;
    target.lvDownload = null;
    target.rlEdit = null;
    target.rlToEdit = null;
    target.tvComplete = null;
    target.tvDelete = null;
    target.tvSelectAll = null;
    target.tvToEdit = null;
    target.tv_title = null;

    this.target = null;
  }
}
