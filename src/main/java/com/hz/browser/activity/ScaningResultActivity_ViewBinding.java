/*
 * Butter Knife binding for ScaningResultActivity. It fills the two text fields and routes clicks
 * on iv_back and tv_copy to onViewClicked through debouncing listeners. Both clickable views are
 * kept here so unbind can detach their listeners before clearing the activity fields and its own
 * reference.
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

public class ScaningResultActivity_ViewBinding<T extends ScaningResultActivity> implements Unbinder {
    protected T target;
    private View viewIvBack;
    private View viewTvCopy;

    @UiThread
    public ScaningResultActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.tv_scaning_result = Utils.findRequiredViewAsType(source, R.id.tv_scaning_result, "field 'tv_scaning_result'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // iv_back and tv_copy have no activity field. The activity only sees them as the argument
        // of onViewClicked, which switches on their ids.
        View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        this.viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
        this.viewTvCopy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // A second unbind finds target already null and throws.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.tv_scaning_result = null;
        t.tv_title = null;
        this.viewIvBack.setOnClickListener(null);
        this.viewIvBack = null;
        this.viewTvCopy.setOnClickListener(null);
        this.viewTvCopy = null;
        this.target = null;
    }
}
