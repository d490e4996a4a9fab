/*
 * Dialog for renaming a saved site: it shows an editable name field and returns the new name
 * through DialogClickListener. builder() creates and shows the dialog, sets its layout and wires
 * the clear, cancel and complete controls. setWebName() only has an effect afterwards, since it
 * writes into a field that builder() creates. Completing rejects a blank name with a toast;
 * otherwise it schedules keyboard hiding, closes the dialog and calls ok.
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
import com.hz.frame.base.BaseActivity;
import com.hz.frame.util.SpUtils;

/**
 * 修改网址名字
 */

public class EditWebNameDialog implements View.OnClickListener {
    private BaseActivity context;
    private AlertDialog alertDialog;
    private EditText edit_web_name;//输入网址名字
    private TextView tv_compelete;//完成
    private ImageView iv_delete_name,
            iv_cancle;//取消
    private int dayNightMode;


    public EditWebNameDialog(BaseActivity context) {
        this.context = context;
        dayNightMode = SpUtils.getInstance(context).getInt("dayNightMode", 0);

    }

    /**
     * Before builder() the field is null and the name is silently ignored; a null or empty name
     * also leaves the field untouched. The cursor is moved to the end of the inserted text.
     */
    public EditWebNameDialog setWebName(String webName) {
        if (edit_web_name != null) {
            if (!TextUtils.isEmpty(webName)) {
                edit_web_name.setText(webName);
                edit_web_name.setSelection(edit_web_name.getText().length());
            }
        }
        return this;
    }

    /**
     * 开界面就显示键盘
     */
    private void showKeyBroad() {
        // Posting defers the keyboard request until after the current main-loop message, once
        // show() has displayed the dialog.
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
        // The 200 ms delay means hiding runs after cancle() in the same click has closed the
        // dialog.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ComMethodsUtil.hideSoftKeyBoard(context);

            }
        }, 200);
    }

    public EditWebNameDialog builder() {
        // 获取Dialog布局
        alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.mycustom_dialog)).create();
        // A text-input view lets the AlertDialog window accept the soft keyboard; the placeholder
        // is replaced by setContentView below.
        alertDialog.setView(new EditText(context));
        alertDialog.setCanceledOnTouchOutside(false);

        // Shown before its window is configured, so the custom layout replaces the alert's
        // content; builder() therefore already displays the dialog.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_edit_webname);
        edit_web_name = (EditText) window.findViewById(R.id.edit_web_name);
        iv_delete_name = (ImageView) window.findViewById(R.id.iv_delete_name);

        iv_cancle = (ImageView) window.findViewById(R.id.iv_cancle);
        tv_compelete = (TextView) window.findViewById(R.id.tv_compelete);
        iv_delete_name.setOnClickListener(this);
        tv_compelete.setOnClickListener(this);
        iv_cancle.setOnClickListener(this);
        edit_web_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The clear icon is shown only while the field holds at least one character.
                if (editable.length() == 0) {

                    iv_delete_name.setVisibility(View.GONE);
                } else {
                    iv_delete_name.setVisibility(View.VISIBLE);
                }
            }
        });


        return this;
    }


    public void show() {
        alertDialog.show();
        showKeyBroad();
    }

    public void cancle() {
        alertDialog.cancel();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //完成
            case R.id.tv_compelete:

                // A name made only of spaces trims to empty and is rejected here.
                if (TextUtils.isEmpty(edit_web_name.getText().toString().trim())) {
                    context.showShortToast("名称不能为空");
                    return;
                }


                hideKeyBroad();
                cancle();
                if (dialogClickListener != null) {
                    // Unlike the check above, the untrimmed text is passed, so a name typed as '
                    // news ' reaches the listener with its spaces.
                    dialogClickListener.ok(edit_web_name.getText().toString());

                }
                break;
            //删除名字
            case R.id.iv_delete_name:
                edit_web_name.setText("");
                break;


            case R.id.iv_cancle:
                hideKeyBroad();
                cancle();
                break;
        }

    }

    public interface DialogClickListener {
        void ok(String ediTwebName);
    }

    /**
     * Public field; callers may set it directly or through setDialogClickListener, and with none
     * set a completed edit is dropped.
     */
    public DialogClickListener dialogClickListener;

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }
}
