/*
 * Full-screen, non-cancelable dialog that slides an image across to mark the day/night switch and
 * then closes itself. builder() must run before startAnim(), since it creates and shows the dialog
 * and looks up iv_anim. startAnim() waits 1000 ms and then runs a 1500 ms slide of the image. The
 * dialog is cancelled 300 ms after the slide ends, about 2.8 s in all.
 */
package com.hz.browser.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.hz.browser.R;
import com.hz.frame.util.LogUtil;

public class Day2NightDialog {

    private Context context;
    private AlertDialog alertDialog;
    ImageView iv_anim;
    private static final long anim_duration = 1500;//动画时间
    private static final long finsh_delay = 300;//动画结束做操作延迟时间


    public Day2NightDialog(Context context) {
        this.context = context;
    }

    public Day2NightDialog builder() {
        // 获取Dialog布局
        alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.mycustom_dialog)).create();
        // Back presses and outside taps are ignored, so the dialog closes only through cancle(),
        // normally from the animation end.
        alertDialog.setCancelable(false);//点击外部无响应
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setWindowAnimations(R.style.mystyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Both dimensions are MATCH_PARENT, so the dialog covers the screen.
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setContentView(R.layout.activity_day2night);
        iv_anim = (ImageView) window.findViewById(R.id.iv_anim);
        return this;
    }


    public void show() {
        alertDialog.show();
    }

    /**
     * 开始动画
     */
    public void startAnim() {
        LogUtil.logE("22222222222222");
        // The 1000 ms delay lets iv_anim be laid out first; read earlier, its width could still be
        // 0, which would give a zero-length slide.
        iv_anim.postDelayed(new Runnable() {
            @Override
            public void run() {
                initAnim(iv_anim.getWidth());
            }
        }, 1000);
    }

    /**
     * 初始化动画
     * @param transWidth
     */
    private void initAnim(int transWidth) {

        AnimationSet animSet = new AnimationSet(true);//初始化
        // Slides horizontally by three quarters of the image width using integer math; for
        // example, a width of 401 gives 401*3/4 = 300 pixels.
        TranslateAnimation translateAnim = new TranslateAnimation(
                0f, transWidth * 3 / 4, 0F,
                0f);
        translateAnim
                .setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cancle();
                            }
                        }, finsh_delay);
                    }

                });
        animSet.addAnimation(translateAnim);
        animSet.setDuration(anim_duration);
        // Keeps the image at its end position until the dialog closes instead of snapping back.
        animSet.setFillAfter(true);
        iv_anim.startAnimation(animSet);

    }


    public void cancle() {
        alertDialog.cancel();

    }

}
