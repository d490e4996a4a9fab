/*
 * Reads QR and other barcodes from the camera preview. The camera opens only once three conditions
 * hold together: the surface exists, camera permission is granted and the activity is not
 * finishing. For that reason openCamera is called from onResume, surfaceCreated and the permission
 * result, and whichever call comes last opens it. Each frame is requested through a one-shot
 * callback, decoded on a dedicated HandlerThread, and the result is posted back to the main
 * thread, which either handles the text or asks for the next frame. Releasing the camera in
 * onPause or surfaceDestroyed ends that loop, because the main-thread check then finds camera
 * null.
 */
package com.hz.browser.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.hz.browser.R;
import com.hz.browser.util.JudgeUtil;
import com.hz.frame.base.BaseActivity;
import com.hz.frame.util.LogUtil;
import com.hz.frame.util.SystemBarTintManager;

import java.util.List;

/**
 * 扫一扫：后置摄像头预览，预览帧在后台线程用zxing解码。
 * 网址以结果码1008返回（extra "qr_scan_result"），其他文字打开ScaningResultActivity
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public static final int RESULT_SCAN = 1008;
    public static final String QR_SCAN_RESULT = "qr_scan_result";
    private static final int REQUEST_CAMERA = 1;

    private SurfaceView surface_capture;
    /**
     * The preview needs a live SurfaceHolder, so this flag gates openCamera and is cleared when
     * the surface goes away.
     */
    private boolean hasSurface = false;
    private Camera camera;
    private int previewWidth;
    private int previewHeight;
    /**
     * Lives from onCreate to onDestroy, so decoding never blocks the UI thread that runs the
     * preview callbacks.
     */
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        SystemBarTintManager.setAppbarColor(this);
        ((TextView) findViewById(R.id.tv_title)).setText("扫一扫");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        surface_capture = (SurfaceView) findViewById(R.id.surface_capture);
        surface_capture.getHolder().addCallback(this);
        decodeThread = new HandlerThread("qr_decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        // When permission is already granted nothing happens here; onResume or surfaceCreated then
        // opens the camera.
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // quit drops decode tasks still queued; a result already posted to mainHandler still runs
        // but finds camera null, since onPause released it first.
        decodeThread.quit();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) return;
        // A denial closes the screen, because scanning cannot go on without the camera.
        if (hasCameraPermission()) {
            openCamera();
        } else {
            showShortToast("未获得摄像头权限");
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        releaseCamera();
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 有权限、有surface且在前台时打开摄像头；打不开则提示并退出
     */
    private void openCamera() {
        // The camera != null check stops a second open when both onResume and surfaceCreated call
        // this for the same start.
        if (camera != null || !hasSurface || !hasCameraPermission() || isFinishing()) return;
        try {
            // The no-argument Camera.open opens the first back-facing camera and returns null when
            // there is none, which the next check turns into the failure path.
            camera = Camera.open();
            if (camera == null) {
                throw new IllegalStateException("no back camera");
            }
            camera.setPreviewDisplay(surface_capture.getHolder());
            // Rotates only what is shown on screen for portrait; the frame bytes passed to
            // onPreviewFrame stay in the camera's own landscape layout, and decode reads them that
            // way.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is set only where the camera lists it; other devices keep their
            // default focus mode.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // The parameters are read again after setParameters so the stored size is the one the
            // camera really delivers, which decode needs to index the frame buffer.
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            camera.startPreview();
            // A one-shot callback keeps a single frame in flight; the next one is requested only
            // after a decode finds nothing.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            LogUtil.logE("open camera failed: " + e);
            // Releases a camera that opened but failed part-way, so the device is not left locked
            // after finish.
            releaseCamera();
            showShortToast("无法打开摄像头");
            finish();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopping, so a released camera cannot deliver one
            // more frame.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // The size is copied on the main thread so the decode task uses the dimensions of this
        // frame even if the camera is reopened in the meantime.
        final int width = previewWidth;
        final int height = previewHeight;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, width, height);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null camera means it was released while this frame was decoding; the
                        // result is dropped and no callback is set on a released camera.
                        if (camera == null || isFinishing()) return;
                        if (text != null) {
                            handleResult(text);
                        } else {
                            // 没识别出来，取下一帧
                            camera.setOneShotPreviewCallback(CaptureActivity.this);
                        }
                    }
                });
            }
        });
    }

    /**
     * 解码一帧预览数据(NV21，亮度在前width*height字节)，识别不出返回null
     */
    public static String decode(byte[] data, int width, int height) {
        // Only the luminance plane is read, so width*height bytes are enough. Example: 640x480
        // needs 307200 bytes, while a full NV21 frame is 460800.
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) return null;
        // The crop covers the whole frame without mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    private void handleResult(String text) {
        LogUtil.logE("scan result: " + text);
        // Web addresses go back to the caller as result code 1008; any other text opens the result
        // page. Both paths close the scanner.
        if (JudgeUtil.isWebUrl(text)) {
            setResult(RESULT_SCAN, new Intent().putExtra(QR_SCAN_RESULT, text));
        } else {
            ScaningResultActivity.startActivity(this, text);
        }
        finish();
    }
}
