/*
 * Exposes a single control point for casting from an Android app: it finds receivers, connects to
 * one, pushes media, photos and on-screen web-push items, and runs screen mirroring. Almost every
 * public method first checks isKeyNotOpen, which initHpplayLink sets after matching the app key,
 * and quietly does nothing while that flag is true. The usual order is initHpplayLink, then
 * castServiceDiscovery, then castConnectDevice, then the play or mirror calls, and finally
 * castDisconnectDevice. Session commands go to one LinkSession that is replaced on each new
 * connection. Mirroring goes to a ScreenMirror, and shared running flags live in CastState and
 * DeviceManager.
 */
package com.hpplay.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.hpplay.airplay.PhotoCast;
import com.hpplay.auth.KeyVerifier;
import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.bean.WebPushInfo;
import com.hpplay.callback.AuthorizationCodeCallBack;
import com.hpplay.callback.CastDeviceCallback;
import com.hpplay.callback.CastDeviceServiceCallback;
import com.hpplay.callback.ConnectStateCallback;
import com.hpplay.callback.ExecuteResultCallBack;
import com.hpplay.callback.HpplayWindowPlayCallBack;
import com.hpplay.callback.MirrorStateCallback;
import com.hpplay.callback.ScreenCodeCallBack;
import com.hpplay.callback.TransportCallBack;
import com.hpplay.util.CastLog;
import com.hpplay.util.CastState;
import com.hpplay.util.DeviceManager;
import com.hpplay.device.DeviceDiscovery;
import com.hpplay.device.NetworkStateService;
import com.hpplay.mirr.ScreenMirror;
import com.hpplay.mirr.capability.MirrorCapability;

import java.util.List;

/**
 * Most methods are synchronized on the instance, so the session, current device and mirror fields
 * change under one lock.
 */
public class HpplayLinkControl {
    /**
     * Media type codes. PUSH_MUSIC picks the music path in castStartMediaPlay, and the others are
     * passed as intent extras to HpplayLinkActivity.
     */
    public static final int PUSH_MUSIC = 5;
    public static final int PUSH_VIDEO = 4;
    public static final int PUSH_PHOTO = 3;
    public static final int ONLY_MIRROR = 2;
    public static final int ONY_PUSH_VIDEO = 1;
    public static final int ALL_PUSH = -1;
    /**
     * Created lazily by castServiceDiscovery and set back to null by castServiceStopDiscovery, so
     * the next discovery builds a fresh one.
     */
    private DeviceDiscovery mHpplayCastDevice;
    /**
     * Created by castStartMirror and set back to null after castStopMirror closes recording.
     */
    private ScreenMirror mHpplayCast;
    /**
     * The current connection's session. castDisconnectDevice releases it and sets it to null, and
     * castConnectDevice always builds a new one.
     */
    private LinkSession mHpplayLinkControl;
    private static HpplayLinkControl mHpplayLink;
    /**
     * The device the session targets. It stays non-null from connect until disconnect, and the
     * mirror calls need it.
     */
    CastDeviceInfo mCastDeviceInfo;
    PhotoCast mPhotoCast;
    private Intent mIntent;
    Context mContext;
    /**
     * Only stored and returned by setPushType and getPushType. Nothing else in this class reads
     * it.
     */
    private int mTypePush = ALL_PUSH;
    /**
     * Starts true, so every gated call is a no-op until initHpplayLink accepts the key.
     */
    private boolean isKeyNotOpen = true;
    /**
     * Package-visible so the photo tasks can read and set it. When true, media play and mirror
     * start stop the photo show first.
     */
    boolean isStartImage = false;
    private ScreenCodeCallBack mScreenCodeCallBack;

    private HpplayWindowPlayCallBack mHpplayWindowPlayCallBack;

    public HpplayWindowPlayCallBack getHpplayWindowPlayCallBack() {
        return mHpplayWindowPlayCallBack;
    }

    /**
     * This constructor does not create a LinkSession. The session stays null until
     * castConnectDevice makes one, so session calls made before that return early.
     */
    public HpplayLinkControl(ScreenCodeCallBack callBack) {
        this.mScreenCodeCallBack = callBack;
    }

    /**
     * Lazy singleton. Whichever getInstance overload runs first decides how the instance is built,
     * so a later call with a callback does not attach that callback.
     */
    public static synchronized HpplayLinkControl getInstance() {
        if (mHpplayLink == null) {
            mHpplayLink = new HpplayLinkControl();
        }
        return mHpplayLink;
    }

    public static synchronized HpplayLinkControl getInstance(ScreenCodeCallBack callBack) {
        if (mHpplayLink == null) {
            mHpplayLink = new HpplayLinkControl(callBack);
        }
        return mHpplayLink;
    }

    /**
     * Unlike the callback constructor, this one creates a session right away. It leaves
     * mScreenCodeCallBack null, so connectRefuse and sendScreenCode do nothing.
     */
    public HpplayLinkControl() {
        mHpplayLinkControl = LinkSession.newInstance();
    }

    public void setDebug(boolean debug) {
        CastLog.setEnabled(debug);
    }

    /**
     * Validates the key, marks CastState ready when casting is already running, starts the
     * network-state service and, on capable devices, a network start thread. The application
     * context is kept so the instance does not hold on to an Activity.
     */
    public synchronized void initHpplayLink(Context context, String appKey) {
        if (context != null)
            mContext = context.getApplicationContext();
        // A null or empty key, or a null context, keeps all gated calls disabled.
        if (appKey == null || TextUtils.isEmpty(appKey) || context == null) {
            isKeyNotOpen = true;
        } else {
            try {
                // The key counts as valid only when it equals the key that CastState holds for
                // this app's package name.
                if (appKey.equals(CastState.getAppKey(context.getPackageName())))
                    isKeyNotOpen = false;
                else
                    isKeyNotOpen = true;
            } catch (Exception e) {
                isKeyNotOpen = false;
            }
        }
        if (mContext != null && CastState.isRunning(mContext))
            CastState.ready = true;
        if (!isKeyNotOpen) {
            KeyVerifier.verify(mContext, appKey);
        }
        // The task object is not kept, so its effect comes from construction. The null callback
        // and 1 are passed through unchanged.
        new ControlInitTask(this, null, 1);
        if (mContext != null) {
            mIntent = new Intent();
            mIntent.setClass(context, NetworkStateService.class);
            mContext.startService(mIntent);
        }
        // The background network start runs only when mirroring is supported or the device is an
        // Android TV, and the API level is KitKat (19) or higher.
        if ((MirrorCapability.isSupported() || CastState.isAndroidTvDevice(mContext))
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            new Thread(new NetworkStartRunnable(this)).start();
    }

    /**
     * mContext is refreshed before the key check, so getContext and connections use the latest
     * context even when discovery itself is gated off.
     */
    public synchronized void castServiceDiscovery(Context context, CastDeviceServiceCallback callback) {
        if (context == null)
            return;
        mContext = context.getApplicationContext();
        if (isKeyNotOpen)
            return;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Discovery stops only when the network is not connected and Wi-Fi is also disabled.
        // Either one is enough to go on.
        if (!CastState.isNetworkConnected(mContext) && !CastState.isWifiEnabled(wifiManager))
            return;
        // Two nested if statements without braces. The first else belongs to the callback check,
        // and the last else runs only when the discovery service is not yet running.
        if (DeviceManager.serviceRunning)
            if (callback != null) {//has callback
                if (DeviceManager.getInstance().getDeviceList().size() > 0)
                    callback.onCastDeviceServiceAvailable(DeviceManager.getInstance().getDeviceList());
                else
                    callback.onNoneCastDeviceService();
            } else {//go broadcast to update device service
                // With no callback, listeners hear the result by broadcast: one action when the
                // cached list has devices and another when it is empty.
                CastState.sendBroadcast(DeviceManager.getInstance().getDeviceList().size() > 0 ? "com.hpplaysdk.happycast.UPDATE_DEVICE" : "com.hpplaysdk.happycast.notedevice");
            }
        else {
            // A DeviceDiscovery built with an earlier callback is reused, so a new callback passed
            // here is ignored until castServiceStopDiscovery clears the field.
            if (mHpplayCastDevice == null)
                mHpplayCastDevice = new DeviceDiscovery(context, callback);
            mHpplayCastDevice.startDiscovery();
        }
    }

    /**
     * Returns null, not an empty list, while the key is not accepted. Otherwise it returns
     * DeviceManager's shared list.
     */
    public List<CastDeviceInfo> getBrowseDeviceList() {
        if (isKeyNotOpen)
            return null;
        return DeviceManager.getInstance().getDeviceList();
    }

    /**
     * Does nothing unless discovery was started through this object and the service is still
     * running. The field is then cleared so the next discovery call starts over.
     */
    public synchronized void castServiceStopDiscovery() {
        if (isKeyNotOpen)
            return;
        if (mHpplayCastDevice == null || !DeviceManager.serviceRunning)
            return;
        mHpplayCastDevice.stopDiscovery();
        mHpplayCastDevice = null;
    }

    /**
     * Connecting again to the same IP and link name is ignored. Any other device first tears down
     * the current connection, mirror and photo show.
     */
    public synchronized void castConnectDevice(CastDeviceInfo info, ConnectStateCallback callback) {
        if (isKeyNotOpen)
            return;
        if (info == null)
            return;
        CastLog.info("HpplayLinkControl", "castConnectDevice");
        if (mCastDeviceInfo != null && mCastDeviceInfo.getDeviceIp().equals(info.getDeviceIp()) && mCastDeviceInfo.getHpplayLinkName().equals(info.getHpplayLinkName()))
            return;
        castDisconnectDevice();
        // castDisconnectDevice has just released the session and set it to null, so a new
        // LinkSession is always built here.
        if (mHpplayLinkControl == null)
            mHpplayLinkControl = LinkSession.newInstance();
        mCastDeviceInfo = info;
        mHpplayLinkControl.connectDevice(mContext, info, callback);
    }

    public synchronized void castDeviceCallback(CastDeviceCallback callback) {
        if (isKeyNotOpen)
            return;
        if (mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.setDeviceCallback(callback);
    }

    /**
     * Undoes a connection in a fixed order: discovery (only when casting is not running), then
     * mirroring, then the photo show, then the session. Mirror and photo are stopped while
     * mCastDeviceInfo is still set, because castStopMirror returns early without a device.
     */
    public synchronized void castDisconnectDevice() {
        if (isKeyNotOpen)
            return;
        CastLog.info("HpplayLinkControl", "castDisconnectDevice");
        if (mContext == null || !CastState.isRunning(mContext))
            castServiceStopDiscovery();
        if (mCastDeviceInfo != null && CastState.mirrorRunning)
            castStopMirror();
        if (mPhotoCast != null || isStartImage) {
            quitPhotoPlay(null,0);
        }
        mCastDeviceInfo = null;
        // The window callback belongs to the connection and is cleared with it.
        mHpplayWindowPlayCallBack = null;
        if (mHpplayLinkControl != null) {
            mHpplayLinkControl.release();
            mHpplayLinkControl = null;
        }
    }

    public CastDeviceInfo getCastDeviceInfo() {
        if (isKeyNotOpen)
            return null;
        return mCastDeviceInfo;
    }

    public Context getContext() {
        if (isKeyNotOpen)
            return null;
        return mContext;
    }

    /**
     * Like the boolean overload, this one is synchronized.
     */
    public synchronized void castDeviceVolume(ExecuteResultCallBack callback, int id, int data) {
        if (isKeyNotOpen)
            return;
        if (mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.setVolumeLevel(callback, id, data);
    }

    public synchronized void castDeviceVolume(ExecuteResultCallBack callback, int id, boolean data) {
        if (isKeyNotOpen)
            return;
        if (mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.setVolume(callback, id, data);
    }

    public synchronized void castPlayControl(ExecuteResultCallBack callback, int id, boolean isStart) {
        if (isKeyNotOpen)
            return;
        if (mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.playControl(callback, id, isStart);
    }

    public synchronized void castMediaPlayIsNext(ExecuteResultCallBack callback, int id, String playUrl, String reportInfo) {
        if (isKeyNotOpen)
            return;
        if (mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.playNext(callback, id, playUrl, reportInfo);
    }

    /**
     * Starts playback from position 0.
     */
    public void castStartMediaPlay(ExecuteResultCallBack callback, int id, String url, int type) {
        castStartMediaPlay(callback, id, url, 0, type);
    }

    /**
     * Mirroring and any photo show are stopped before the media push, so the receiver gets one
     * source at a time.
     */
    public synchronized void castStartMediaPlay(ExecuteResultCallBack callback, int id, String url, int mMediaPosition, int type) {
        if (isKeyNotOpen)
            return;
        if (mHpplayLinkControl == null)
            return;
        if (CastState.mirrorRunning)
            castStopMirror();
        if(isStartImage)
            stopPhotoPlay(null,0);
        // Music uses the session's startMediaPlayNext path only when the session reports music
        // support. Every other type, and music without support, uses startMediaPlay. Both paths
        // then send the same background-play command with id 9.
        if (type == PUSH_MUSIC && mHpplayLinkControl.isMusicSupported()) {
            mHpplayLinkControl.startMediaPlayNext(callback, id, url, mMediaPosition);
            mHpplayLinkControl.setBackgroundPlay(callback, 9, true);
        } else {
            mHpplayLinkControl.startMediaPlay(callback, id, url, mMediaPosition);
            mHpplayLinkControl.setBackgroundPlay(callback, 9, true);
        }
    }

    public synchronized void setTransportCallBack(TransportCallBack callback) {
        if (isKeyNotOpen)
            return;
        if (mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.setTransportCallBack(callback);
    }

    public synchronized void castSeek(ExecuteResultCallBack callback, int id, int target) {
        if (isKeyNotOpen)
            return;
        if (mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.seek(callback, id, target);
    }

    /**
     * Forwards the screen-capture permission result to the mirror. It acts only for request code 1
     * with result -1 (Activity.RESULT_OK), a connected device, an existing ScreenMirror and
     * non-null data.
     */
    public synchronized void castStartMirrorResult(int requestCode, int resultCode, Intent data) {
        if (isKeyNotOpen)
            return;
        // The two checks together stop mirroring below Lollipop (API 21) unless CastState.ready
        // was set during init.
        if (!CastState.ready && (Build.MODEL.contains("HUAWEI") && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH))
            return;
        if (!CastState.ready && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return;
        if (mCastDeviceInfo == null)
            return;
        if (requestCode == 1 && resultCode == -1) {
            if (mHpplayCast == null)
                return;
            if (data != null)
                mHpplayCast.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Ignored while a mirror is already running or no device is connected. The ScreenMirror is
     * reused if one exists.
     */
    public synchronized void castStartMirror(Activity activity, MirrorStateCallback callback) {
        if (isKeyNotOpen)
            return;
        if (!CastState.ready && (Build.MODEL.contains("HUAWEI") && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH))
            return;
        if (!CastState.ready && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return;
        if (CastState.mirrorRunning)
            return;
        if (mCastDeviceInfo == null)
            return;
        if (isStartImage)
            stopPhotoPlay(null,0);
        if (mHpplayCast == null)
            mHpplayCast = new ScreenMirror();
        mHpplayCast.openRecord(activity, mCastDeviceInfo, callback);
    }

    public synchronized void castStartMirror(Activity activity, MirrorStateCallback callback, int width, int height, int bitrate) {
        if (isKeyNotOpen)
            return;
        if (!CastState.ready && (Build.MODEL.contains("HUAWEI") && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH))
            return;
        if (!CastState.ready && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return;
        if (CastState.mirrorRunning)
            return;
        if (mCastDeviceInfo == null)
            return;
        if (isStartImage)
            stopPhotoPlay(null,0);
        // The width, height and bitrate apply only when a new ScreenMirror is made here. An
        // existing instance keeps the settings it was built with.
        if (mHpplayCast == null)
            mHpplayCast = new ScreenMirror(width, height, bitrate);
        mHpplayCast.openRecord(activity, mCastDeviceInfo, callback);
    }

    /**
     * Unlike the other overloads, this one does not need a prior connection or check
     * mirrorRunning. It makes info the current device, asks the existing session (if any) to
     * connect with it, and starts recording to it. It does not create a session, so after a
     * disconnect the connect step is skipped.
     */
    public synchronized void castStartMirror(Activity activity, MirrorStateCallback callback, CastDeviceInfo info, ConnectStateCallback connectStateCallback) {
        if (isKeyNotOpen)
            return;
        if (!CastState.ready && (Build.MODEL.contains("HUAWEI") && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH))
            return;
        if (!CastState.ready && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return;
        if (info == null)
            return;
        if (isStartImage)
            stopPhotoPlay(null,0);
        if (mHpplayCast == null)
            mHpplayCast = new ScreenMirror();
        if (mCastDeviceInfo == null) {
            mCastDeviceInfo = info;
            if (mHpplayLinkControl != null && mContext != null)
                mHpplayLinkControl.connectDevice(mContext, info, connectStateCallback);
            mHpplayCast.openRecord(activity, info, callback);
        } else {
            mCastDeviceInfo = info;
            if (mHpplayLinkControl != null && mContext != null)
                mHpplayLinkControl.connectDevice(mContext, info, connectStateCallback);
            mHpplayCast.openRecord(activity, info, callback);
        }
    }

    /**
     * Reads the global CastState flag, so it reflects mirroring started by any instance and
     * ignores the key check.
     */
    public boolean getMirrorState() {
        return CastState.mirrorRunning;
    }

    /**
     * Returns early unless a device is connected and a mirror is running. After closing, the field
     * is cleared so the next start builds a new ScreenMirror.
     */
    public synchronized void castStopMirror() {
        if (isKeyNotOpen)
            return;
        if (!CastState.ready && (Build.MODEL.contains("HUAWEI") && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH))
            return;
        if (!CastState.ready && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return;
        if (mCastDeviceInfo == null)
            return;
        if (!CastState.mirrorRunning)
            return;
        if (mHpplayCast == null) {
            mHpplayCast = new ScreenMirror();
        }
        mHpplayCast.closeRecord();
        mHpplayCast = null;
    }

    /**
     * The callback is stored before the activity starts so HpplayLinkActivity can get it through
     * getHpplayWindowPlayCallBack. This overload opens the window in mirror-only mode.
     */
    public synchronized void showHpplayWindow(Activity activity, HpplayWindowPlayCallBack callBack) {
        if (isKeyNotOpen)
            return;
        if (activity == null)
            return;
        mHpplayWindowPlayCallBack = callBack;
        Intent intent = new Intent(activity, HpplayLinkActivity.class);
        intent.putExtra("pushType", ONLY_MIRROR);
        intent.putExtra("mediaType", ALL_PUSH);
        activity.startActivity(intent);
    }

    /**
     * Opens the window with a URL, a start position and ONY_PUSH_VIDEO as the push type. The media
     * type is passed through as given.
     */
    public synchronized void showHpplayWindow(Activity activity, String playUrl, int mediaPosition, HpplayWindowPlayCallBack callBack, int type) {
        if (isKeyNotOpen)
            return;
        if (activity == null)
            return;
        mHpplayWindowPlayCallBack = callBack;
        Intent intent = new Intent(activity, HpplayLinkActivity.class);
        intent.putExtra("playurl", playUrl);
        intent.putExtra("start_position", mediaPosition);
        intent.putExtra("pushType", ONY_PUSH_VIDEO);
        intent.putExtra("mediaType", type);
        activity.startActivity(intent);
    }

    /**
     * Like the overload above but without a start position, and with ALL_PUSH as the push type.
     */
    public synchronized void showHpplayWindow(Activity activity, String playUrl, HpplayWindowPlayCallBack callBack, int type) {
        if (isKeyNotOpen)
            return;
        if (activity == null)
            return;
        mHpplayWindowPlayCallBack = callBack;
        Intent intent = new Intent(activity, HpplayLinkActivity.class);
        intent.putExtra("playurl", playUrl);
        intent.putExtra("mediaType", type);
        intent.putExtra("pushType", ALL_PUSH);
        activity.startActivity(intent);
    }

    /**
     * Closes the window through the activity's static refresh listener. It does nothing when no
     * listener is registered, and any exception is only printed.
     */
    public synchronized void dismissHpplayWindow() {
        if (isKeyNotOpen || HpplayLinkActivity.refreshListener == null)
            return;
        try {
            HpplayLinkActivity.refreshListener.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * False when the key is not accepted or no session exists. Otherwise the session decides.
     */
    public boolean isConnect() {
        if (isKeyNotOpen)
            return false;
        if (mHpplayLinkControl == null)
            return false;
        return mHpplayLinkControl.isConnected();
    }

    public boolean isHasWebPush() {
        if (isKeyNotOpen)
            return false;
        if (mHpplayLinkControl == null)
            return false;
        return mHpplayLinkControl.hasWebPush();
    }

    public void setPushType(int type) {
        mTypePush = type;
    }

    public int getPushType() {
        return mTypePush;
    }

    /**
     * Not gated by the key check and may return null between a disconnect and the next connect.
     */
    public LinkSession getHpplayLinkConnectControl() {
        return mHpplayLinkControl;
    }

    /**
     * Synchronized, like most session calls.
     */
    public synchronized void setIsBackgroundPlay(ExecuteResultCallBack callback, int id, boolean isStart) {
        if (isKeyNotOpen)
            return;
        if (mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.setBackgroundPlay(callback, id, isStart);
    }

    public synchronized void setRemoteControl(ExecuteResultCallBack callback, int id, String code) {
        if (isKeyNotOpen)
            return;
        if (mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.setRemoteControl(callback, id, code);
    }

    public synchronized void stopPlay(ExecuteResultCallBack stopWebMediaPlay, int id) {
        if (isKeyNotOpen)
            return;
        if (mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.stopPlay(stopWebMediaPlay, id);
    }

    /**
     * Unlike the other commands, the photo calls are not gated here. The task object is not kept,
     * so any check or work happens when it is constructed.
     */
    public synchronized void startPhotoPlay(ExecuteResultCallBack start, int id, String url) {
            new PhotoStartTask(this, start, id, url);
    }

    public synchronized void stopPhotoPlay(ExecuteResultCallBack stopPhoto, int id){
            new PhotoStopTask(this, stopPhoto, id);
    }

    /**
     * castDisconnectDevice calls this with a null callback and id 0 when a photo show is active.
     */
    public synchronized void quitPhotoPlay(ExecuteResultCallBack quitPhoto,int id){
            new PhotoQuitTask(this, quitPhoto, id);
    }

    /**
     * This and the web-push methods below only forward their arguments to the session and do
     * nothing without a session or an accepted key.
     */
    public synchronized void sendUserBeantoJSon(ExecuteResultCallBack callBack, int id, List<WebPushInfo> webPushInfos, int priority) {
        if (isKeyNotOpen)
            return;
        if (mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.sendUserBeans(callBack, id, webPushInfos, priority);
    }

    public synchronized void sendUserSingleBeantoJSon(ExecuteResultCallBack callBack, int id, WebPushInfo webPushInfo, int priority) {
        if (isKeyNotOpen)
            return;
        if (mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.sendUserSingleBean(callBack, id, webPushInfo, priority);
    }

    public synchronized void sendOtherBeantoJSon(ExecuteResultCallBack callBack, int id, List<WebPushInfo> webPushInfos, int priority) {
        if (isKeyNotOpen)
            return;
        if (mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.sendOtherBeans(callBack, id, webPushInfos, priority);
    }

    public synchronized void sendOtherSingleBeantoJSon(ExecuteResultCallBack callBack, int id, WebPushInfo webPushInfo, int priority) {
        if (isKeyNotOpen)
            return;
        if (mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.sendOtherSingleBean(callBack, id, webPushInfo, priority);
    }

    public synchronized void setWebPushIsBottom(ExecuteResultCallBack callBack, int id, boolean isBottom) {
        if (isKeyNotOpen)
            return;
        if (mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.setWebPushIsBottom(callBack, id, isBottom);
    }

    public synchronized void setWebPushVisibility(ExecuteResultCallBack callBack, int id, boolean isVisibility) {
        if (isKeyNotOpen)
            return;
        if (mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.setWebPushVisibility(callBack, id, isVisibility);
    }

    public synchronized void setWebPushPlay(ExecuteResultCallBack callBack, int id, boolean isPlay) {
        if (isKeyNotOpen)
            return;
        if (mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.setWebPushPlay(callBack, id, isPlay);
    }

    public synchronized void setWebPushOverlap(ExecuteResultCallBack callBack, int id, boolean isOverlap) {
        if (isKeyNotOpen)
            return;
        if (mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.setWebPushOverlap(callBack, id, isOverlap);
    }

    public synchronized void setWebPushAlpha(ExecuteResultCallBack callBack, int id, int alpha) {
        if (isKeyNotOpen)
            return;
        if (mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.setWebPushAlpha(callBack, id, alpha);
    }

    public synchronized void setWebPushSize(ExecuteResultCallBack callBack, int id, int size) {
        if (isKeyNotOpen)
            return;
        if (mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.setWebPushSize(callBack, id, size);
    }

    public synchronized void setWebPushSpeed(ExecuteResultCallBack callBack, int id, float speed) {
        if (isKeyNotOpen)
            return;
        if (mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.setWebPushSpeed(callBack, id, speed);
    }

    public synchronized void setWebPushMaxLine(ExecuteResultCallBack callBack, int id, int size) {
        if (isKeyNotOpen)
            return;
        if (mHpplayLinkControl == null)
            return;
        mHpplayLinkControl.setWebPushMaxLine(callBack, id, size);
    }

    /**
     * Forwards a refusal code to the ScreenCodeCallBack. It is not gated by the key check and does
     * nothing unless the instance was built with a callback.
     */
    public synchronized void connectRefuse(int code) {
        if (mScreenCodeCallBack != null)
            mScreenCodeCallBack.onConnectRefuse(code);
    }

    /**
     * Asks the ScreenCodeCallBack for an authorization code and passes the callBack that will
     * receive it. It does nothing without a ScreenCodeCallBack.
     */
    public synchronized void sendScreenCode(AuthorizationCodeCallBack callBack) {
        if (mScreenCodeCallBack != null)
            mScreenCodeCallBack.onAuthorizationCode(callBack);
    }
}
