// Stand-in for Tencent TRTC / LiteAV (served but native; no media engine here): members the app calls.
package com.tencent.liteav.renderer;

import android.content.Context;
import android.view.SurfaceView;

/** The GL surface a video is drawn on; here a plain SurfaceView that shows nothing. */
public class TXCGLSurfaceView extends SurfaceView {
    public TXCGLSurfaceView(Context context) {
        super(context);
    }
}
