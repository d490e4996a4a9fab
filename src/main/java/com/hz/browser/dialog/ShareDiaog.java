/*
 * Builds a bottom share sheet with platform items, a copy-link item and a cancel item, all styled
 * from the day or night mode read once at construction. builder must run first, because it creates
 * and shows the dialog and finds the copy-link view that setCanCopy and setCopyVisable use; those
 * methods return this for chaining. A tap on any item dismisses the dialog and then dispatches on
 * the view id to the ShareClickListener, if one is set; cancel only dismisses.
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
 * 底部分享弹窗：五个平台和复制链接。每一项都先关闭弹窗再回调。
 */
public class ShareDiaog implements View.OnClickListener {
    private Context context;
    private AlertDialog alertDialog;
    private TextView tv_copy_link;
    private int dayNightMode;

    public ShareDiaog(Context context) {
        this.context = context;
        // 0 日间，其他为夜间
        dayNightMode = SpUtils.getInstance(context).getInt("dayNightMode", 0);
    }

    public ShareDiaog builder() {
        // The ContextThemeWrapper applies mycustom_dialog to the dialog window.
        alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.mycustom_dialog)).create();
        // 先 show 再设置内容，否则会被 AlertDialog 自己的布局替换
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setWindowAnimations(R.style.mystyle);
        // With the decor padding removed, the MATCH_PARENT width spans the screen from edge to
        // edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_share);
        tv_copy_link = (TextView) window.findViewById(R.id.tv_copy_link);

        // Cancel is in this list only to get the click listener and the colours; the switch in
        // onClick has no case for it, so it just dismisses.
        int[] items = {R.id.tv_share_wechat, R.id.tv_share_pyq, R.id.tv_share_qq, R.id.tv_share_qzone,
                R.id.tv_share_weibo, R.id.tv_copy_link, R.id.tv_share_cancle};
        for (int id : items) {
            TextView item = (TextView) window.findViewById(id);
            item.setOnClickListener(this);
            item.setBackgroundResource(dayNightMode == 0 ? R.drawable.btn_day_dialog_item : R.drawable.btn_night_dialog_item);
            item.setTextColor(context.getResources().getColor(dayNightMode == 0 ? R.color.day_main_text : R.color.night_main_text));
        }
        // Root and divider colours follow the same mode as the items, so the whole sheet matches.
        window.findViewById(R.id.ll_share_root).setBackgroundColor(context.getResources()
                .getColor(dayNightMode == 0 ? R.color.day_dialog_cancle_bg : R.color.night_dialog_cancle_bg));
        window.findViewById(R.id.view_share_line).setBackgroundColor(context.getResources()
                .getColor(dayNightMode == 0 ? R.color.day_dialog_cancle_line : R.color.night_dialog_cancle_line));
        return this;
    }

    /**
     * false 时复制链接置灰且不可点（首页没有可复制的网址）
     */
    public ShareDiaog setCanCopy(boolean canCopy) {
        // Disabling stops clicks on the item; the grey colour is applied only when copying is
        // turned off.
        tv_copy_link.setEnabled(canCopy);
        if (!canCopy) {
            tv_copy_link.setTextColor(context.getResources().getColor(dayNightMode == 0 ? R.color.color_day_disable : R.color.color_night_disable));
        }
        return this;
    }

    public ShareDiaog setCopyVisable(int visibility) {
        tv_copy_link.setVisibility(visibility);
        return this;
    }

    public void show() {
        // builder already shows the dialog once, so this is for showing it again after it was
        // dismissed.
        alertDialog.show();
    }

    public void cancle() {
        alertDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        cancle();
        // 监听在 show 之后才设置，所以点击时再读取
        if (shareClickListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_share_wechat:
                shareClickListener.shareWechat();
                break;
            case R.id.tv_share_pyq:
                shareClickListener.sharePyq();
                break;
            case R.id.tv_share_qq:
                shareClickListener.shareQQ();
                break;
            case R.id.tv_share_qzone:
                shareClickListener.shareQzone();
                break;
            case R.id.tv_share_weibo:
                shareClickListener.shareWeibo();
                break;
            case R.id.tv_copy_link:
                shareClickListener.copyLink();
                break;
        }
    }

    private ShareClickListener shareClickListener;

    public void setShareClickListener(ShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    public interface ShareClickListener {
        void shareWechat();

        void sharePyq();

        void shareQQ();

        void shareQzone();

        void shareWeibo();

        void copyLink();
    }
}
