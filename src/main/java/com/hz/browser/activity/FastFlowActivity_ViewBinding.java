/*
 * Binds FastFlowActivity's six view fields to views in a source view, and sends clicks on the
 * back, reset and share views to click through debouncing listeners. The constructor looks up each
 * view and keeps the three clickable ones. unbind nulls the fields, removes each listener, clears
 * those references and then the target, so it can run once per binding.
 */
package com.hz.browser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hz.browser.R;
import com.hz.browser.view.UISwitchButton;

public class FastFlowActivity_ViewBinding<T extends FastFlowActivity> implements Unbinder {
    protected T target;
    private View ivBackView;
    private View tvReturnZeroView;
    private View tvFastShapeView;

    @UiThread
    public FastFlowActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.rl_onpen_fast = Utils.findRequiredViewAsType(source, R.id.rl_onpen_fast, "field 'rl_onpen_fast'", RelativeLayout.class);
        target.switch_day_open_fast = Utils.findRequiredViewAsType(source, R.id.switch_day_open_fast, "field 'switch_day_open_fast'", UISwitchButton.class);
        target.switch_night_open_fast = Utils.findRequiredViewAsType(source, R.id.switch_night_open_fast, "field 'switch_night_open_fast'", UISwitchButton.class);
        target.tv_all_save_flow = Utils.findRequiredViewAsType(source, R.id.tv_all_save_flow, "field 'tv_all_save_flow'", TextView.class);
        target.tv_save_flow_month = Utils.findRequiredViewAsType(source, R.id.tv_save_flow_month, "field 'tv_save_flow_month'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // The three clickable views have no fields in the activity; each is looked up only to
        // attach a listener and kept here so unbind can detach it.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
        ivBackView = view;
        // Each listener passes the clicked view on, so click tells the three views apart by their
        // ids.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_return_zero, "method 'click'");
        tvReturnZeroView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fast_shape, "method 'click'");
        tvFastShapeView = view;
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
        // Throws on a second call, since target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rl_onpen_fast = null;
        target.switch_day_open_fast = null;
        target.switch_night_open_fast = null;
        target.tv_all_save_flow = null;
        target.tv_save_flow_month = null;
        target.tv_title = null;

        // The listeners capture target, so removing them leaves the views with no path back to the
        // activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvReturnZeroView.setOnClickListener(null);
        tvReturnZeroView = null;
        tvFastShapeView.setOnClickListener(null);
        tvFastShapeView = null;

        this.target = null;
    }
}
