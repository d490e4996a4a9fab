/*
 * Wires the search screen's views into a SearchActivity. The constructor looks up each view by id
 * inside source and stores it in the activity's matching field. For clickable views it also
 * attaches a debouncing listener that forwards to the activity's single click(View) handler. Those
 * click views are kept in private fields so unbind can detach their listeners later. unbind nulls
 * the activity's fields and then this binding's own references, so it can succeed only once per
 * binding.
 */
package com.hz.browser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hz.browser.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  /**
   * Kept until unbind. Null afterwards marks the binding as cleared, which is how unbind detects a
   * second call.
   */
  protected T target;

  /**
   * Click views are retained only so unbind can remove their listeners. The views themselves keep
   * those listeners, and the listeners capture target.
   */
  private View ivDeleteContentView;

  private View tips1View;

  private View tips2View;

  private View tips3View;

  private View tips4View;

  private View tips5View;

  private View tips6View;

  private View tvCancleSearchView;

  /**
   * The shift arrows have no field in the activity, so these two references are the binding's only
   * handle on them.
   */
  private View ivLeftShiftView;

  private View ivRightShiftView;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not an
    // EditText. The quoted description names the missing field in that error.
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
    View view;
    // The view is looked up once and reused for both the typed field and the listener, so both
    // refer to the same instance.
    view = Utils.findRequiredView(source, R.id.iv_delete_content, "field 'iv_delete_content' and method 'click'");
    target.iv_delete_content = Utils.castView(view, R.id.iv_delete_content, "field 'iv_delete_content'", ImageView.class);
    ivDeleteContentView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap reaches click
    // once. Every listener here forwards to the same click(View), which must tell the sources
    // apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.ll_group = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'll_group'", LinearLayout.class);
    target.ll_lv_layout = Utils.findRequiredViewAsType(source, R.id.ll_lv_layout, "field 'll_lv_layout'", LinearLayout.class);
    target.lv_search = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lv_search'", ListView.class);
    target.recy_often_web = Utils.findRequiredViewAsType(source, R.id.recy_often_web, "field 'recy_often_web'", RecyclerView.class);
    target.rl_keybroad_tips = Utils.findRequiredViewAsType(source, R.id.rl_keybroad_tips, "field 'rl_keybroad_tips'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tips_1, "field 'tips_1' and method 'click'");
    target.tips_1 = Utils.castView(view, R.id.tips_1, "field 'tips_1'", TextView.class);
    tips1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tips_2, "field 'tips_2' and method 'click'");
    target.tips_2 = Utils.castView(view, R.id.tips_2, "field 'tips_2'", TextView.class);
    tips2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tips_3, "field 'tips_3' and method 'click'");
    target.tips_3 = Utils.castView(view, R.id.tips_3, "field 'tips_3'", TextView.class);
    tips3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tips_4, "field 'tips_4' and method 'click'");
    target.tips_4 = Utils.castView(view, R.id.tips_4, "field 'tips_4'", TextView.class);
    tips4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tips_5, "field 'tips_5' and method 'click'");
    target.tips_5 = Utils.castView(view, R.id.tips_5, "field 'tips_5'", TextView.class);
    tips5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tips_6, "field 'tips_6' and method 'click'");
    target.tips_6 = Utils.castView(view, R.id.tips_6, "field 'tips_6'", TextView.class);
    tips6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle_search, "field 'tv_cancle_search' and method 'click'");
    target.tv_cancle_search = Utils.castView(view, R.id.tv_cancle_search, "field 'tv_cancle_search'", TextView.class);
    tvCancleSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_search_tuijian = Utils.findRequiredViewAsType(source, R.id.tv_search_tuijian, "field 'tv_search_tuijian'", TextView.class);
    // Looked up only to receive a listener, which is why the description mentions just the method
    // and no field is assigned.
    view = Utils.findRequiredView(source, R.id.iv_left_shift, "method 'click'");
    ivLeftShiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_shift, "method 'click'");
    ivRightShiftView = view;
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
    // Copied into a local so the cleared-state check and the nulling below use the same reference.
    T target = this.target;
    // A repeat call finds target null and throws here, before it reaches the click-view fields
    // that the first call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the activity's references lets the view hierarchy be released even if the activity
    // object outlives it.
    target.edit_search = null;
    target.iv_delete_content = null;
    target.iv_search = null;
    target.ll_group = null;
    target.ll_lv_layout = null;
    target.lv_search = null;
    target.recy_often_web = null;
    target.rl_keybroad_tips = null;
    target.tips_1 = null;
    target.tips_2 = null;
    target.tips_3 = null;
    target.tips_4 = null;
    target.tips_5 = null;
    target.tips_6 = null;
    target.tv_cancle_search = null;
    target.tv_search_tuijian = null;

    // Each listener is removed before its reference is dropped. Otherwise the view would keep
    // holding a listener that captures target.
    ivDeleteContentView.setOnClickListener(null);
    ivDeleteContentView = null;
    tips1View.setOnClickListener(null);
    tips1View = null;
    tips2View.setOnClickListener(null);
    tips2View = null;
    tips3View.setOnClickListener(null);
    tips3View = null;
    tips4View.setOnClickListener(null);
    tips4View = null;
    tips5View.setOnClickListener(null);
    tips5View = null;
    tips6View.setOnClickListener(null);
    tips6View = null;
    tvCancleSearchView.setOnClickListener(null);
    tvCancleSearchView = null;
    ivLeftShiftView.setOnClickListener(null);
    ivLeftShiftView = null;
    ivRightShiftView.setOnClickListener(null);
    ivRightShiftView = null;

    // Cleared last, so a later call is rejected by the check at the top.
    this.target = null;
  }
}
