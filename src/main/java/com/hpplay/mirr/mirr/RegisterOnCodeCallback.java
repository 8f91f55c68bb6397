package com.hpplay.mirr.mirr;

import com.hpplay.callback.AuthorizationCodeCallBack;

/**
 * The receiver answered the mirror registration with 401: it is sent again with the screen code.
 */
class RegisterOnCodeCallback implements AuthorizationCodeCallBack {
    final ScreenCastThread castThread;

    RegisterOnCodeCallback(ScreenCastThread castThread) {
        this.castThread = castThread;
    }

    @Override
    public void onAuthorizationCode(final String code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                castThread.replayAuthorization(code);
            }
        }).start();
    }
}
