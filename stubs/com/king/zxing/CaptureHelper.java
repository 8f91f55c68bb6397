// Stand-in for ZXingLite 1.x's CaptureHelper (com.king.zxing). The camera is a device: this plain stand-in
// opens none and decodes no frames; it keeps the settings and the callback the screens give it and hands a
// result to the callback when one is delivered through onResult.
package com.king.zxing;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.king.zxing.camera.CameraManager;

public class CaptureHelper {

    private final Activity activity;
    private final SurfaceView surfaceView;
    private final ViewfinderView viewfinderView;
    private final View ivTorch;
    private OnCaptureCallback onCaptureCallback;
    private boolean vibrate;
    private boolean playBeep;
    private boolean fullScreenScan;
    private boolean supportVerticalCode;
    private boolean supportLuminanceInvert;
    private boolean supportAutoZoom;
    private boolean continuousScan;
    private boolean previewing;
    private final CameraManager cameraManager = new CameraManager();

    public CaptureHelper(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView) {
        this(activity, surfaceView, viewfinderView, null);
    }

    public CaptureHelper(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView, View ivTorch) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.viewfinderView = viewfinderView;
        this.ivTorch = ivTorch;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public CaptureHelper setOnCaptureCallback(OnCaptureCallback callback) {
        this.onCaptureCallback = callback;
        return this;
    }

    public void onCreate() {
    }

    public void onResume() {
        // Only marks the preview as running; the library's CaptureHelper opens the camera and
        // starts decoding frames here, and none of that happens in this stub.
        previewing = true;
    }

    public void onPause() {
        previewing = false;
    }

    public void onDestroy() {
        previewing = false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * A decoded result: handed to the callback; unless the scan is continuous, the preview stops.
     */
    public void onResult(String result) {
        boolean handled = onCaptureCallback != null && onCaptureCallback.onResultCallback(result);
        if (!handled && !continuousScan) {
            previewing = false;
        }
    }

    public boolean isPreviewing() {
        return previewing;
    }

    /**
     * Kept but never read in this stub, like the beep, scan and zoom settings below, so no
     * vibration or beep follows a result, unlike the library.
     */
    public CaptureHelper vibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public CaptureHelper playBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    public CaptureHelper fullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
        return this;
    }

    public CaptureHelper supportVerticalCode(boolean supportVerticalCode) {
        this.supportVerticalCode = supportVerticalCode;
        return this;
    }

    public CaptureHelper supportLuminanceInvert(boolean supportLuminanceInvert) {
        this.supportLuminanceInvert = supportLuminanceInvert;
        return this;
    }

    public CaptureHelper supportAutoZoom(boolean supportAutoZoom) {
        this.supportAutoZoom = supportAutoZoom;
        return this;
    }

    public CaptureHelper continuousScan(boolean continuousScan) {
        this.continuousScan = continuousScan;
        return this;
    }
}
