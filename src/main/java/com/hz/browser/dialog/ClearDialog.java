/*
 * Two-button confirmation dialog built from a CardView layout. The text setters only store
 * strings, so they must be called before builder(), which copies them into the views, picks day or
 * night button backgrounds and wires both buttons; show() needs builder() first. Either button
 * closes the dialog before telling DialogClickListener which one was pressed.
 */
package com.hz.browser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hz.browser.R;
import com.hz.frame.util.SpUtils;

public class ClearDialog {

    private Context context;
    private Dialog dialog;
    private CardView cardView;
    private TextView contentTv, //退出公共内容
            cancleTv, //退出内容取消
            okTv;//退出内容确认
    private Display display;
    /**
     * Button labels default to 取消 and 确认; content has no default, so unset or empty content keeps
     * the layout's own text.
     */
    private String content,
            cancle = "取消",
            ok = "确认";

    public ClearDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public ClearDialog setContent(String content) {
        this.content = content;

        return this;
    }

    public ClearDialog setCancle(String cancle) {
        this.cancle = cancle;

        return this;
    }

    public ClearDialog setOk(String ok) {
        this.ok = ok;

        return this;
    }

    public ClearDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_clear, null);
        cardView = (CardView) view.findViewById(R.id.cardView);
        contentTv = (TextView) view.findViewById(R.id.tv_dialog_content);

        cancleTv = (TextView) view.findViewById(R.id.tv_cancle);

        okTv = (TextView) view.findViewById(R.id.tv_ok);

        // Each label is applied only when non-empty, so passing null or an empty string keeps the
        // layout's text instead of blanking the view.
        if (!TextUtils.isEmpty(content))
            contentTv.setText(content);


        if (!TextUtils.isEmpty(cancle))
            cancleTv.setText(cancle);


        if (!TextUtils.isEmpty(ok))
            okTv.setText(ok);
        // Mode 0, also the default when nothing is stored, means day backgrounds; any other stored
        // value selects night backgrounds.
        int dayNightMode = SpUtils.getInstance(context).getInt("dayNightMode", 0);
        if (dayNightMode == 0) {
            cancleTv.setBackgroundResource(R.drawable.btn_day_dialog_item);
            okTv.setBackgroundResource(R.drawable.btn_day_dialog_item);

        } else {
            cancleTv.setBackgroundResource(R.drawable.btn_night_dialog_item);
            okTv.setBackgroundResource(R.drawable.btn_night_dialog_item);

        }


        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing comes before the callback, and the callback is skipped when no listener
                // is set.
                cancle();

                if (dialogClickListener != null) {
                    dialogClickListener.cancle();
                }
            }
        });


        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancle();
                if (dialogClickListener != null) {
                    dialogClickListener.ok();
                }
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(view);
        // Resetting the card to wrap content on both axes sizes it to its content, replacing
        // whatever layout params it was inflated with.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(params);

        return this;
    }


    public void show() {
        dialog.show();
    }

    public void cancle() {
        dialog.cancel();

    }

    //点击回调接口
    public interface DialogClickListener {
        void cancle();

        void ok();
    }
    /**
     * Public field, so callers may assign it directly as well as through setDialogClickListener.
     */
    public DialogClickListener dialogClickListener;

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

}
