/*
 * Bottom-sheet dialog offering to clear history from the last hour, from today, or all of it, and
 * reporting the choice through ClickBack. builder() creates and shows the dialog, anchors it
 * full-width at the bottom with a window animation, loads the layout, and styles all four rows for
 * day or night mode; show() only re-displays it. Each choice calls its callback, if one is set,
 * and then dismisses; the cancel row only dismisses.
 */
package com.hz.browser.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hz.browser.R;
import com.hz.frame.util.SpUtils;

/**
 * 清空历史记录弹窗
 */

public class ClearHistoryDiaog implements View.OnClickListener {
    private Context context;
    private AlertDialog alertDialog;
    private TextView tv_one_hours,
            tv_today,
            tv_all,
            tv_cancle_dialog;
    /**
     * Read once in the constructor, so a mode change after construction does not restyle this
     * dialog.
     */
    private int dayNightMode;


    public ClearHistoryDiaog(Context context) {
        this.context = context;
        dayNightMode = SpUtils.getInstance(context).getInt("dayNightMode", 0);

    }

    public ClearHistoryDiaog builder() {
        // 获取Dialog布局
        alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.mycustom_dialog)).create();
        // The window is only configured after show(), so builder() already puts the dialog on
        // screen.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setWindowAnimations(R.style.mystyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Bottom gravity with MATCH_PARENT width makes the dialog span the bottom edge of the
        // screen.
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_clear_history);
        tv_one_hours = (TextView) window.findViewById(R.id.tv_one_hours);
        tv_today = (TextView) window.findViewById(R.id.tv_today);
        tv_all = (TextView) window.findViewById(R.id.tv_all);
        tv_cancle_dialog = (TextView) window.findViewById(R.id.tv_cancle_dialog);

        tv_one_hours.setOnClickListener(this);
        tv_today.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_cancle_dialog.setOnClickListener(this);
        // 0, also the default when nothing is stored, selects day backgrounds; every other value
        // selects night ones.
        if (dayNightMode == 0) {//白昼
            tv_one_hours.setBackgroundResource(R.drawable.btn_day_dialog_item);
            tv_today.setBackgroundResource(R.drawable.btn_day_dialog_item);
            tv_all.setBackgroundResource(R.drawable.btn_day_dialog_item);
            tv_cancle_dialog.setBackgroundResource(R.drawable.btn_day_dialog_item);
        } else {//黑夜
            tv_one_hours.setBackgroundResource(R.drawable.btn_night_dialog_item);
            tv_today.setBackgroundResource(R.drawable.btn_night_dialog_item);
            tv_all.setBackgroundResource(R.drawable.btn_night_dialog_item);
            tv_cancle_dialog.setBackgroundResource(R.drawable.btn_night_dialog_item);
        }
        return this;
    }


    public void show() {
        alertDialog.show();
    }

    /**
     * dismiss() rather than cancel(), so any cancel listener on the alert is not triggered by
     * these closes.
     */
    public void cancle() {
        alertDialog.dismiss();

    }

    @Override

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_one_hours: //一个小时之内
                // The callback runs before the dialog is dismissed, and is skipped when no
                // ClickBack has been set.
                if (clickBack != null) {
                    clickBack.oneHours();
                }
                cancle();
                break;
            case R.id.tv_today://今天
                if (clickBack != null) {
                    clickBack.today();
                }
                cancle();
                break;
            case R.id.tv_all://全部

                if (clickBack != null) {
                    clickBack.allHistory();
                }
                cancle();
                break;
            case R.id.tv_cancle_dialog:
                cancle();
                break;
        }
    }

    //点击回调接口
    public interface ClickBack {
        void oneHours();

        void today();

        void allHistory();
    }
    /**
     * Public, so it can also be assigned directly instead of through setClickBackListener.
     */
    public ClickBack clickBack;

    public void setClickBackListener(ClickBack clickBack) {
        this.clickBack = clickBack;
    }

}
