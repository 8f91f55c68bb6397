package com.hpplay.mirr.mirr;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler on which the virtual display and projection callbacks of a ScreenCastThread
 * run.
 */
class MirrorHandler extends Handler {
    final ScreenCastThread castThread;

    MirrorHandler(ScreenCastThread castThread) {
        super(Looper.getMainLooper());
        this.castThread = castThread;
    }
}
