/*
 * A builder-style wrapper around a Dialog with a spinner, a state icon and a tip text. The cancel
 * and message-visibility setters must be called before builder(), which inflates dialog_loading,
 * finds the views and applies those flags. show, cancle, setTip, setMessage and setLoadState all
 * use the dialog or views made in builder, so they need builder() first. setLoadState swaps the
 * spinner for a success or failure icon, and both of those states close the dialog one second
 * later. Only success then calls the BackListener.
 */
package com.hz.browser.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hz.browser.R;

public class LoadingDialog {
    private Context context;
    private Dialog dialog;

    ProgressBar progressBar_load;
    TextView msgText;

    private boolean isCancelOutside = false;//点击外部可否取消
    private boolean isCancelable = false;
    private String message;
    private boolean isShowMessage = true;

    ImageView iv_load_state;

    /**
     * 加载成功
     */
    public static final int Load_success = 2;
    /**
     * 加载失败
     */
    public static final int Load_fail = 3;
    /**
     * 正在加载
     */
    public static final int Loading = 1;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    /**
     * Writes straight to msgText, so this throws if called before builder(), unlike the other
     * setters.
     */
    public LoadingDialog setMessage(String msg) {
        message = msg;
        msgText.setText(msg);
        return this;
    }

    /**
     * Read only inside builder(), so changing it afterwards has no effect.
     */
    public LoadingDialog setShowMessage(boolean b) {
        isShowMessage = b;
        return this;
    }

    public LoadingDialog setCancelable(boolean b) {
        isCancelable = b;
        return this;
    }

    public LoadingDialog setCancelOutside(boolean b) {
        isCancelOutside = b;
        return this;
    }

    public LoadingDialog builder() {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(view);

        msgText = view.findViewById(R.id.tipTextView);
        progressBar_load = view.findViewById(R.id.progressBar_load);
        iv_load_state = view.findViewById(R.id.iv_load_state);

        if (isShowMessage) {
            msgText.setVisibility(View.VISIBLE);
        } else {
            msgText.setVisibility(View.GONE);
        }

        dialog.setContentView(view);
        // Both flags are false by default, so neither the back key nor a tap outside closes the
        // dialog.
        dialog.setCancelable(isCancelable);
        dialog.setCanceledOnTouchOutside(isCancelOutside);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void cancle() {
        dialog.cancel();
    }

    public void setTip(String msg) {
        msgText.setText(msg);
    }

    /**
     * Values other than Loading, Load_success and Load_fail are ignored and leave the views as
     * they are.
     */
    public void setLoadState(int loadState) {
        switch (loadState) {
            case Loading:
                progressBar_load.setVisibility(View.VISIBLE);
                iv_load_state.setVisibility(View.GONE);
                break;
            case Load_success:
                progressBar_load.setVisibility(View.GONE);
                iv_load_state.setVisibility(View.VISIBLE);
                iv_load_state.setImageResource(R.drawable.set_feedback_succes);
                successDelayed();
                break;
            case Load_fail:
                progressBar_load.setVisibility(View.GONE);
                iv_load_state.setVisibility(View.VISIBLE);
                iv_load_state.setImageResource(R.drawable.set_feedback_faile);
                failDelayed();
                break;
        }

    }

    private void successDelayed() {
        // new Handler() binds to the calling thread's Looper, so setLoadState with a result state
        // must be called on a thread that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The dialog is cancelled before success() is called, so the callback runs with
                // the dialog already closing.
                cancle();
                if (backListener != null) {
                    backListener.success();
                }
            }
        }, 1000);
    }

    private void failDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Failure only closes the dialog; no listener is called.
                cancle();
            }
        }, 1000);
    }

    public interface BackListener {
        void success();
    }

    private BackListener backListener;

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }
}
