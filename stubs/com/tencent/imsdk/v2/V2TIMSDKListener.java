// Stand-in for Tencent IM (com.tencent.imsdk.v2, served but resting on native libraries and Tencent's servers): members the app calls, no server.
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }

    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }

    public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
    }

    public void onUserStatusChanged(java.util.List<V2TIMUserStatus> userStatusList) {
    }
}
