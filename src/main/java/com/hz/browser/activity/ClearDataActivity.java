/*
 * Lets the user pick kinds of browsing data and clears them after confirmation. Tapping a row
 * toggles its checkbox. The clear row requires at least one ticked box, asks through ClearDialog,
 * and on confirm toClear runs one helper per ticked box, then unticks it. Stored history strings
 * are reset through SpUtils, while cookies, saved passwords and cache go through CookieManager,
 * WebViewDatabase and DataCleanManager.
 */
package com.hz.browser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebViewDatabase;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hz.browser.R;
import com.hz.browser.dialog.ClearDialog;
import com.hz.browser.util.DataCleanManager;
import com.hz.frame.base.BaseActivity;
import com.hz.frame.util.SpUtils;
import com.hz.frame.util.SystemBarTintManager;

/**
 *  @Description:    清空数据
 */
public class ClearDataActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.cb_history_record)
    CheckBox cb_history_record;
    @BindView(R.id.cb_search_record)
    CheckBox cb_search_record;
    @BindView(R.id.cb_cookies_record)
    CheckBox cb_cookies_record;
    @BindView(R.id.cb_user_password)
    CheckBox cb_user_password;
    @BindView(R.id.cb_cache_file)
    CheckBox cb_cache_file;
    @BindView(R.id.rl_history_record)
    RelativeLayout rl_history_record;
    @BindView(R.id.rl_search_record)
    RelativeLayout rl_search_record;
    @BindView(R.id.rl_cookies_record)
    RelativeLayout rl_cookies_record;
    @BindView(R.id.rl_user_password)
    RelativeLayout rl_user_password;
    @BindView(R.id.rl_cache_file)
    RelativeLayout rl_cache_file;
    @BindView(R.id.rl_to_clear)
    RelativeLayout rl_to_clear;
    public static void startActivity(Context context){
        context.startActivity(new Intent(context,ClearDataActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_data);
        SystemBarTintManager.setAppbarColor(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Mode 0, the default, picks day drawables; any other value picks night drawables for all
        // six rows and all five boxes.
        int dayNightMode = SpUtils.getInstance(this).getInt("dayNightMode", 0);
        if (dayNightMode == 0){
            rl_history_record.setBackgroundResource(R.drawable.btn_day_item_selector);
            rl_search_record.setBackgroundResource(R.drawable.btn_day_item_selector);
            rl_cookies_record.setBackgroundResource(R.drawable.btn_day_item_selector);
            rl_user_password.setBackgroundResource(R.drawable.btn_day_item_selector);
            rl_cache_file.setBackgroundResource(R.drawable.btn_day_item_selector);
            rl_to_clear.setBackgroundResource(R.drawable.btn_day_item_selector);
            cb_history_record.setButtonDrawable(R.drawable.checkbox_day_clear);
            cb_search_record.setButtonDrawable(R.drawable.checkbox_day_clear);
            cb_cookies_record.setButtonDrawable(R.drawable.checkbox_day_clear);
            cb_user_password.setButtonDrawable(R.drawable.checkbox_day_clear);
            cb_cache_file.setButtonDrawable(R.drawable.checkbox_day_clear);
        }else {
            rl_history_record.setBackgroundResource(R.drawable.btn_night_item_selector);
            rl_search_record.setBackgroundResource(R.drawable.btn_night_item_selector);
            rl_cookies_record.setBackgroundResource(R.drawable.btn_night_item_selector);
            rl_user_password.setBackgroundResource(R.drawable.btn_night_item_selector);
            rl_cache_file.setBackgroundResource(R.drawable.btn_night_item_selector);
            rl_to_clear.setBackgroundResource(R.drawable.btn_night_item_selector);
            cb_history_record.setButtonDrawable(R.drawable.checkbox_night_clear);
            cb_search_record.setButtonDrawable(R.drawable.checkbox_night_clear);
            cb_cookies_record.setButtonDrawable(R.drawable.checkbox_night_clear);
            cb_user_password.setButtonDrawable(R.drawable.checkbox_night_clear);
            cb_cache_file.setButtonDrawable(R.drawable.checkbox_night_clear);
        }
        tv_title.setText("清除数据");
        // History and cache start ticked and the other three start unticked each time the screen
        // opens, since the choices are not stored.
        cb_history_record.setChecked(true);
        cb_cache_file.setChecked(true);
    }


    @OnClick({R.id.iv_back, R.id.rl_history_record, R.id.rl_search_record, R.id.rl_cookies_record, R.id.rl_user_password, R.id.rl_cache_file,R.id.rl_to_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Tapping anywhere on a row flips its checkbox, so the box itself need not be hit.
            case R.id.rl_history_record:
                cb_history_record.setChecked(!cb_history_record.isChecked());
                break;
            case R.id.rl_search_record:
                cb_search_record.setChecked(!cb_search_record.isChecked());
                break;
            case R.id.rl_cookies_record:
                cb_cookies_record.setChecked(!cb_cookies_record.isChecked());
                break;
            case R.id.rl_user_password:
                cb_user_password.setChecked(!cb_user_password.isChecked());
                break;
            case R.id.rl_cache_file:
                cb_cache_file.setChecked(!cb_cache_file.isChecked());
                break;
            case R.id.rl_to_clear:
                // Any one ticked box is enough to go on; with none ticked, a toast asks for a
                // choice and no dialog opens.
                boolean hasSelect = cb_search_record.isChecked() || cb_history_record.isChecked() || cb_cookies_record.isChecked() || cb_user_password.isChecked() || cb_cache_file.isChecked();
                if (!hasSelect) {
                    showShortToast("请选择清除数据！");
                    return;
                }
                ClearDialog clearDialog = new ClearDialog(this);
                clearDialog.setContent("是否清除所选记录?");
                clearDialog.builder().show();
                // Cancel does nothing, so the boxes keep their state; only ok starts the clearing.
                clearDialog.setDialogClickListener(new ClearDialog.DialogClickListener() {
                    @Override
                    public void ok() {
                      toClear();
                    }

                    @Override
                    public void cancle() {

                    }
                });
                break;
        }
    }

    private void toClear() {
        // Each box is unticked after its data is cleared, so pressing clear again without new
        // ticks shows the empty-selection toast.
        if (cb_history_record.isChecked()){
            clearBrowserHistory();
            cb_history_record.setChecked(false);
        }

        if (cb_search_record.isChecked()){
            clearSearchHistory();
            cb_search_record.setChecked(false);
        }

        if (cb_cookies_record.isChecked()){
            clearCookies();
            cb_cookies_record.setChecked(false);
        }

        if (cb_user_password.isChecked()){
            clearUserPassWord();
            cb_user_password.setChecked(false);
        }

        if (cb_cache_file.isChecked()){
            clearCache();
            cb_cache_file.setChecked(false);
        }

        // The success toast is shown whichever helpers ran.
        showShortToast("清除成功");
    }

    /**
     * 清空浏览历史
     */
    private void clearBrowserHistory() {
        SpUtils.getInstance(this).setString("browHistory","");
    }
    /**
     * 清空搜索记录
     */
    private void clearSearchHistory(){
        // Search clearing resets two keys, "searchHistory" and "oftenHistroy", to empty strings
        // rather than removing them.
        SpUtils.getInstance(this).setString("searchHistory","");
        SpUtils.getInstance(this).setString("oftenHistroy","");
    }
    /*
     *  清空Cookies
     */
    private void clearCookies() {
        // removeAllCookie empties the whole WebView cookie store, not just the cookies of one
        // site.
        CookieManager.getInstance().removeAllCookie();
    }
    /**
     * 清空缓存
     */
    private void clearCache() {
        DataCleanManager.clearAllCache(this);
        // Along with what DataCleanManager removes, the stored "cacheUrls" string is emptied.
        SpUtils.getInstance(this).setString("cacheUrls","");
    }
    private void clearUserPassWord(){
        // Clears both the saved web form usernames and passwords and the saved HTTP authentication
        // credentials held by WebViewDatabase.
        WebViewDatabase.getInstance(this).clearUsernamePassword();
        WebViewDatabase.getInstance(this).clearHttpAuthUsernamePassword();
    }
}
