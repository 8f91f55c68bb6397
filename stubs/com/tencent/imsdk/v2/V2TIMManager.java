// Stand-in for Tencent IM (com.tencent.imsdk.v2, served but resting on native libraries and Tencent's servers): members the app calls, no server.
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the SDK state (initialised, logged-in user) in memory; login succeeds once initSDK has run. */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    private final V2TIMMessageManager messageManager = new V2TIMMessageManager(this);
    private int sdkAppID;
    private int loginStatus = V2TIM_STATUS_LOGOUT;
    private String loginUser;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return INSTANCE.messageManager;
    }

    /**
     * Listeners already registered hear onConnecting and then onConnectSuccess at once, on the
     * calling thread, with no server contact, unlike the real SDK, which connects in the
     * background.
     */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        this.sdkAppID = sdkAppID;
        for (V2TIMSDKListener listener : sdkListeners) {
            listener.onConnecting();
            listener.onConnectSuccess();
        }
        return true;
    }

    public void unInitSDK() {
        sdkAppID = 0;
        loginStatus = V2TIM_STATUS_LOGOUT;
        loginUser = null;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !sdkListeners.contains(listener)) sdkListeners.add(listener);
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        sdkListeners.remove(listener);
    }

    /**
     * Any non-empty userSig is accepted, since nothing checks it with a server.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (sdkAppID == 0 || userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            if (callback != null) callback.onError(6013, "sdk not initialized or no user");
            return;
        }
        loginUser = userID;
        loginStatus = V2TIM_STATUS_LOGINED;
        if (callback != null) callback.onSuccess();
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        loginStatus = V2TIM_STATUS_LOGOUT;
        if (callback != null) callback.onSuccess();
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public String getLoginUser() {
        return loginUser;
    }
}
