/*
 * Connects FeedBackActivity's annotated fields and its onClick handler to views found in a layout,
 * and undoes that connection on unbind. The constructor fills each field by id, failing if the
 * view is missing or of the wrong type. It keeps the two clickable views so unbind can detach
 * their listeners, then clears every field and the target.
 */
package com.hz.browser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hz.browser.R;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener it installed.
   */
  private View commitFeedbackView;

  private View ivBackView;

  @UiThread
  public FeedBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.edit_contact = Utils.findRequiredViewAsType(source, R.id.edit_contact, "field 'edit_contact'", EditText.class);
    target.edit_feedback = Utils.findRequiredViewAsType(source, R.id.edit_feedback, "field 'edit_feedback'", EditText.class);
    target.recycler_photo = Utils.findRequiredViewAsType(source, R.id.recycler_photo, "field 'recycler_photo'", RecyclerView.class);
    // Looked up untyped first because the same view serves both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.tv_commit_feedback, "field 'tv_commit_feedback' and method 'onClick'");
    target.tv_commit_feedback = Utils.castView(view, R.id.tv_commit_feedback, "field 'tv_commit_feedback'", TextView.class);
    commitFeedbackView = view;
    // The debouncing wrapper drops a click that follows too soon after a previous one before
    // calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_num_feed_content = Utils.findRequiredViewAsType(source, R.id.tv_num_feed_content, "field 'tv_num_feed_content'", TextView.class);
    target.tv_pic_num = Utils.findRequiredViewAsType(source, R.id.tv_pic_num, "field 'tv_pic_num'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice is treated as a usage error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edit_contact = null;
    target.edit_feedback = null;
    target.recycler_photo = null;
    target.tv_commit_feedback = null;
    target.tv_num_feed_content = null;
    target.tv_pic_num = null;
    target.tv_title = null;

    // Detaches the listeners so the views no longer hold the activity through the anonymous
    // classes.
    commitFeedbackView.setOnClickListener(null);
    commitFeedbackView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
