/*
 * Presents the browser's settings screen and saves each option as a key/value pair through
 * SpUtils. onCreate binds the views, styles the rows and shows one switch of each day/night pair
 * according to the stored dayNightMode. It then seeds both switches of a pair from the stored flag
 * and starts an update check, whose callback decides what the version row does. onStart refreshes
 * the engine label each time the screen becomes visible, so a choice made in the engine sub-screen
 * shows on return. Row taps open sub-screens or a restore dialog, and switch toggles are written
 * back to storage through onCheckedChanged.
 */
package com.hz.browser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hz.browser.R;
import com.hz.browser.dialog.ClearDialog;
import com.hz.browser.event.UpdateEvent;
import com.hz.browser.task.CheckAppUpdateTask;
import com.hz.browser.view.UISwitchButton;
import com.hz.frame.base.BaseActivity;
import com.hz.frame.util.LogUtil;
import com.hz.frame.util.SpUtils;
import com.hz.frame.util.SystemBarTintManager;

/**
 * 设置页面
 *
 * Settings screen. Each option is stored under an SpUtils key. The two on/off options each have a
 * day switch and a night switch, and only one of them is shown.
 */
public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.rl_search_engine)
    RelativeLayout rl_search_engine;
    @BindView(R.id.tv_engine_select)
    TextView tv_engine_select;
    @BindView(R.id.rl_text_size)
    RelativeLayout rl_text_size;

    @BindView(R.id.rl_start_open_last)
    RelativeLayout rl_start_open_last;
    /**
     * initView and toRestore set both switches of a pair together. onCheckedChanged does not
     * update the hidden partner.
     */
    @BindView(R.id.switch_day_open_last)
    UISwitchButton switch_day_open_last;
    @BindView(R.id.switch_night_open_last)
    UISwitchButton switch_night_open_last;

    @BindView(R.id.rl_fast_saveflow)
    RelativeLayout rl_fast_saveflow;
    @BindView(R.id.rl_back_default_setting)
    RelativeLayout rl_back_default_setting;
    @BindView(R.id.rl_open_adblock)
    RelativeLayout rl_open_adblock;
    @BindView(R.id.switch_day_open_adblock)
    UISwitchButton switch_day_open_adblock;
    @BindView(R.id.switch_night_open_adblock)
    UISwitchButton switch_night_open_adblock;

    @BindView(R.id.rl_check_version)
    RelativeLayout rl_check_version;
    @BindView(R.id.rl_clear_data)
    RelativeLayout rl_clear_data;
    @BindView(R.id.rl_advice_back)
    RelativeLayout rl_advice_back;
    @BindView(R.id.rl_about)
    RelativeLayout rl_about;
    /**
     * Made visible only from the newVersion callback of the update check.
     */
    @BindView(R.id.tv_version_new)
    TextView tv_version_new;

    /**
     * Stays false until the update callback reports a newer version. A tap on the version row
     * before the check completes therefore shows the up-to-date toast.
     */
    private boolean hasNewVersion = false;
    /**
     * Filled only together with hasNewVersion = true, so it is non-null whenever onClick passes it
     * to UpdateVersionActivity.
     */
    private UpdateEvent event;

    /**
     * Request code for launching this screen, letting the launching activity recognise results
     * from it.
     */
    public static final int SettingBackCode = 1012;

    public static void startActivity(Activity act) {
        Intent intent = new Intent(act, SettingActivity.class);
        // Started for a result so the caller is called back when this screen finishes.
        act.startActivityForResult(intent, SettingBackCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        SystemBarTintManager.setAppbarColor(this);
        // Binding must come after setContentView, because the bound ids are looked up in the
        // inflated layout. It must also come before initView, which dereferences those fields.
        ButterKnife.bind(this);
        initView();

        //检查更新
        CheckAppUpdateTask updateTask = new CheckAppUpdateTask(this, new CheckAppUpdateTask.UpdateListener() {
            @Override
            public void newVersion(UpdateEvent updateEvent) {
                // The flag and event are set together so the version-row tap can open the update
                // screen with these details.
                hasNewVersion = true;
                tv_version_new.setVisibility(View.VISIBLE);
                event = updateEvent;
            }

            @Override
            public void isNewVersion() {
                // Resets the flag explicitly, so a later callback reporting no update overrides an
                // earlier newVersion result.
                hasNewVersion = false;
                LogUtil.logE("当前已经是最新版本");
            }
        });
        // The outcome arrives later through the listener above, not as a return value.
        updateTask.request();

    }

    private void initView() {
        // A stored dayNightMode of 0, or no stored value, selects day styling. Any other value
        // takes the night branch.
        if (SpUtils.getInstance(this).getInt("dayNightMode", 0) == 0) { //普通模式
            rl_search_engine.setBackgroundResource(R.drawable.btn_day_item_selector);
            rl_text_size.setBackgroundResource(R.drawable.btn_day_item_selector);
            rl_start_open_last.setBackgroundResource(R.drawable.btn_day_item_selector);
            rl_fast_saveflow.setBackgroundResource(R.drawable.btn_day_item_selector);
            rl_open_adblock.setBackgroundResource(R.drawable.btn_day_item_selector);
            rl_check_version.setBackgroundResource(R.drawable.btn_day_item_selector);
            rl_clear_data.setBackgroundResource(R.drawable.btn_day_item_selector);
            rl_advice_back.setBackgroundResource(R.drawable.btn_day_item_selector);
            rl_about.setBackgroundResource(R.drawable.btn_day_item_selector);
            rl_back_default_setting.setBackgroundResource(R.drawable.btn_day_item_selector);

            // GONE hides the unused switch of each pair and removes it from layout, so only the
            // visible one can be tapped.
            switch_day_open_last.setVisibility(View.VISIBLE);
            switch_night_open_last.setVisibility(View.GONE);

            switch_day_open_adblock.setVisibility(View.VISIBLE);
            switch_night_open_adblock.setVisibility(View.GONE);
        } else {
            rl_search_engine.setBackgroundResource(R.drawable.btn_night_item_selector);
            rl_text_size.setBackgroundResource(R.drawable.btn_night_item_selector);
            rl_start_open_last.setBackgroundResource(R.drawable.btn_night_item_selector);
            rl_fast_saveflow.setBackgroundResource(R.drawable.btn_night_item_selector);
            rl_open_adblock.setBackgroundResource(R.drawable.btn_night_item_selector);
            rl_check_version.setBackgroundResource(R.drawable.btn_night_item_selector);
            rl_clear_data.setBackgroundResource(R.drawable.btn_night_item_selector);
            rl_advice_back.setBackgroundResource(R.drawable.btn_night_item_selector);
            rl_about.setBackgroundResource(R.drawable.btn_night_item_selector);
            rl_back_default_setting.setBackgroundResource(R.drawable.btn_night_item_selector);

            switch_day_open_last.setVisibility(View.GONE);
            switch_night_open_last.setVisibility(View.VISIBLE);

            switch_day_open_adblock.setVisibility(View.GONE);
            switch_night_open_adblock.setVisibility(View.VISIBLE);
        }

        tv_title.setText("设置");

        //记录启动前打开的页面
        if (SpUtils.getInstance(this).getBoolean("openNoClosed", true)) {
            // openNoClosed counts as enabled when it has never been stored.
            switch_day_open_last.setChecked(true);
            switch_night_open_last.setChecked(true);
        } else {
            switch_day_open_last.setChecked(false);
            switch_night_open_last.setChecked(false);
        }

        // Listeners are attached only after the initial setChecked calls. Seeding the switches
        // from storage therefore does not fire onCheckedChanged.
        switch_day_open_last.setOnCheckedChangeListener(this);
        switch_night_open_last.setOnCheckedChangeListener(this);

        //开启广告过滤
        if (SpUtils.getInstance(this).getBoolean("openAdBlock", true)) {
            switch_day_open_adblock.setChecked(true);
            switch_night_open_adblock.setChecked(true);
        } else {
            switch_day_open_adblock.setChecked(false);
            switch_night_open_adblock.setChecked(false);
        }

        switch_day_open_adblock.setOnCheckedChangeListener(this);
        switch_night_open_adblock.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onStart() {
        // Runs on every start, not just creation, so returning from the engine sub-screen
        // refreshes the label. With nothing stored, the default engine is used. If the stored
        // value matches none of the six known strings, no branch runs and the label keeps its
        // previous text.
        String nowEngine = SpUtils.getInstance(this).getString("defaultEngine", "https://www.baidu.com/s?wd=");
        if (nowEngine.equals("https://www.sogou.com/web?query=")) {
            tv_engine_select.setText("搜狗");
        } else if (nowEngine.equals("https://www.baidu.com/s?wd=")) {
            tv_engine_select.setText("百度");
        } else if (nowEngine.equals("https://www.google.com/search?q=")) {
            tv_engine_select.setText("谷歌");
        } else if (nowEngine.equals("https://www.bing.com/search?q=")) {
            tv_engine_select.setText("必应");
        } else if (nowEngine.equals("https://www.so.com/s?q=")) {
            tv_engine_select.setText("360");
        } else if (nowEngine.equals("http://m.sm.cn/s?q=")) {
            tv_engine_select.setText("神马");
        }
        super.onStart();
    }

    /**
     * The two toggle pairs are not listed here because they report through onCheckedChanged
     * instead.
     */
    @OnClick({R.id.iv_back, R.id.rl_check_version, R.id.rl_back_default_setting, R.id.rl_about, R.id.rl_clear_data, R.id.rl_fast_saveflow, R.id.rl_search_engine, R.id.rl_text_size, R.id.rl_advice_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_search_engine:
                SettingEngineActivity.startActivity(SettingActivity.this);
                break;
            case R.id.rl_text_size:
                FontSizeActivity.startActivity(SettingActivity.this);
                break;
            case R.id.rl_fast_saveflow:
                FastFlowActivity.startActivity(SettingActivity.this);
                break;
            case R.id.rl_clear_data:
                ClearDataActivity.startActivity(SettingActivity.this);
                break;
            case R.id.rl_back_default_setting:
                // The click listener is registered after show(). ok() performs the restore and
                // cancle() does nothing.
                ClearDialog dialog = new ClearDialog(SettingActivity.this);
                dialog.setContent("将浏览器恢复到默认设置吗?");
                dialog.builder().show();
                dialog.setDialogClickListener(new ClearDialog.DialogClickListener() {
                    @Override
                    public void ok() {
                        //清除设置项、历史记录、收藏等
                        toRestore();
                    }

                    @Override
                    public void cancle() {

                    }
                });
                break;
            case R.id.rl_advice_back:
                FeedBackActivity.startActivity(SettingActivity.this);
                break;
            case R.id.rl_about:
                AboutActivity.startActivity(SettingActivity.this);
                break;
            case R.id.rl_check_version:
                // The version row opens the update screen only after the asynchronous check has
                // reported a newer version.
                if (hasNewVersion) {
                    UpdateVersionActivity.startActivity(this, event);
                } else {
                    showShortToast("当前已是最新版本");
                }
                break;
        }
    }

    /**
     * Writes default values back to storage and clears the stored history, "collection" and
     * saveFlowModels strings by overwriting them with empty strings. The switches already have
     * listeners, so each setChecked(true) also fires onCheckedChanged, which writes true for the
     * same keys written directly here. The engine label is set here because onStart does not run
     * again while the screen stays open.
     */
    private void toRestore() {
        //清除设置项
        SpUtils.getInstance(SettingActivity.this).setInt("fontSize", 3);
        SpUtils.getInstance(SettingActivity.this).setBoolean("openNoClosed", true);
        SpUtils.getInstance(SettingActivity.this).setString("defaultEngine", "https://www.baidu.com/s?wd=");
        switch_day_open_last.setChecked(true);
        switch_night_open_last.setChecked(true);
        switch_day_open_adblock.setChecked(true);
        switch_night_open_adblock.setChecked(true);
        tv_engine_select.setText("百度");

        // 重置模式，清除历史记录与收藏
        SpUtils.getInstance(SettingActivity.this).setInt("picMode", 0);
        SpUtils.getInstance(SettingActivity.this).setInt("footMode", 0);
        SpUtils.getInstance(SettingActivity.this).setInt("screenMode", 0);
        SpUtils.getInstance(SettingActivity.this).setString("searchHistory", "");
        SpUtils.getInstance(SettingActivity.this).setString("browHistory", "");
        SpUtils.getInstance(SettingActivity.this).setString("collection", "");
        SpUtils.getInstance(SettingActivity.this).setString("browHistory", "");
        SpUtils.getInstance(SettingActivity.this).setBoolean("openFast", true);
        SpUtils.getInstance(SettingActivity.this).setBoolean("openAdBlock", true);
        SpUtils.getInstance(SettingActivity.this).setString("saveFlowModels", "");

        // Only night mode needs a theme switch and a recreate. After recreation, initView reads
        // dayNightMode again to choose row styling and which switch of each pair is visible.
        if (SpUtils.getInstance(SettingActivity.this).getInt("dayNightMode", 0) == 1) {
            // 切换回日间主题
            this.setTheme(R.style.dayTheme);
            this.recreate();
            SpUtils.getInstance(SettingActivity.this).setInt("dayNightMode", 0);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The day and night variants share a case because they stand for the same setting, and
        // isChecked is stored as is.
        switch (buttonView.getId()) {
            case R.id.switch_day_open_last:
            case R.id.switch_night_open_last:
                if (isChecked) {
                    SpUtils.getInstance(this).setBoolean("openNoClosed", true);
                } else {
                    SpUtils.getInstance(this).setBoolean("openNoClosed", false);
                }
                break;
            case R.id.switch_day_open_adblock:
            case R.id.switch_night_open_adblock:
                if (isChecked) {
                    SpUtils.getInstance(this).setBoolean("openAdBlock", true);
                } else {
                    SpUtils.getInstance(this).setBoolean("openAdBlock", false);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, as the back arrow does. No result is set, so the caller of
        // startActivityForResult receives RESULT_CANCELED.
        finish();
    }
}
