package com.hpplay.mirr.mirr;

/**
 * Mirror on a rooted API 19/20 phone: the encoder thread draws the screen through a DisplayManager
 * virtual display.
 */
class RootCastThread extends Thread {
    final ScreenCastThread castThread;

    RootCastThread(ScreenCastThread castThread) {
        super("RootCast");
        this.castThread = castThread;
    }

    @Override
    public void run() {
        this.castThread.startEncoderThread();
    }
}
