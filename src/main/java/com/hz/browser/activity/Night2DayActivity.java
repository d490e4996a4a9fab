/*
 * Shows a full-screen screen without a title that slides one image to the right and then closes
 * itself, with transitions off on the way in and out. onCreate binds the image, and initView waits
 * for layout so the width is known. initAnim runs the slide, and its end callback finishes the
 * activity after a short pause. Back is swallowed meanwhile so the sequence cannot be cut short by
 * it.
 */
package com.hz.browser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hz.browser.R;

public class Night2DayActivity extends AppCompatActivity {

    /**
     * Both values are milliseconds: the pause after the slide ends and the slide's own length.
     */
    private static final long finsh_delay = 300;
    private static final long anim_duration = 1500;
    @BindView(R.id.iv_anim)
    ImageView iv_anim;

    /**
     * The caller receives request code 1026 in onActivityResult when this screen finishes.
     * Passing 0, 0 turns off the opening transition so the animation appears at once.
     */
    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, Night2DayActivity.class);
        context.startActivityForResult(intent, 1026);
        context.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置activity全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_night2day);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Posting defers the read until after layout, when getWidth returns the measured size
        // instead of 0.
        iv_anim.post(new Runnable() {
            @Override
            public void run() {
                initAnim(iv_anim.getWidth());
            }
        });
    }

    private void initAnim(int width) {
        AnimationSet mAnimationSet = new AnimationSet(true);
        // Moves only along x, by three quarters of the width with integer math; a 1080 px wide
        // image ends 1080*3/4 = 810 px to the right.
        TranslateAnimation mTranslateAnimationRight0 = new TranslateAnimation(0, width * 3 / 4, 0, 0);

        mTranslateAnimationRight0.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(0, 0);
                    }
                }, finsh_delay);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        //添加动画到动画集合类中
        mAnimationSet.addAnimation(mTranslateAnimationRight0);
        // The duration set on the set applies to its child as well, giving a 1500 ms slide.
        mAnimationSet.setDuration(anim_duration);

        // Keeps the image at its end position during the 300 ms wait before finish.
        mAnimationSet.setFillAfter(true);
        //开启动画
        iv_anim.startAnimation(mAnimationSet);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false for other keys reports them unhandled without passing them to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return false;
        }
    }
}
