/*
 * Base class for the app's screens. It keeps a static list of live instances so callers can look
 * one up by type or finish them in bulk, applies the stored day or night theme, and records screen
 * size into static fields. It also reuses one toast and one progress dialog per instance. Leaving
 * and re-entering the app are reported through TongjiTask: a delayed foreground check after each
 * pause sets a flag, and the next resume reads it. A subclass that opts out of the list must set
 * control to false before onCreate runs and keep it that way until onDestroy.
 */
package com.hz.frame.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hz.browser.R;
import com.hz.frame.task.TongjiTask;
import com.hz.frame.util.SpUtils;
import com.hz.frame.util.stay.AppListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseActivity extends CheckPermissionsActivity {
    /**
     * Shared by all screens and overwritten by every onCreate; they stay 0 until the first
     * instance is created.
     */
    public static float mDensity;
    public static int mScreenWidth;
    public static int mScreenHeight;
    /**
     * Only one toast is kept; each show method cancels the previous one, so rapid calls replace
     * the message instead of queuing behind it.
     */
    private Toast toast;
    protected BaseActivity mBaseContext;
    /**
     * When true, the instance is added in onCreate and removed in onDestroy, so the value must be
     * the same at both points.
     */
    protected boolean control = true;
    /**
     * Kept in creation order, so getActivity returns the oldest matching screen.
     */
    public static final List<BaseActivity> activityCache = new ArrayList<BaseActivity>();
    /**
     * Delay in milliseconds before onPause checks whether the app is still in the foreground.
     */
    public static final long CHECK_DELAY = 1000;
    /**
     * Event codes passed to TongjiTask.request.
     */
    public static final int ENTER_APP = 0;
    public static final int OUT_APP = 1;
    /**
     * Set by the delayed check in onPause and read in onResume, so ENTER_APP is only sent after a
     * real trip to the background, never on the first resume.
     */
    private boolean isBackGround = false;
    private ProgressDialog progressDialog = null;

    protected void showShortToast(int res) {
        if (toast != null)
            toast.cancel();
        toast = Toast.makeText(this, getString(res), Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Uses the include_toast layout; a null or empty string shows nothing and leaves any current
     * toast alone.
     */
    public void showShortToast(String res) {
        if (!TextUtils.isEmpty(res)) {
            if (toast != null)
                toast.cancel();
            toast = new Toast(this);
            View view = LayoutInflater.from(this).inflate(
                    R.layout.include_toast, null);
            TextView tipstv = (TextView) view.findViewById(R.id.tv_toast);
            tipstv.setText(res);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }

    }

    protected void showLongToast(int res) {
        if (toast != null)
            toast.cancel();
        toast = Toast.makeText(this, getString(res), Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * 显示提醒信息
     */
    public void showLongToast(String tips) {
        // Unlike the short variant, there is no empty check, so an empty string still shows an
        // empty toast.
        if (toast != null)
            toast.cancel();
        toast = new Toast(this);
        View view = LayoutInflater.from(this).inflate(R.layout.include_toast, null);
        TextView tipstv = (TextView) view.findViewById(R.id.tv_toast);
        tipstv.setText(tips);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();

    }

    /**
     * Starts an implicit intent matched by action; extras are copied only when the bundle is
     * non-null.
     */
    protected void startActivity(String action, Bundle extra) {
        Intent i = new Intent();
        i.setAction(action);
        if (null != extra) {
            i.putExtras(extra);
        }
        startActivity(i);
    }

    public void showProgressDialog(String message, Context context, boolean IsTouchOut) {
        // Dismisses any earlier dialog so that only one is referenced; the dialog is built on the
        // given context, not necessarily this screen.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(IsTouchOut);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // Skipped while the screen is finishing, which leaves the field set; onDestroy then
        // dismisses the dialog if it is still showing.
        if (progressDialog != null && mBaseContext != null && !mBaseContext.isFinishing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    /**
     * Returns the first cached screen whose class is cls or a subclass of it, or null; for
     * example, getActivity(BaseActivity.class) yields the oldest cached screen.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getActivity(Class<T> cls) {
        for (BaseActivity mActivity : activityCache) {
            if (cls.isAssignableFrom(mActivity.getClass())) {
                return (T) mActivity;
            }
        }
        return null;
    }


    public static void clearAll() {
        if (activityCache != null && activityCache.size() > 0) {
            // Removing through the iterator lets the list shrink during the walk; when each
            // finished screen later reaches onDestroy, its remove finds nothing.
            Iterator<BaseActivity> it = activityCache.iterator();
            while (it.hasNext()) {
                BaseActivity one = it.next();
                one.finish();
                it.remove();
            }
        }
    }

    public static void clearAllExcept(BaseActivity baseActivity) {
        if (activityCache != null && activityCache.size() > 0) {
            Log.d("baseActivity", "before clear alive:" + activityCache.size());
            Iterator<BaseActivity> it = activityCache.iterator();
            while (it.hasNext()) {
                BaseActivity one = it.next();
                // Reference comparison; with three cached screens and one kept, the logs read 3
                // then 1.
                if (one != baseActivity) {
                    one.finish();
                    it.remove();
                }
            }
            Log.d("baseActivity", "after clear alive:" + activityCache.size());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseContext = this;
        // The preference defaults to 0, which selects the day theme; any other value selects
        // night. It is applied before subclasses inflate views.
        int dayNight = SpUtils.getInstance(mBaseContext).getInt("dayNightMode", 0);
        if (dayNight == 0){//白天模式
            setTheme(R.style.dayTheme);
        }else{
            setTheme(R.style.nightTheme);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        /** 设置屏幕宽高 */
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        mDensity = metrics.density;
        // The screen is added after the theme and metrics are set, so a lookup never sees a
        // half-initialised entry.
        if (control) {
            activityCache.add(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isBackGround) {
            new TongjiTask(this).request(ENTER_APP);
        }
        isBackGround = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After CHECK_DELAY, if AppListener reports no foreground screen, the flag is set and
        // OUT_APP is sent; moving between the app's own screens inside that delay sends nothing.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!AppListener.getInstance().isForground()) {
                    isBackGround = true;
                    new TongjiTask(BaseActivity.this).request(OUT_APP);
                }
            }
        }, CHECK_DELAY);
    }

    @Override
    protected void onStop() {
        // Stops Glide requests tied to this context before the screen stops.
        Glide.with(mBaseContext).onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-visible dialog so it does not outlive the window, then drops this
        // screen from the cache.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (control) {
            activityCache.remove(this);
        }
        System.gc();
        super.onDestroy();
    }

}
