package com.hpplay.callback;

public interface ScreenCodeCallBack {
    /** The receiver asks for its screen code; answer through the given callback. */
    void onAuthorizationCode(AuthorizationCodeCallBack callBack);

    void onConnectRefuse(int code);
}
