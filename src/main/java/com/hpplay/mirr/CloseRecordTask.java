package com.hpplay.mirr;

/**
 * Ends the mirror off the main thread (closeRecord waits for the stream to stop).
 */
class CloseRecordTask implements Runnable {
    final MirrorEventReceiver receiver;

    CloseRecordTask(MirrorEventReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        this.receiver.recorder.closeRecord();
    }
}
