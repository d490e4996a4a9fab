/*
 * Shows a full-screen splash while startup requests run, then opens MainActivity with no
 * transition animation and finishes itself. onCreate fires the config, main-info, error-log and
 * search-config requests and schedules the first MESSAGE_ENTER tick. The main-looper handler and
 * the config callback's after() share canEnter and isEnter, and either of them may call enter().
 * The splash stays at least SHOW_TIEM, and if after() never comes it stays about twice that.
 */
package com.hz.browser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.WindowManager;

import com.hz.browser.HzApplication;
import com.hz.browser.R;
import com.hz.browser.model.WeatherModel;
import com.hz.browser.task.AppConfigTaskTask;
import com.hz.browser.task.ErrorLogTask;
import com.hz.browser.task.GetAllChannelTask;
import com.hz.browser.task.GetSearchConfigTask;
import com.hz.browser.task.GetWeatherTask;
import com.hz.browser.task.MainInfoTask;
import com.hz.browser.util.ACacheUtils;
import com.hz.frame.util.LogUtil;
import com.hz.frame.util.SpUtils;

public class SplashActivity extends AppCompatActivity {

    private static final int MESSAGE_ENTER = 1001;
    private static final long SHOW_TIEM = 2000l;
    /**
     * Set by whichever comes first, the first timer tick or the config callback's after(); the
     * second of the two then enters.
     */
    private boolean canEnter = false; //是否可进入主界面
    /**
     * Keeps after() from calling enter() again once the main screen has been opened.
     */
    private boolean isEnter = false; //是否已经进入主界面

    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MESSAGE_ENTER:
                    // Trace with SHOW_TIEM of 2 s: if after() arrives at 1 s, canEnter is already
                    // true at the 2 s tick, so the app enters then. If after() arrives at 3 s, the
                    // 2 s tick has set canEnter, so after() enters at once. With no after(), the
                    // second tick at 4 s enters.
                    if (canEnter){ //已可以进入
                        enter();
                    }else{ //尚不可进入，再等待一段时间
                        canEnter = true;
                        mHandler.sendEmptyMessageDelayed(MESSAGE_ENTER,SHOW_TIEM);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //请求数据
        initData();
        mHandler.sendEmptyMessageDelayed(MESSAGE_ENTER,SHOW_TIEM);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending tick so the handler does not start MainActivity after this activity is
        // gone.
        mHandler.removeMessages(MESSAGE_ENTER);
        super.onDestroy();
    }

    private void enter() {
        // 已离开启动页（如按了返回）就不再进入
        if (isFinishing()) {
            return;
        }
        isEnter = true;
        // Removes a still-pending tick so a later tick cannot start MainActivity a second time.
        mHandler.removeMessages(MESSAGE_ENTER);
        startActivity(new Intent(SplashActivity.this,MainActivity.class));
        // Zero resources turn off both the enter and the exit animation.
        overridePendingTransition(0,0);
        finish();
    }

    /**
     * 初始化数据
     */
    private void initData(){
        new AppConfigTaskTask(this, new AppConfigTaskTask.RequestBack() {
            @Override
            public void success() {
                LogUtil.logE("success =============================");
            }

            @Override
            public void fail(String msg) {
                LogUtil.logE("msg =============================");
            }

            @Override
            public void after() {
                LogUtil.logE("after =============================");
                initWeather();
                new GetAllChannelTask(SplashActivity.this).request();//获取所有的频道的标签
                // Enters immediately only when the timer has already passed its first tick;
                // otherwise setting canEnter lets the next tick enter.
                if(canEnter && !isEnter){
                    enter();
                }
                canEnter = true;
            }

            @Override
            public void lastestFiter(String version, String downUrl) {
                LogUtil.logE("lastestFiter version=="+version+"   downUrl=="+downUrl);
                // The filter version and download URL are handed to the application, which
                // initialises ad-block data from them.
                HzApplication.getInstance().initAdBlockData(version,downUrl);
            }
        }).request();
        // These requests run alongside the config request, and entering never waits for their
        // results.
        new MainInfoTask(this).request();
        new ErrorLogTask(this).request();
        new GetSearchConfigTask().request();
    }


    private void initWeather(){
        // An empty stored area name makes the weather request run without a city argument;
        // otherwise the stored value is passed.
        String cityPcode =  SpUtils.getInstance(this).getString("AreaNameEn","");
        if(TextUtils.isEmpty(cityPcode)){
            new GetWeatherTask(this, new GetWeatherTask.RequestBack() {
                @Override
                public void success(WeatherModel weatherModel) {
                    // The fetched model is cached under "weather" with 600 as the lifetime
                    // argument; a failure leaves the cache as it is.
                    ACacheUtils.put("weather",weatherModel,600);
                }

                @Override
                public void fail(String msg) {
                    //获取失败
                }
            }).request();
        }else{
            new GetWeatherTask(this, new GetWeatherTask.RequestBack() {
                @Override
                public void success(WeatherModel weatherModel) {
                    ACacheUtils.put("weather",weatherModel,600);
                }

                @Override
                public void fail(String msg) {
                    //获取失败
                }
            }).request(cityPcode);
        }
    }


}
