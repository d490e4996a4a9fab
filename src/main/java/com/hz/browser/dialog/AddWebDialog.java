/*
 * Dialog that collects a site name and address and hands both back through DialogClickListener.
 * builder() must run first: it creates and shows the AlertDialog, then swaps in the custom layout
 * and wires every button and text watcher, while show() and cancle() only reuse that dialog.
 * Completing checks the name, then the address, then the URL format, and stops at the first
 * failure with a toast. On success it schedules keyboard hiding, closes the dialog and calls ok
 * with trimmed values.
 */
package com.hz.browser.dialog;

import android.app.AlertDialog;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.browser.R;
import com.hz.browser.util.ComMethodsUtil;
import com.hz.browser.util.JudgeUtil;
import com.hz.frame.base.BaseActivity;
import com.hz.frame.util.LogUtil;
import com.hz.frame.util.SpUtils;

/**
 * 新增网址弹窗
 */

public class AddWebDialog implements View.OnClickListener {
    /**
     * BaseActivity rather than a plain Context because onClick calls showShortToast on it for
     * validation messages.
     */
    private BaseActivity context;
    private AlertDialog alertDialog;
    private EditText edit_web_name, edit_web_address;//输入网址名字
    private TextView tv_compelete;//完成
    private ImageView iv_delete_name,
    iv_delete_address,//删除
            iv_cancle;//取消
    private int dayNightMode;


    public AddWebDialog(BaseActivity context) {
        this.context = context;
        dayNightMode = SpUtils.getInstance(context).getInt("dayNightMode", 0);

    }

    /**
     * 开界面就显示键盘
     */
    private void showKeyBroad() {
        // Posting defers the keyboard request to a later pass of the main loop, so it runs after
        // show() has made the dialog visible.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ComMethodsUtil.showSoftKetBoard(context);
            }
        });

    }


    /**
     * 隐藏键盘
     */
    private void hideKeyBroad() {
        // Hiding is delayed 200 ms, so it runs after cancle() in the same click has already closed
        // the dialog.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ComMethodsUtil.hideSoftKeyBoard(context);

            }
        }, 200);
    }

    public AddWebDialog builder() {
        // 获取Dialog布局
        alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context,R.style.mycustom_dialog)).create();
        alertDialog.setCanceledOnTouchOutside(false);
        // Giving the AlertDialog a text-input view lets its window accept the soft keyboard; the
        // placeholder is replaced when setContentView runs below.
        alertDialog.setView(new EditText(context));
        // The window is configured and its content set only after show(), so the custom layout
        // replaces the alert's own content; as a result builder() already displays the dialog.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_add_web);
        edit_web_name = (EditText) window.findViewById(R.id.edit_web_name);
        edit_web_address = (EditText) window.findViewById(R.id.edit_web_address);
        iv_delete_name = (ImageView) window.findViewById(R.id.iv_delete_name);
        iv_delete_address = (ImageView) window.findViewById(R.id.iv_delete_address);
        iv_cancle = (ImageView) window.findViewById(R.id.iv_cancle);
        tv_compelete = (TextView) window.findViewById(R.id.tv_compelete);
        iv_delete_name.setOnClickListener(this);
        iv_delete_address.setOnClickListener(this);
        tv_compelete.setOnClickListener(this);
        iv_cancle.setOnClickListener(this);
        // Each clear icon is visible only while its field holds text: typing one letter shows it,
        // and clearing back to length 0 hides it.
        edit_web_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (editable.length() == 0) {

                    iv_delete_name.setVisibility(View.GONE);
                } else {
                    iv_delete_name.setVisibility(View.VISIBLE);
                }
            }
        });
        edit_web_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (editable.length() == 0) {

                    iv_delete_address.setVisibility(View.GONE);
                } else {
                    iv_delete_address.setVisibility(View.VISIBLE);
                }
            }
        });

        return this;
    }


    /**
     * Since builder() already shows the dialog, this is for showing it again after cancle(); it
     * also raises the keyboard.
     */
    public void show() {
        alertDialog.show();
        showKeyBroad();//弹窗显示键盘
    }

    public void cancle() {
        alertDialog.cancel();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //完成
            case R.id.tv_compelete:

                // Checks run in this order and stop at the first failure, so an empty name is
                // reported even when the address is also empty; whitespace-only input counts as
                // empty after trim.
                if (TextUtils.isEmpty(edit_web_name.getText().toString().trim())) {
                    context.showShortToast("名称不能为空");
                    return;
                }
                if (TextUtils.isEmpty(edit_web_address.getText().toString().trim())) {
                    context.showShortToast("网址不能为空");
                    return;
                }
                if (!JudgeUtil.isWebUrl(edit_web_address.getText().toString().trim())) {
                    context.showShortToast("请输入正确的网址");
                    return;
                }

                String name = edit_web_name.getText().toString().trim();
                LogUtil.logE("添加网址标题为==="+name+"length==="+name.length());
                // The keyboard is hidden on a 200 ms delay, the dialog closes at once, and only
                // then is the listener told; with no listener set the input is dropped.
                hideKeyBroad();
                cancle();
                if (dialogClickListener != null) {
                    dialogClickListener.ok(edit_web_name.getText().toString().trim(),
                            edit_web_address.getText().toString().trim());

                }
                break;
            //删除名字
            case R.id.iv_delete_name:
                edit_web_name.setText("");
                break;
            //删除地址
            case R.id.iv_delete_address:
                edit_web_address.setText("");
                break;


            case R.id.iv_cancle:
                hideKeyBroad();
                cancle();
                break;
        }

    }

    public interface DialogClickListener {
        void ok(String addWebTitle, String addWebAddress);
    }

    public DialogClickListener dialogClickListener;

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }
}
