/*
 * Steps of a mirroring session, from starting through connected to failure or disconnection.
 */
package com.hpplay.callback;

public interface MirrorStateCallback {
    void onMirrorStarting();

    void onMirrorConnected();

    void onMirrorFailed();

    void onMirrorDisconnected();
}
