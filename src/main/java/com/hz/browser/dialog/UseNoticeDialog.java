/*
 * Presents the terms-and-privacy notice from the use_notice string and turns the two agreement
 * titles inside it into links that open their web pages in H5Activity. builder() inflates the
 * layout, builds the linked text and wires both buttons; show() must follow it because the Dialog
 * is created there. Accepting records acceptAgreement as true in SpUtils before calling the
 * listener's ok(). Declining cancels the dialog, calls the listener's cancle() and opens a
 * NeedNestDialog. The back key cannot dismiss the dialog, so one of the buttons must be pressed.
 */
package com.hz.browser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hz.browser.R;
import com.hz.browser.activity.H5Activity;
import com.hz.frame.base.BaseUrl;
import com.hz.frame.util.SpUtils;

/**
 * 隐私保护协议
 */
public class UseNoticeDialog {
    /**
     * Must match text in use_notice exactly, because both constants are searched for in that
     * string to place the link spans.
     */
    private static final String PRIVACY_QIU_QIU = "《晶源浏览器软件许可协议》";
    private static final String PRIVACY_STATE = "《隐私政策》";
    private Context context;
    private String content;
    private TextView contentTv;
    private Dialog dialog;
    private TextView okTv;
    private TextView cancleTv;
    public DialogClickListener dialogClickListener;

    public interface DialogClickListener {
        void ok();

        void cancle();
    }

    public UseNoticeDialog(Context context) {
        this.context = context;
    }

    public UseNoticeDialog builder() {
        content = context.getString(R.string.use_notice);
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_use_notice, null);

        // 获取自定义Dialog布局中的控件
        contentTv = (TextView) view.findViewById(R.id.contentTv);
        cancleTv = (TextView) view.findViewById(R.id.tv_cancle);
        okTv = (TextView) view.findViewById(R.id.tv_ok);
        cancleTv.setBackgroundResource(R.drawable.btn_day_dialog_item);
        okTv.setBackgroundResource(R.drawable.btn_day_dialog_item);
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        // The first and last occurrences are linked, so a title written twice gets two links, and
        // a title written once gets both spans over the same range. Each title must appear at
        // least once, since a missing one gives -1 and setSpan rejects a negative start.
        int clickQiu = content.indexOf(PRIVACY_QIU_QIU);
        int clickQiu_1 = content.lastIndexOf(PRIVACY_QIU_QIU);
        int clickState = content.indexOf(PRIVACY_STATE);
        int clickState_1 = content.lastIndexOf(PRIVACY_STATE);
        // LinkMovementMethod routes taps on the ClickableSpans to their onClick; without it the
        // links would not respond.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        style.setSpan(new TextClick1(), clickQiu, clickQiu + PRIVACY_QIU_QIU.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字点击
        style.setSpan(new TextClick1(), clickQiu_1, clickQiu_1 + PRIVACY_QIU_QIU.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字点击
        style.setSpan(new TextClick2(), clickState, clickState + PRIVACY_STATE.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字点击
        style.setSpan(new TextClick2(), clickState_1, clickState_1 + PRIVACY_STATE.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字点击
        contentTv.setText(style);
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancle();
                if (dialogClickListener != null) {
                    dialogClickListener.cancle();
                }
                // Opened only after this dialog is cancelled and the listener has been notified.
                new NeedNestDialog(context).builder().show();
            }
        });
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancle();
                // Saved before ok() runs, so the listener already sees the accepted flag.
                SpUtils.getInstance(context).setBoolean("acceptAgreement", true);
                if (dialogClickListener != null) {
                    dialogClickListener.ok();
                }
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void cancle() {
        dialog.cancel();
    }

    public void setDialogClickListener(DialogClickListener listener) {
        dialogClickListener = listener;
    }

    private class TextClick1 extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            H5Activity.startActivity(context,context.getString(R.string.protocol_title), BaseUrl.SERVER_URL + "/copyright.html");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super.updateDrawState is not called, so the default link colour and underline are
            // never applied; only this colour is set.
            ds.setColor(Color.parseColor("#2693ff"));   //去掉下划线
        }
    }

    private class TextClick2 extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            H5Activity.startActivity(context,context.getString(R.string.privacy_statement_title), BaseUrl.SERVER_URL + "/privacy.html");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#2693ff"));    //去掉下划线
        }
    }
}
