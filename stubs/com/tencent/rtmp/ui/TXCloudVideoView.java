// Stand-in for Tencent TRTC / LiteAV (served but native; no media engine here): members the app calls.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.liteav.renderer.TXCGLSurfaceView;

/** Holder of the view a video stream is rendered into; a video view moved in is added as its child. */
public class TXCloudVideoView extends FrameLayout {
    private TextureView videoView;
    private TXCGLSurfaceView glSurfaceView;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureView getVideoView() {
        return videoView;
    }

    public android.view.SurfaceView getSurfaceView() {
        return glSurfaceView;
    }

    public TXCGLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }

    public void addVideoView(View view) {
        if (view instanceof TextureView) videoView = (TextureView) view;
        if (view instanceof TXCGLSurfaceView) glSurfaceView = (TXCGLSurfaceView) view;
        if (view.getParent() == null) {
            addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
