// Stand-in for Tencent TRTC / LiteAV (served but native; no media engine here): members the app calls.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * One shared room client. Entering and leaving a room answer through the listener on the main thread
 * (onEnterRoom / onExitRoom); no media flows, so no remote user ever appears on its own.
 */
public class TRTCCloud {
    private static TRTCCloud sharedInstance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TXDeviceManager deviceManager = new TXDeviceManager();
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams roomParams;

    public static class TRTCViewMargin {
        public float leftMargin;
        public float rightMargin;
        public float topMargin;
        public float bottomMargin;

        public TRTCViewMargin(float leftMargin, float rightMargin, float topMargin, float bottomMargin) {
            this.leftMargin = leftMargin;
            this.rightMargin = rightMargin;
            this.topMargin = topMargin;
            this.bottomMargin = bottomMargin;
        }
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sharedInstance == null) sharedInstance = new TRTCCloud();
        return sharedInstance;
    }

    public static synchronized void destroySharedInstance() {
        sharedInstance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(final TRTCCloudDef.TRTCParams params, int scene) {
        roomParams = params;
        final boolean valid = params != null && params.userId != null && params.userSig != null;
        mainHandler.post(() -> {
            TRTCCloudListener l = listener;
            if (l == null) return;
            // Entering succeeds here when userId and userSig are non-null, with no server sign-in,
            // and success is reported as 0, whereas the real SDK reports the time taken to enter,
            // in milliseconds, as a positive number.
            if (valid) l.onEnterRoom(0);
            else l.onEnterRoom(-3316);
        });
    }

    public void exitRoom() {
        if (roomParams == null) return;
        roomParams = null;
        mainHandler.post(() -> {
            TRTCCloudListener l = listener;
            if (l != null) l.onExitRoom(0);
        });
    }

    public boolean isInRoom() {
        return roomParams != null;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    /**
     * Only the camera choice is kept; nothing is captured or drawn into view, whereas the real
     * call opens the camera and renders the preview there.
     */
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        deviceManager.switchCamera(frontCamera);
    }

    /**
     * This and the other empty media calls below do nothing in this stub, where the real SDK
     * starts or stops capture, rendering or encoding.
     */
    public void stopLocalPreview() {
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId, int streamType) {
    }

    public void stopRemoteView(String userId) {
    }

    public void stopAllRemoteView() {
    }

    public void startLocalAudio() {
    }

    public void startLocalAudio(int quality) {
    }

    public void stopLocalAudio() {
    }

    public void muteLocalAudio(boolean mute) {
    }

    public void setAudioRoute(int route) {
        deviceManager.setAudioRoute(route == TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE
                ? TXDeviceManager.TXAudioRoute.TXAudioRouteEarpiece : TXDeviceManager.TXAudioRoute.TXAudioRouteSpeakerphone);
    }

    public void setGSensorMode(int mode) {
    }

    public void setLocalViewFillMode(int mode) {
    }

    public void setLocalViewMirror(int mirrorType) {
    }

    public void setLocalViewRotation(int rotation) {
    }

    public void setRemoteViewFillMode(String userId, int mode) {
    }

    public void setVideoEncoderMirror(boolean mirror) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
    }

    public int enableEncSmallVideoStream(boolean enable, TRTCCloudDef.TRTCVideoEncParam smallVideoEncParam) {
        return 0;
    }

    public int setPriorRemoteVideoStreamType(int streamType) {
        return 0;
    }

    public void setBeautyStyle(int beautyStyle, int beautyLevel, int whitenessLevel, int ruddinessLevel) {
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
    }

    public void enableCustomVideoCapture(boolean enable) {
    }

    public void setDebugViewMargin(String userId, TRTCViewMargin margin) {
    }
}
