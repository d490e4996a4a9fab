/*
 * Lets the user choose one of six search engines and keeps the choice as a URL prefix under the
 * "defaultEngine" preference. onCreate inflates the layout, binds the views and calls initView,
 * which styles the rows for day or night mode and then maps the stored prefix back to a mode
 * through selectDefault. Row clicks arrive at onViewClicked. Both paths end in selectEngine, which
 * first writes the prefix through setDefaltEngine and then shows only the chosen row's indicator
 * image. The prefix strings in selectDefault and setDefaltEngine must stay identical, or a saved
 * choice will not be recognised on the next visit.
 */
package com.hz.browser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hz.browser.R;
import com.hz.frame.base.BaseActivity;
import com.hz.frame.util.SpUtils;
import com.hz.frame.util.SystemBarTintManager;

public class SettingEngineActivity extends BaseActivity {

    /**
     * These values are only compared in the switches below, and what gets persisted is the URL
     * prefix rather than these numbers, so they just need to stay distinct.
     */
    private static final int MODE_GOOGLE = 0x0003;
    private static final int MODE_SOUGOU = 0x0001;
    private static final int MODE_360 = 0x0005;
    private static final int MODE_BING = 0x0004;
    private static final int MODE_SHENMA = 0x0006;
    private static final int MODE_BAIDU = 0x0002;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_360)
    ImageView iv_360;
    @BindView(R.id.iv_baidu)
    ImageView iv_baidu;
    @BindView(R.id.iv_bing)
    ImageView iv_bing;
    @BindView(R.id.iv_google)
    ImageView iv_google;
    @BindView(R.id.iv_shenma)
    ImageView iv_shenma;
    @BindView(R.id.iv_sougou)
    ImageView iv_sougou;
    @BindView(R.id.rl_360)
    RelativeLayout rl_360;
    @BindView(R.id.rl_baidu)
    RelativeLayout rl_baidu;
    @BindView(R.id.rl_bing)
    RelativeLayout rl_bing;
    @BindView(R.id.rl_google)
    RelativeLayout rl_google;
    @BindView(R.id.rl_shenma)
    RelativeLayout rl_shenma;
    @BindView(R.id.rl_sougou)
    RelativeLayout rl_sougou;


    /**
     * Starts the screen from any Context with a plain explicit intent that carries no extras; the
     * activity reads everything it needs from preferences.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SettingEngineActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the content view must exist before ButterKnife.bind looks views up,
        // and bind must run before initView, which dereferences the bound fields.
        setContentView(R.layout.activity_setting_engine);
        SystemBarTintManager.setAppbarColor(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // A stored dayNightMode of 0, or no stored value at all because of the default 0, picks
        // the day backgrounds; any other value takes the night branch.
        if (SpUtils.getInstance(this).getInt("dayNightMode", 0) == 0) {
            rl_sougou.setBackgroundResource(R.drawable.btn_day_item_selector);
            rl_baidu.setBackgroundResource(R.drawable.btn_day_item_selector);
            rl_google.setBackgroundResource(R.drawable.btn_day_item_selector);
            rl_bing.setBackgroundResource(R.drawable.btn_day_item_selector);
            rl_360.setBackgroundResource(R.drawable.btn_day_item_selector);
            rl_shenma.setBackgroundResource(R.drawable.btn_day_item_selector);
        } else {
            //夜间模式
            rl_sougou.setBackgroundResource(R.drawable.btn_night_item_selector);
            rl_baidu.setBackgroundResource(R.drawable.btn_night_item_selector);
            rl_google.setBackgroundResource(R.drawable.btn_night_item_selector);
            rl_bing.setBackgroundResource(R.drawable.btn_night_item_selector);
            rl_360.setBackgroundResource(R.drawable.btn_night_item_selector);
            rl_shenma.setBackgroundResource(R.drawable.btn_night_item_selector);
        }

        tv_title.setText("搜索引擎");
        // Runs after the backgrounds are set and only changes indicator visibility, not row
        // styling.
        selectDefault();

    }

    private void selectDefault() {

        // A missing preference falls back to the same prefix that setDefaltEngine stores for
        // MODE_BAIDU, so a fresh install shows MODE_BAIDU as selected.
        String engine = SpUtils.getInstance(this).getString("defaultEngine", "https://www.baidu.com/s?wd=");

        // Matching uses exact string equality. A stored value equal to none of the six prefixes
        // skips selectEngine entirely, which leaves every indicator as the layout defined it and
        // the preference unchanged.
        if (engine.equals("https://www.sogou.com/web?query=")) {
            selectEngine(MODE_SOUGOU);
        } else if (engine.equals("https://www.baidu.com/s?wd=")) {
            selectEngine(MODE_BAIDU);
        } else if (engine.equals("https://www.google.com/search?q=")) {
            selectEngine(MODE_GOOGLE);
        } else if (engine.equals("https://www.bing.com/search?q=")) {
            selectEngine(MODE_BING);
        } else if (engine.equals("https://www.so.com/s?q=")) {
            selectEngine(MODE_360);
        } else if (engine.equals("http://m.sm.cn/s?q=")) {
            selectEngine(MODE_SHENMA);
        }

    }

    /**
     * The id list must match the click bindings in the generated binding class. Each row id maps
     * to its mode, and iv_back only closes the screen without changing the choice.
     */
    @OnClick({R.id.iv_back, R.id.rl_360, R.id.rl_baidu, R.id.rl_bing, R.id.rl_google, R.id.rl_shenma, R.id.rl_sougou})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_google:
                selectEngine(MODE_GOOGLE);
                break;
            case R.id.rl_baidu:
                selectEngine(MODE_BAIDU);
                break;
            case R.id.rl_bing:
                selectEngine(MODE_BING);
                break;
            case R.id.rl_360:
                selectEngine(MODE_360);
                break;
            case R.id.rl_shenma:
                selectEngine(MODE_SHENMA);
                break;
            case R.id.rl_sougou:
                selectEngine(MODE_SOUGOU);
                break;
        }
    }


    /**
     * The choice is saved before the UI is updated, so the preference is written even when the
     * call comes from selectDefault at startup, which rewrites the value it just read. For
     * example, selectEngine(MODE_BING) stores the bing prefix, then sets iv_bing VISIBLE and the
     * other five GONE, so exactly one indicator shows. A mode outside the six constants matches no
     * case in either switch and changes nothing.
     */
    public void selectEngine(int mode) {
        setDefaltEngine(mode);
        switch (mode) {
            case MODE_SOUGOU:
                iv_sougou.setVisibility(View.VISIBLE);
                iv_baidu.setVisibility(View.GONE);
                iv_google.setVisibility(View.GONE);
                iv_bing.setVisibility(View.GONE);
                iv_360.setVisibility(View.GONE);
                iv_shenma.setVisibility(View.GONE);
                break;
            case MODE_GOOGLE:
                iv_sougou.setVisibility(View.GONE);
                iv_baidu.setVisibility(View.GONE);
                iv_google.setVisibility(View.VISIBLE);
                iv_bing.setVisibility(View.GONE);
                iv_360.setVisibility(View.GONE);
                iv_shenma.setVisibility(View.GONE);
                break;
            case MODE_BAIDU:
                iv_sougou.setVisibility(View.GONE);
                iv_baidu.setVisibility(View.VISIBLE);
                iv_google.setVisibility(View.GONE);
                iv_bing.setVisibility(View.GONE);
                iv_360.setVisibility(View.GONE);
                iv_shenma.setVisibility(View.GONE);
                break;
            case MODE_BING:
                iv_sougou.setVisibility(View.GONE);
                iv_baidu.setVisibility(View.GONE);
                iv_google.setVisibility(View.GONE);
                iv_bing.setVisibility(View.VISIBLE);
                iv_360.setVisibility(View.GONE);
                iv_shenma.setVisibility(View.GONE);
                break;
            case MODE_360:
                iv_sougou.setVisibility(View.GONE);
                iv_baidu.setVisibility(View.GONE);
                iv_google.setVisibility(View.GONE);
                iv_bing.setVisibility(View.GONE);
                iv_360.setVisibility(View.VISIBLE);
                iv_shenma.setVisibility(View.GONE);
                break;
            case MODE_SHENMA:
                iv_sougou.setVisibility(View.GONE);
                iv_baidu.setVisibility(View.GONE);
                iv_google.setVisibility(View.GONE);
                iv_bing.setVisibility(View.GONE);
                iv_360.setVisibility(View.GONE);
                iv_shenma.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Each case writes a whole prefix under the single defaultEngine key, replacing any earlier
     * choice; a mode outside the six cases writes nothing.
     */
    private void setDefaltEngine(int mode) {
        switch (mode) {
            case MODE_SOUGOU:
                SpUtils.getInstance(this).setString("defaultEngine", "https://www.sogou.com/web?query=");
                break;
            case MODE_GOOGLE:
                SpUtils.getInstance(this).setString("defaultEngine", "https://www.google.com/search?q=");
                break;
            case MODE_BING:
                SpUtils.getInstance(this).setString("defaultEngine", "https://www.bing.com/search?q=");
                break;
            case MODE_360:
                SpUtils.getInstance(this).setString("defaultEngine", "https://www.so.com/s?q=");
                break;
            case MODE_SHENMA:
                SpUtils.getInstance(this).setString("defaultEngine", "http://m.sm.cn/s?q=");
                break;
            case MODE_BAIDU:
                SpUtils.getInstance(this).setString("defaultEngine", "https://www.baidu.com/s?wd=");
                break;
        }
    }
}
