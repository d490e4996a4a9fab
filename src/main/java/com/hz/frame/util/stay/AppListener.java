/*
 * Tracks whether the app has any started activity, using lifecycle callbacks that init registers
 * on the Application. A counter rises in onActivityStarted and falls in onActivityStopped. The
 * listener hears forground when the count goes from 0 to 1 and background when it returns to 0.
 * onActivityResumed also records the latest resumed activity and sets the foreground flag.
 */
package com.hz.frame.util.stay;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * APP 是否前台运行管理器
 */
public class AppListener implements Application.ActivityLifecycleCallbacks {
    private static AppListener appListener;

    public interface OnGroundListener{
        void forground();
        void background();
    }

    public OnGroundListener onGroundListener;

    //在Application调用init，注册生命周期回调
    public static AppListener init(Application application){
        if (appListener == null){
            appListener = new AppListener();
        }
        // init must run from the Application before any activity starts; activities started
        // earlier are never counted.
        application.registerActivityLifecycleCallbacks(appListener);
        return appListener;
    }

    //获取单例，未调用init时也会创建实例
    public static AppListener getInstance(){
        // An instance created here gets no callbacks until init registers it, so its state stays
        // at the defaults.
        if (appListener == null){
            appListener = new AppListener();
        }
        return appListener;
    }

    private boolean isForground;

    //判断应用当前是否属于前台显示
    public boolean isForground(){
      return isForground;
    }

    /**
     * Holds the last resumed activity; nothing here clears it on pause or destroy.
     */
    private Activity onResumActivity;

    /**
     * 获取应用的当前Activity
     */
    public Activity getOnResumActivity(){
      return onResumActivity;
    }

    private int activityCount;   //count > 0  表示前台   == 0 表示后台

    public void setOnGroundListener(OnGroundListener listener){
        onGroundListener = listener;
    }

    /**
     * 监听应用进入前台
     */
    @Override
    public void onActivityStarted(Activity activity) {
        // The check comes before the increment, so only the 0 to 1 step fires. When moving from A
        // to B, B starts before A stops, so the count goes 1, 2, 1 and no event fires.
        if (activityCount == 0 && onGroundListener != null){
            onGroundListener.forground();
        }
        activityCount++;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        onResumActivity = activity;
        // The flag turns true on resume but turns false only when the count reaches 0 in
        // onActivityStopped.
        isForground = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    /**
     * 监听应用进入后台
     */
    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        if (activityCount == 0){
            isForground = false;
            if (onGroundListener != null){
                onGroundListener.background();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }


}
