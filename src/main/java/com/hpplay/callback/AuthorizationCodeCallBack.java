package com.hpplay.callback;

/**
 * Answer to a receiver that asks for its screen code: the app hands the code the user typed back
 * through this callback.
 */
public interface AuthorizationCodeCallBack {
    void onAuthorizationCode(String code);
}
