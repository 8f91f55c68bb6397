package com.velnovel.fengyouhui.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The surface the live player draws into. It fills the space it is given, so the picture is
 * shown filled whatever scaling mode the player asks for.
 */
public class NEVideoView extends SurfaceView {

    public NEVideoView(Context context) {
        super(context);
    }

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoScalingMode(int videoScalingMode) {
        requestLayout();
    }
}
