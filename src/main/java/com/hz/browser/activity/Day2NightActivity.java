/*
 * Plays a short full-screen transition that slides an image sideways and then closes itself.
 * startActivity launches it for a result with no window animation. onCreate removes the title and
 * status bar and binds the image, and once the image is laid out its width sets the slide
 * distance. When the slide ends, a short delay runs before finish. The back key is swallowed, so
 * the page cannot be left early.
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

/**
 * 描述：日夜转换过渡动画
 */
public class Day2NightActivity extends AppCompatActivity {

  /**
   * Slide length in milliseconds. Together with the 300 ms finish delay, the page stays open about
   * 1.8 s.
   */
  private static final long anim_duration = 1500;

  private static final long finsh_delay = 300;

  @BindView(R.id.iv_anim) ImageView iv_anim;

  public static void startActivity(Activity mContext) {
    // The caller receives the result under request code 1026. The zero transitions switch off the
    // default window animation for the opening.
    mContext.startActivityForResult(new Intent(mContext, Day2NightActivity.class), 1026);
    mContext.overridePendingTransition(0, 0);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

    setContentView(R.layout.activity_day2night);
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    // Posting defers the work until after layout, when getWidth returns the real width instead of
    // 0.
    iv_anim.post(new Runnable() {
      @Override public void run() {
        initAnim(iv_anim.getWidth());
      }
    });
  }

  private void initAnim(int width) {
    AnimationSet animationSet = new AnimationSet(true);
    // Moves the image right by three quarters of its own width, for example 300 px for a 400 px
    // image. Integer division drops any remainder.
    TranslateAnimation transAnim = new TranslateAnimation(0, width * 3 / 4, 0, 0);
    transAnim.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation p0) {

      }

      @Override public void onAnimationEnd(Animation p0) {
        //自动返回前一个Activity
        new Handler().postDelayed(new Runnable() {
          @Override public void run() {
            finish();
            overridePendingTransition(0, 0);
          }
        }, finsh_delay);
      }

      @Override public void onAnimationRepeat(Animation p0) {

      }
    });
    animationSet.addAnimation(transAnim);
    animationSet.setDuration(anim_duration);
    // Keeps the image at its end position during the finish delay instead of jumping back.
    animationSet.setFillAfter(true);
    iv_anim.startAnimation(animationSet);
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // 屏蔽返回键
    return keyCode == KeyEvent.KEYCODE_BACK;
  }
}
