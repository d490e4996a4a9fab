/*
 * Answers permission questions: runtime permissions through ContextCompat, and AppOps states
 * through a reflective call.
 */
package com.hz.browser.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Method;

/**
 * 权限检查
 */
public class CheckPermissionsUtil {
    private Context context;

    public CheckPermissionsUtil(Context context) {
        this.context = context;
    }

    /**
     * AppOps 里某一项（如 26 相机）的状态，0 为允许；查不到时返回 -1。
     */
    public int checkOp(Context context, int op) {
        try {
            // Uses the context argument, not the one given to the constructor.
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOp(int, int, String) is looked up by reflection; any Throwable, including a
            // missing method or denied access, gives -1.
            Method method = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            return (Integer) method.invoke(manager, op, Process.myUid(), context.getPackageName());
        } catch (Throwable e) {
            return -1;
        }
    }

    /**
     * 6.0 以下安装时即授权，直接返回 true。
     */
    public boolean checkHasPermiss(String permission) {
        // Only PERMISSION_GRANTED counts; a denied permission or any other result gives false.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
