/*
 * Holds one shared session object and the receiver it was last connected to. connectDevice records
 * the receiver, creates a new session id and passes both, with the caller's callback, to the
 * shared ReversedControl. ReversedControl also takes the device and transport callbacks, answers
 * isConnected and is torn down by release. Every play, volume, item and overlay command goes
 * through notSent, which logs the command with the receiver's IP and reports Boolean.FALSE under
 * the caller's id.
 */
package com.hpplay.link;

import android.content.Context;

import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.bean.WebPushInfo;
import com.hpplay.callback.CastDeviceCallback;
import com.hpplay.callback.ConnectStateCallback;
import com.hpplay.callback.ExecuteResultCallBack;
import com.hpplay.callback.TransportCallBack;
import com.hpplay.util.CastLog;

import java.util.List;
import java.util.UUID;

/**
 * The session with one receiver. Connecting, the receiver's events and transport data go through
 * ReversedControl's reverse connection. The play commands are a stand-in (the receiver is a
 * device and its command channel is not part of this build): each one answers its callback with
 * false.
 */
public class LinkSession {
    /**
     * Set by newInstance and created on demand by getInstance; both are synchronized on the class,
     * so two threads calling getInstance at once still end up with one object.
     */
    private static LinkSession current;
    private CastDeviceInfo device;
    private String sessionId;

    /**
     * Replaces the shared session unconditionally. A reference taken earlier keeps pointing at the
     * previous object, whose device and sessionId are separate from the new one's.
     */
    public static synchronized LinkSession newInstance() {
        current = new LinkSession();
        return current;
    }

    public static synchronized LinkSession getInstance() {
        if (current == null) {
            current = new LinkSession();
        }
        return current;
    }

    /** The receiver this session is connected to, null before connectDevice. */
    public CastDeviceInfo getCurrent() {
        return device;
    }

    public void connectDevice(Context context, CastDeviceInfo info, ConnectStateCallback callback) {
        device = info;
        // A new random UUID on each connect, so connecting again to the same receiver gets a
        // different id; toUpperCase makes its hex letters A to F upper case.
        sessionId = UUID.randomUUID().toString().toUpperCase();
        ReversedControl.getInstance().setCastDevice(info, sessionId, callback);
    }

    public void setDeviceCallback(CastDeviceCallback callback) {
        ReversedControl.getInstance().setDeviceCallback(callback);
    }

    public void setTransportCallBack(TransportCallBack callback) {
        ReversedControl.getInstance().setTransportCallback(callback);
    }

    public boolean isConnected() {
        return ReversedControl.getInstance().isConnected();
    }

    public void release() {
        ReversedControl.getInstance().release();
        // Only the receiver is cleared; sessionId keeps its last value until the next
        // connectDevice replaces it.
        device = null;
    }

    /**
     * Constant false, whatever receiver is connected.
     */
    public boolean hasWebPush() {
        return false;
    }

    /**
     * Constant false, like hasWebPush.
     */
    public boolean isMusicSupported() {
        return false;
    }

    /**
     * The id is handed back unchanged so the caller can match this answer to its request. With no
     * receiver the log shows "null" as the address, and with a null callback nothing is reported.
     */
    private void notSent(ExecuteResultCallBack callback, int id, String command) {
        CastLog.info("LinkSession", command + " not sent to " + (device == null ? null : device.getDeviceIp()));
        if (callback != null) {
            callback.onResultDate(Boolean.FALSE, id);
        }
    }

    public void startMediaPlay(ExecuteResultCallBack callback, int id, String url, int position) {
        notSent(callback, id, "play");
    }

    public void startMediaPlayNext(ExecuteResultCallBack callback, int id, String url, int position) {
        notSent(callback, id, "play next");
    }

    public void playNext(ExecuteResultCallBack callback, int id, String url, String reportInfo) {
        notSent(callback, id, "next");
    }

    /**
     * Only the log label depends on isStart; the result is false for resume and for pause.
     */
    public void playControl(ExecuteResultCallBack callback, int id, boolean isStart) {
        notSent(callback, id, isStart ? "resume" : "pause");
    }

    public void stopPlay(ExecuteResultCallBack callback, int id) {
        notSent(callback, id, "stop");
    }

    public void seek(ExecuteResultCallBack callback, int id, int target) {
        notSent(callback, id, "seek");
    }

    public void setVolume(ExecuteResultCallBack callback, int id, boolean up) {
        notSent(callback, id, "volume");
    }

    public void setVolumeLevel(ExecuteResultCallBack callback, int id, int level) {
        notSent(callback, id, "volume level");
    }

    public void setBackgroundPlay(ExecuteResultCallBack callback, int id, boolean isStart) {
        notSent(callback, id, "background play");
    }

    public void setRemoteControl(ExecuteResultCallBack callback, int id, String code) {
        notSent(callback, id, "remote key");
    }

    public void sendUserBeans(ExecuteResultCallBack callback, int id, List<WebPushInfo> infos, int priority) {
        notSent(callback, id, "user items");
    }

    public void sendUserSingleBean(ExecuteResultCallBack callback, int id, WebPushInfo info, int priority) {
        notSent(callback, id, "user item");
    }

    public void sendOtherBeans(ExecuteResultCallBack callback, int id, List<WebPushInfo> infos, int priority) {
        notSent(callback, id, "items");
    }

    public void sendOtherSingleBean(ExecuteResultCallBack callback, int id, WebPushInfo info, int priority) {
        notSent(callback, id, "item");
    }

    public void setWebPushIsBottom(ExecuteResultCallBack callback, int id, boolean isBottom) {
        notSent(callback, id, "overlay position");
    }

    public void setWebPushVisibility(ExecuteResultCallBack callback, int id, boolean visible) {
        notSent(callback, id, "overlay visibility");
    }

    public void setWebPushPlay(ExecuteResultCallBack callback, int id, boolean play) {
        notSent(callback, id, "overlay play");
    }

    public void setWebPushOverlap(ExecuteResultCallBack callback, int id, boolean overlap) {
        notSent(callback, id, "overlay overlap");
    }

    public void setWebPushAlpha(ExecuteResultCallBack callback, int id, int alpha) {
        notSent(callback, id, "overlay alpha");
    }

    public void setWebPushSize(ExecuteResultCallBack callback, int id, int size) {
        notSent(callback, id, "overlay size");
    }

    public void setWebPushSpeed(ExecuteResultCallBack callback, int id, float speed) {
        notSent(callback, id, "overlay speed");
    }

    public void setWebPushMaxLine(ExecuteResultCallBack callback, int id, int lines) {
        notSent(callback, id, "overlay lines");
    }
}
