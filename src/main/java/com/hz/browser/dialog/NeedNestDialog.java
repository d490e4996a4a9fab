/*
 * Shows a notice dialog that cannot be cancelled. Its only button closes it and then opens a
 * UseNoticeDialog with the same context. builder() inflates the layout and creates the dialog, so
 * it must run before show() or cancle().
 */
package com.hz.browser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hz.browser.R;

public class NeedNestDialog {
    private Context context;
    private Dialog dialog;
    private CardView cardView;
    private TextView okTv;

    public NeedNestDialog(Context context) {
        this.context = context;
    }

    public NeedNestDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_need_nest, null);
        cardView = (CardView) view.findViewById(R.id.cardView);
        okTv = (TextView) view.findViewById(R.id.tv_ok);
        okTv.setBackgroundResource(R.drawable.btn_day_dialog_item);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first means this dialog is already gone when the next dialog appears.
                cancle();
                new UseNoticeDialog(context).builder().show();
            }
        });
        // Because the dialog is not cancelable, the back key and outside taps cannot dismiss it,
        // so the OK button is the only way to close it.
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        // Gives the card wrap-content FrameLayout params, so it sizes to its content.
        cardView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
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

        void cancle();
    }

    public DialogClickListener dialogClickListener;

    public void setDialogClickListener(DialogClickListener listener) {
        this.dialogClickListener = listener;
    }
}
