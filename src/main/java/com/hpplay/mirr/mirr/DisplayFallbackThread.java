package com.hpplay.mirr.mirr;

import com.hpplay.util.CastLog;
import com.hpplay.util.CastState;

/**
 * The encoder thread could not open a public virtual display (no permission): its encoder is
 * released by the caller, this stops the thread and ends the mirror.
 */
class DisplayFallbackThread extends Thread {
    final ScreenCastThread.EncoderThread encoderThread;

    DisplayFallbackThread(ScreenCastThread.EncoderThread encoderThread) {
        super("DisplayFallback");
        this.encoderThread = encoderThread;
    }

    @Override
    public void run() {
        this.encoderThread.requestStop();
        CastLog.warn("ScreenCast", "virtual display refused, mirror ends");
        CastState.sendBroadcast("com.hpplaysdk.happycast.disconnectdevice");
    }
}
