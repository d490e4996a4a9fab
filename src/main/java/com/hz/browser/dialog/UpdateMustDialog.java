/*
 * Shows an update dialog that cannot be cancelled, filled from an UpdateEvent, with one button
 * whose tap is only passed on to a DialogClickListener. builder() must run before show() or
 * cancle(). The dialog stays open until the caller calls cancle(), since neither the button nor
 * the back key closes it.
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

public class UpdateMustDialog {
    private Context context;
    private Dialog dialog;
    private UpdateEvent updateEvent;
    private RelativeLayout rl_update_dialog;
    private TextView tv_update_now;
    private TextView tv_update_desc;
    private TextView tv_app_version;

    public UpdateMustDialog(Context context, UpdateEvent updateEvent) {
        this.context = context;
        this.updateEvent = updateEvent;
    }

    public UpdateMustDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_must, null);
        rl_update_dialog = (RelativeLayout) view.findViewById(R.id.rl_update_dialog);
        tv_update_now = (TextView) view.findViewById(R.id.tv_update_now);
        tv_update_desc = (TextView) view.findViewById(R.id.tv_update_desc);
        tv_app_version = (TextView) view.findViewById(R.id.tv_app_version);
        tv_update_desc = (TextView) view.findViewById(R.id.tv_update_desc);
        // Prefixes the version with V, so 2.1 shows as V2.1; a null or empty version leaves the
        // field blank.
        tv_app_version.setText(!TextUtils.isEmpty(updateEvent.getAppVersion()) ? "V" + updateEvent.getAppVersion() : "");
        // A null or empty description is shown as empty text.
        tv_update_desc.setText(!TextUtils.isEmpty(updateEvent.getAppUpdateShortDesc()) ? updateEvent.getAppUpdateShortDesc() : "");
        tv_update_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set the tap does nothing, and in either case the dialog is not
                // cancelled here.
                if (dialogClickListener != null) {
                    dialogClickListener.ok();
                }
            }
        });

        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(false);
        // 设置布局
        dialog.setContentView(view);
        rl_update_dialog.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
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

    public DialogClickListener dialogClickListener;

    public void setDialogClickListener(DialogClickListener listener) {
        this.dialogClickListener = listener;
    }
}
