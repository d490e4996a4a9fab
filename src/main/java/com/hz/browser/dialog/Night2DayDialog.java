/*
 * Shows a full-screen dialog that cannot be cancelled, holding an image that slides right and then
 * closes the dialog by itself. Callers run builder(), which already shows the window, and then
 * startAnim(). After a one-second wait the image moves three quarters of its width over 1.5 s and
 * stays at its end position; 300 ms later the dialog is cancelled.
 */
package com.hz.browser.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.hz.browser.R;
import com.hz.frame.util.LogUtil;

public class Night2DayDialog {
    private Context context;
    private AlertDialog alertDialog;
    ImageView iv_anim;

    /**
     * Length of the slide in milliseconds, set on the whole AnimationSet.
     */
    private static final long anim_duration = 1500;
    /**
     * Pause in milliseconds between the end of the slide and cancelling the dialog.
     */
    private static final long finsh_delay = 300;


    public Night2DayDialog(Context context) {
        this.context = context;
    }

    public Night2DayDialog builder() {
        alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.mycustom_dialog)).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setWindowAnimations(R.style.mystyle);//添加动画
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置窗口高度为充满全屏
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // 将窗口放在屏幕正中间
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setContentView(R.layout.activity_night2day);
        iv_anim = (ImageView) window.findViewById(R.id.iv_anim);
        return this;
    }

    public void show() {
        alertDialog.show();
    }

    public void startAnim() {
        LogUtil.logE("22222222222222");
        // The one-second delay gives the image time to be laid out. Before layout getWidth()
        // returns 0 and the slide would cover no distance.
        iv_anim.postDelayed( new Runnable() {
            @Override
            public void run() {
                initAnim(iv_anim.getWidth());
            }
        },1000);
    }

    private void initAnim(final int width) {
        AnimationSet animationSet = new AnimationSet(true);

        // Moves from x offset 0 to three quarters of the width using integer division: a width of
        // 400 gives 300 px, and a width of 3 gives 2.
        TranslateAnimation trananim = new TranslateAnimation(0, width * 3 / 4, 0, 0);
        trananim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // new Handler() binds to the looper of the thread running the animation callback,
                // which is the UI thread, so cancle() runs on that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cancle();
                    }
                }, finsh_delay);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animationSet.addAnimation(trananim);
        animationSet.setDuration(anim_duration);
        // fillAfter keeps the image at its end position during the 300 ms wait instead of snapping
        // back.
        animationSet.setFillAfter(true);

        iv_anim.startAnimation(animationSet);
    }

    public void cancle() {
        alertDialog.cancel();
    }
}
