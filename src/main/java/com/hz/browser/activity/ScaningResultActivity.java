/*
 * Shows text handed over in an Intent extra under a fixed title, with buttons to close the screen
 * or copy the text to the clipboard. startActivity stores the text under result_text, and initView
 * reads it back after Butter Knife has bound the views.
 */
package com.hz.browser.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hz.browser.R;
import com.hz.frame.base.BaseActivity;
import com.hz.frame.util.SystemBarTintManager;

public class ScaningResultActivity extends BaseActivity {
    public static final String result_text = "result_text";
    @BindView(R.id.tv_title)
    TextView tv_title;
    String resultText;

    public static void startActivity(Context context, String code) {
        Intent newIntent = new Intent(context, ScaningResultActivity.class);
        newIntent.putExtra(result_text, code);
        context.startActivity(newIntent);
    }

    @BindView(R.id.tv_scaning_result)
    TextView tv_scaning_result;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scaning_result);
        SystemBarTintManager.setAppbarColor(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tv_title.setText("扫描结果");
        // getExtras is dereferenced without a check, so this expects the screen to be opened
        // through startActivity, which always sets the extra.
        resultText = (String) (getIntent().getExtras().get(result_text));
        if (!TextUtils.isEmpty(resultText)) {
            tv_scaning_result.setText(resultText);
        }
    }


    @OnClick({R.id.iv_back, R.id.tv_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_copy:
                // Copies the same string that was shown, as read in initView.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(resultText);
                showLongToast("已复制打剪贴板");
                break;
        }
    }
}
