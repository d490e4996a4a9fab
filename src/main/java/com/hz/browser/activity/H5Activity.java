/*
 * Shows a web page whose title and URL arrive as Intent extras put there by the static
 * startActivity helper. The WebView is built in code, added to the ll_web container with
 * match-parent size, and loads the URL with JavaScript on. Links open inside the same WebView.
 * onDestroy takes the view out of the container and destroys it.
 */
package com.hz.browser.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hz.browser.R;
import com.hz.frame.base.BaseActivity;
import com.hz.frame.util.SystemBarTintManager;

public class H5Activity extends BaseActivity {

    /**
     * Extra keys shared by startActivity and initView; the two must match for the title and URL to
     * arrive.
     */
    private static final String TITLE = "TITLE";
    private static final String URL = "url";
    @BindView(R.id.ll_web)
    LinearLayout ll_web;



    @BindView(R.id.tv_title)
    TextView tv_title;

    private WebView webView;
    private WebSettings webSettings;
    private String fileUrl;


    public static void startActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        SystemBarTintManager.setAppbarColor(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // getExtras() is non-null when started through startActivity, since it always adds both
        // extras. A missing key falls back to an empty string.
        String title = getIntent().getExtras().getString(TITLE, "");
        fileUrl = getIntent().getExtras().getString(URL, "");
        tv_title.setText(title);
        initWebView();
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Created here rather than in the layout so onDestroy can detach and destroy it.
        webView = new WebView(this);
        webView.setDrawingCacheEnabled(true);
        webView.setLayoutParams(param);
        ll_web.addView(webView);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 支持js
        webSettings.setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from Lollipop on. Here it blocks http resources on
            // https pages.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                // Returning false lets the WebView load every navigation itself instead of passing
                // it to another app.
                return false;
            }
        });
        webView.loadUrl(fileUrl);
    }

    @Override
    protected void onDestroy() {
        // Removes the view from its parent before destroy, then calls super last.
        ll_web.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
        }
    }
}
