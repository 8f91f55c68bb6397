package com.hpplay.mirr.mirr;

import com.hpplay.callback.AuthorizationCodeCallBack;
import com.hpplay.util.CastState;

/**
 * The receiver answered the stream request with 401: the request is sent again with the screen
 * code the user typed.
 */
class ReconnectOnCodeCallback implements AuthorizationCodeCallBack {
    final ScreenCastThread castThread;

    ReconnectOnCodeCallback(ScreenCastThread castThread) {
        this.castThread = castThread;
    }

    @Override
    public void onAuthorizationCode(final String code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                castThread.openRtspStream(CastState.buildAuthorization(code));
            }
        }).start();
    }
}
