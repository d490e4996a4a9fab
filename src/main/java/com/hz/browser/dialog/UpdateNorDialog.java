/*
 * Shows an app update prompt built from an UpdateEvent: the version and short description fill two
 * text views, one button hands control to a caller-supplied listener and the other cancels the
 * dialog. The caller constructs it, optionally sets the listener, calls builder() to inflate the
 * layout and create the Dialog, then calls show(). show() and cancle() use the dialog that
 * builder() creates, so they must come after it.
 */
package com.hz.browser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.browser.R;
import com.hz.browser.event.UpdateEvent;

public class UpdateNorDialog {

    private    UpdateEvent updateEvent;
    private Context   context;
    private TextView tv_to_update, tv_cancle_update, tv_app_version, tv_update_desc;
    private RelativeLayout rl_update_dialog;
    public DialogClickListener dialogClickListener;
    private Dialog dialog;

    public UpdateNorDialog(Context context, UpdateEvent updateEvent) {
        this.context = context;
        this.updateEvent = updateEvent;
    }

    public UpdateNorDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_nor, null);
        // 获取自定义Dialog布局中的控件
        rl_update_dialog = (RelativeLayout) view.findViewById(R.id.rl_update_dialog);
        tv_to_update = (TextView) view.findViewById(R.id.tv_to_update);
        tv_cancle_update = (TextView) view.findViewById(R.id.tv_cancle_update);
        tv_app_version = (TextView) view.findViewById(R.id.tv_app_version);
        tv_update_desc = (TextView) view.findViewById(R.id.tv_update_desc);
        // An empty or null version shows nothing; otherwise it gets a prefix, so "2.1" becomes
        // "V2.1".
        tv_app_version.setText(!TextUtils.isEmpty(updateEvent.getAppVersion()) ? "V" + updateEvent.getAppVersion() : "");
        tv_update_desc.setText(!TextUtils.isEmpty(updateEvent.getAppUpdateShortDesc()) ? updateEvent.getAppUpdateShortDesc() : "");
        tv_to_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set after builder(). The dialog
                // is not dismissed here; the listener can do that through cancle().
                if (dialogClickListener != null)
                dialogClickListener.ok();
            }
        });
        tv_cancle_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(view);
        // Gives rl_update_dialog wrap-content FrameLayout params after setContentView has attached
        // the view, so it sizes to its contents.
        rl_update_dialog.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void cancle() {
        dialog.cancel();
    }

    public interface DialogClickListener {
        void ok();
    }

    public void setDialogClickListener(DialogClickListener listener) {
        dialogClickListener = listener;
    }
}
