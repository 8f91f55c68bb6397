// Stand-in for Tencent TRTC / LiteAV (served but native; no media engine here): members the app calls.
package com.tencent.liteav.device;

/** Camera and audio route of the local device; the state is kept, no hardware is touched. */
public class TXDeviceManager {
    public enum TXAudioRoute {
        TXAudioRouteSpeakerphone,
        TXAudioRouteEarpiece
    }

    private boolean frontCamera = true;
    private TXAudioRoute audioRoute = TXAudioRoute.TXAudioRouteSpeakerphone;

    public int switchCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
        return 0;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public int setAudioRoute(TXAudioRoute route) {
        this.audioRoute = route;
        return 0;
    }

    public TXAudioRoute getAudioRoute() {
        return audioRoute;
    }
}
