/*
 * Finds each of the five child views by id under source, checks its type, and assigns it to the
 * matching field of the target card. A view that is missing or of the wrong type causes an
 * exception.
 */
package com.hz.browser.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hz.browser.R;

public class PageView_ViewBinding<T extends PageView> implements Unbinder {
  protected T target;

  @UiThread
  public PageView_ViewBinding(T target, View source) {
    this.target = target;

    target.delthispage = Utils.findRequiredViewAsType(source, R.id.delthispage, "field 'delthispage'", ImageView.class);
    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
    target.img_multi = Utils.findRequiredViewAsType(source, R.id.img_multi, "field 'img_multi'", ImageView.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    target.showtitletv = Utils.findRequiredViewAsType(source, R.id.showtitletv, "field 'showtitletv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind nulls every view field and then the target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.delthispage = null;
    target.img_icon = null;
    target.img_multi = null;
    target.ll_item = null;
    target.showtitletv = null;

    this.target = null;
  }
}
