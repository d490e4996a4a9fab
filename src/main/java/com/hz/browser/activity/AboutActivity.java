/*
 * Shows the about screen: a title, the app version prefixed with "v", and two rows that open the
 * user protocol and the privacy statement in H5Activity. onCreate must set the layout before
 * ButterKnife.bind, because binding looks up views in the inflated content. Binding must come
 * before initView, which writes into the bound fields. The row backgrounds follow the
 * "dayNightMode" value stored through SpUtils.
 */
package com.hz.browser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hz.browser.R;
import com.hz.frame.base.BaseActivity;
import com.hz.frame.base.BaseUrl;
import com.hz.frame.util.SpUtils;
import com.hz.frame.util.SystemBarTintManager;
import com.hz.frame.util.VersionUtil;

/**
 *  @Description:    关于
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_app_version)
    TextView tv_app_version;
    @BindView(R.id.rl_privacy_statement)
    RelativeLayout rl_privacy_statement;
    @BindView(R.id.rl_user_usage_protocol)
    RelativeLayout rl_user_usage_protocol;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Static helper so callers can open this screen without building the Intent; no extras are
     * passed, and the screen needs none.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        SystemBarTintManager.setAppbarColor(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tv_title.setText(getString(R.string.about));
        tv_app_version.setText("v" + VersionUtil.getVersion(this));
        // Mode 0, which is also the default when nothing is stored, gets the day selector; any
        // other value, such as 1, gets the night selector for both rows.
        int dayNightMode = SpUtils.getInstance(this).getInt("dayNightMode", 0);
        if (dayNightMode == 0){
            rl_user_usage_protocol.setBackgroundResource(R.drawable.btn_day_item_selector);
            rl_privacy_statement.setBackgroundResource(R.drawable.btn_day_item_selector);
        }else {
            rl_user_usage_protocol.setBackgroundResource(R.drawable.btn_night_item_selector);
            rl_privacy_statement.setBackgroundResource(R.drawable.btn_night_item_selector);
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_user_usage_protocol, R.id.rl_privacy_statement})
    public void onViewClicked(View view) {
        // A single handler serves the back icon and both rows, and the view id decides the action;
        // an id not listed here does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_user_usage_protocol:
                // Both rows open H5Activity with a localized title and a page address built by
                // appending a fixed path to BaseUrl.SERVER_URL.
                H5Activity.startActivity(this,getString(R.string.protocol_title), BaseUrl.SERVER_URL+ "/copyright.html");
                break;
            case R.id.rl_privacy_statement:
                H5Activity.startActivity(this,getString(R.string.privacy_statement_title), BaseUrl.SERVER_URL+ "/privacy.html");
                break;
        }
    }
}
