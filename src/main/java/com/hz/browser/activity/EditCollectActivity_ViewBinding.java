/*
 * Binds EditCollectActivity's view fields to views found in a source view, and routes clicks on
 * tv_more and iv_back to viewClck through debouncing listeners. The constructor does all lookups
 * and keeps the two clickable views. unbind then nulls the fields, detaches the listeners and
 * drops the target, and it may run only once.
 */
package com.hz.browser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hz.browser.R;

public class EditCollectActivity_ViewBinding<T extends EditCollectActivity> implements Unbinder {
    protected T target;
    private View tvMoreView;
    private View ivBackView;

    @UiThread
    public EditCollectActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.edit_address = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'edit_address'", EditText.class);
        target.edit_title = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'edit_title'", EditText.class);
        View view;
        // tv_more is both a field and a click source, so it is found once, cast for the field and
        // kept for unbinding.
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'viewClck'");
        target.tv_more = Utils.castView(view, R.id.tv_more, "field 'tv_more'", TextView.class);
        tvMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClck(p0);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // iv_back has no field; it is looked up only to attach the click listener and is kept so
        // unbind can remove it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'viewClck'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClck(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.edit_address = null;
        target.edit_title = null;
        target.tv_more = null;
        target.tv_title = null;

        tvMoreView.setOnClickListener(null);
        tvMoreView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;

        this.target = null;
    }
}
