/*
 * Sums stored saved-traffic records into a this-month total and an all-time total, and lets the
 * user toggle the "openFast" flag, reset the records and share the figures. initView picks the day
 * or night switch from the "dayNightMode" preference, loads the flag, and sums the SaveFlowModel
 * records kept as JSON under "saveFlowModels". click handles back, reset and share. The share path
 * fills title and content, opens ShareDiaog and sends its choices through clicklistener to
 * ShareUtils, and platformActionListener reports the outcome. onCheckedChanged writes each switch
 * change back to "openFast".
 */
package com.hz.browser.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hz.browser.R;
import com.hz.browser.constant.Constant;
import com.hz.browser.dialog.ShareDiaog;
import com.hz.browser.model.SaveFlowModel;
import com.hz.browser.util.DataCleanManager;
import com.hz.browser.util.SDCardUtils;
import com.hz.browser.util.ShareUtils;
import com.hz.browser.view.UISwitchButton;
import com.hz.frame.base.BaseActivity;
import com.hz.frame.util.DateUtil;
import com.hz.frame.util.LogUtil;
import com.hz.frame.util.SpUtils;
import com.hz.frame.util.SystemBarTintManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 极速省流.
 */

public class FastFlowActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.rl_onpen_fast)
    RelativeLayout rl_onpen_fast;
    @BindView(R.id.switch_night_open_fast)
    UISwitchButton switch_night_open_fast;
    @BindView(R.id.switch_day_open_fast)
    UISwitchButton switch_day_open_fast;
    @BindView(R.id.tv_all_save_flow)
    TextView tv_all_save_flow;
    @BindView(R.id.tv_save_flow_month)
    TextView tv_save_flow_month;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Current month as formatted by DateUtil.formatyyyymm, compared against each record's
     * formatted date.
     */
    private String currentDate;
    private List<SaveFlowModel> saveFlowModelList;
    private String saveFlowModels;
    /**
     * Running totals in the units getFlowSize returns; initView sums them from scratch, and the
     * share path reads them again.
     */
    private long allSaveFlow = 0;
    private long monthSaveFlow = 0;
    /**
     * title and content are set in click just before the share dialog opens, and clicklistener
     * reads them later.
     */
    private String title;
    private String content;
    /**
     * initView builds this path, once the activity has its context.
     */
    private String shareImg;
    /**
     * initView sets this from the "ShareAPP" preference, or R.string.share_url when that is
     * unset.
     */
    private String shareUrl;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FastFlowActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_flow);
        SystemBarTintManager.setAppbarColor(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tv_title.setText("极速省流");
        shareImg = SDCardUtils.getCachePath(this, "save") + Constant.SHARE_LOAO_NAME;
        shareUrl = SpUtils.getInstance(this).getString("ShareAPP", getString(R.string.share_url));
        // A value of 0, or an unset preference, means day mode: the day switch is shown and the
        // night one hidden; any other value shows the night switch.
        if (SpUtils.getInstance(this).getInt("dayNightMode", 0) == 0) {
            rl_onpen_fast.setBackgroundResource(R.drawable.btn_day_item_selector);
            switch_day_open_fast.setVisibility(View.VISIBLE);
            switch_night_open_fast.setVisibility(View.GONE);
        } else {
            rl_onpen_fast.setBackgroundResource(R.drawable.btn_night_item_selector);
            switch_day_open_fast.setVisibility(View.GONE);
            switch_night_open_fast.setVisibility(View.VISIBLE);
        }
        // Both switches get the same checked state, which is on when "openFast" has never been
        // set. The state is set before the listener is attached, so this does not write the
        // preference back.
        if (SpUtils.getInstance(this).getBoolean("openFast", true)) {
            switch_day_open_fast.setChecked(true);
            switch_night_open_fast.setChecked(true);
        } else {
            switch_day_open_fast.setChecked(false);
            switch_night_open_fast.setChecked(false);
        }
        switch_day_open_fast.setOnCheckedChangeListener(this);
        switch_night_open_fast.setOnCheckedChangeListener(this);

        // Month key for the current time; a record counts toward monthSaveFlow only when its date
        // formats to the same key.
        currentDate = DateUtil.formatyyyymm(System.currentTimeMillis());
        LogUtil.logE("currentDate===" + currentDate);
        saveFlowModels = SpUtils.getInstance(this).getString("saveFlowModels", "");
        if (TextUtils.isEmpty(saveFlowModels)) {
            saveFlowModelList = new ArrayList<>();
        } else {
            saveFlowModelList = JSON.parseObject(saveFlowModels, new TypeReference<List<SaveFlowModel>>() {
            });
        }
        // Each record adds to allSaveFlow; only records from the current month also add to
        // monthSaveFlow. For example, a record of 100 this month and one of 50 last month give a
        // month total of 100 and an all-time total of 150.
        if (saveFlowModelList.size() > 0) {
            for (int j = 0; j < saveFlowModelList.size(); j++) {
                if (currentDate.equals(DateUtil.formatyyyymm(saveFlowModelList.get(j).getDate()))) {
                    monthSaveFlow = monthSaveFlow + saveFlowModelList.get(j).getFlowSize();
                }
                allSaveFlow = allSaveFlow + saveFlowModelList.get(j).getFlowSize();
            }
            tv_save_flow_month.setText(DataCleanManager.getFormatSize(monthSaveFlow));
            tv_all_save_flow.setText("累计节省流量:" + DataCleanManager.getFormatSize(allSaveFlow));
        } else {
            // With no records the totals are reset, and the labels show 0KB directly instead of
            // going through getFormatSize.
            allSaveFlow = 0;
            monthSaveFlow = 0;
            tv_save_flow_month.setText("0KB");
            tv_all_save_flow.setText("累计节省流量:0KB");
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_return_zero, R.id.tv_fast_shape})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_return_zero://清零
                // Reset clears the stored records and both counters, so a later share uses the
                // default texts; the switch state is left as it is.
                SpUtils.getInstance(this).setString("saveFlowModels", "");
                allSaveFlow = 0;
                monthSaveFlow = 0;
                tv_save_flow_month.setText("0KB");
                tv_all_save_flow.setText("累计节省流量:0KB");
                break;
            case R.id.tv_fast_shape://分享
                // A non-zero month total builds a title quoting the month and all-time sizes;
                // otherwise the default share title and text from resources are used, even if the
                // all-time total is non-zero.
                if (monthSaveFlow != 0) {
                    title = "晶源浏览器这个月为我省了" + DataCleanManager.getFormatSize(monthSaveFlow) + "流量,已累计节省" + DataCleanManager.getFormatSize(allSaveFlow);
                    content = "极速省流，海量内容随心看";
                } else {
                    title = getString(R.string.share_title);
                    content = getString(R.string.share_text);
                }
                ShareDiaog shareDiaog = new ShareDiaog(this);
                // The dialog is shown with its copy entry made invisible, then given clicklistener
                // to handle the user's choice.
                shareDiaog.builder().setCopyVisable(View.INVISIBLE).show();
                shareDiaog.setShareClickListener(clicklistener);
                break;
        }
    }

    /**
     * Each share method passes the same title, link, text and image to its ShareUtils call, with
     * platformActionListener receiving the result; copyLink instead puts shareUrl on the
     * clipboard.
     */
    private ShareDiaog.ShareClickListener clicklistener = new ShareDiaog.ShareClickListener() {
        @Override
        public void shareWechat() {
            ShareUtils.shareWechat(title, shareUrl, content, shareImg, platformActionListener);
        }

        @Override
        public void sharePyq() {
            ShareUtils.sharepyq(title, shareUrl, content, shareImg, platformActionListener);
        }

        @Override
        public void shareQQ() {
            ShareUtils.shareQQ(title, shareUrl, content, shareImg, platformActionListener);
        }

        @Override
        public void shareQzone() {
            ShareUtils.shareQQzone(title, shareUrl, content, shareImg, platformActionListener);
        }

        @Override
        public void shareWeibo() {
            ShareUtils.shareWeibo(title, shareUrl, content, shareImg, platformActionListener);
        }

        @Override
        public void copyLink() {
            ClipboardManager cmb = (ClipboardManager) FastFlowActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(shareUrl);
            showShortToast("已复制");
        }
    };
    /**
     * Errors and completions are logged and shown as a toast; a cancel is only logged.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        public void onError(Platform arg0, int action, Throwable arg2) {
            LogUtil.logE("分享失败");
            showShortToast("分享失败");
        }

        public void onComplete(Platform arg0, int action, HashMap<String, Object> arg2) {
            LogUtil.logE("分享成功");
            showShortToast("分享成功");
        }

        public void onCancel(Platform arg0, int action) {
            LogUtil.logE("分享取消");
        }
    };

    /**
     * Both switches use this listener, so toggling either one stores its new state under
     * "openFast".
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            SpUtils.getInstance(this).setBoolean("openFast", true);
        } else {
            SpUtils.getInstance(this).setBoolean("openFast", false);
        }
    }
}
