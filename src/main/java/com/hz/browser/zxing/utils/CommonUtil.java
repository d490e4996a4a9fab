/*
 * Probes whether the camera can be used by opening the default camera and releasing it at once in
 * finally, so the check never keeps the device. An exception or a null result both count as
 * unusable.
 */
package com.hz.browser.zxing.utils;

import android.hardware.Camera;

/**
 * 扫码相关工具
 */
public class CommonUtil {

    /**
     * 摄像头能否打开：打开后立即释放，出错或没有后置摄像头时返回false
     */
    public static boolean isCameraCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
