package com.velnovel.fengyouhui.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Stand-in for the live player SDK's video view (the vendor's view renders through its native
 * library): the surface the live player draws into. It fills the space it is given, so the
 * picture is shown filled whatever scaling mode the player asks for.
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
