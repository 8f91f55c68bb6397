/*
 * Applies UI and casting steps to HpplayLinkActivity, chosen by each message's what code. Negative
 * codes manage the popup window, the search-failed view and the mirror fragment's pending mode.
 * Code 7 connects the activity's chosen device and starts media playback, 8 shows a push-address
 * error toast and 9 refreshes the device views after a search. It reads and writes the activity's
 * package-visible fields directly, so those fields must hold their values before the matching
 * message is sent.
 */
package com.hpplay.link;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.util.CastLog;

class LinkActivityHandler extends Handler {
    final HpplayLinkActivity activity;

    LinkActivityHandler(HpplayLinkActivity hpplayLinkActivity) {
        this.activity = hpplayLinkActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Dismisses the popup and clears the reference, so a repeated -6 finds it null and
            // does nothing; dismiss errors are only printed.
            case -6:
                try {
                    if (this.activity.popupWindow != null) {
                        this.activity.popupWindow.dismiss();
                        this.activity.popupWindow = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case -5:
                this.activity.showPopup();
                return;
            case -4:
                Log.d("HpplayLinkActivity", "Message,fuck fuck fuck fuck,Seach device failed!!");
                // The views are swapped only when both layouts exist; if either is null the
                // message has no effect.
                if (!(this.activity.seacherDeviceLayout == null || this.activity.notSeachDeviceLayout == null)) {
                    this.activity.seacherDeviceLayout.setVisibility(View.GONE);
                    this.activity.notSeachDeviceLayout.setVisibility(View.VISIBLE);
                }
                return;
            case -3:
                // Applies the mode stored in pendingMode; when the mirror fragment is null the
                // mode is not applied by this message.
                if (this.activity.mirrorFragment != null) {
                    this.activity.mirrorFragment.setMode(this.activity.pendingMode);
                    return;
                } else {
                    return;
                }
            case 7:
                CastLog.debug("HpplayLinkActivity", "----PUSH_VIDEO_TV----" + HpplayLinkControl.getInstance().getPushType());
                try {
                    // Connect is requested before playback starts, and both calls share one try,
                    // so an exception from either ends the message after printing it.
                    HpplayLinkControl.getInstance().castConnectDevice(this.activity.device, this.activity.connectStateCallback);
                    // A positive startPosition resumes at that offset and reports through
                    // MediaPlayResultCallback; 0 or a negative value uses the overload without a
                    // position and PlayFromStartCallback.
                    if (this.activity.startPosition > 0) {
                        this.activity.control.castStartMediaPlay(new MediaPlayResultCallback(this), 0, this.activity.playUrl, this.activity.startPosition, this.activity.mediaType);
                        return;
                    }
                    this.activity.control.castStartMediaPlay(new PlayFromStartCallback(this), 0, this.activity.playUrl, this.activity.mediaType);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 8:
                this.activity.showToast("推送视频地址错误");
                return;
            case 9:
                try {
                    Log.d("HpplayLinkActivity", "receive message:search_push device pop window!!");
                    if (!(this.activity.seachingDeviceLayout == null || this.activity.deviceLayout == null)) {
                        CastLog.debug("HpplayLinkActivity", "------SEARCH_PUSH_DEVICE_POPWINDOW-------" + HpplayLinkControl.getInstance().getBrowseDeviceList().size());
                        this.activity.deviceLayout.setVisibility(View.VISIBLE);
                        this.activity.seachingDeviceLayout.setVisibility(View.GONE);
                    } else {
                        Log.d("HpplayLinkActivity", "search_push device pop window,conditon check failed!!");
                    }
                    // Both fragments get the same deviceList, and only when both exist; if either
                    // is null neither is updated.
                    if (this.activity.videoFragment != null && this.activity.mirrorFragment != null) {
                        this.activity.videoFragment.updateDeviceList(this.activity.deviceList, false);
                        this.activity.mirrorFragment.updateDeviceList(this.activity.deviceList, false);
                    }
                    if (this.activity.adapter != null) {
                        this.activity.adapter.notifyDataSetChanged();
                    }
                    // after a network change, resume pushing once the previous device shows up again
                    if (this.activity.wifiChanged) {
                        // The flag is cleared before the search, so a device that is not found
                        // gets no second try on later search messages.
                        this.activity.wifiChanged = false;
                        for (CastDeviceInfo info : this.activity.deviceList) {
                            // Devices are matched by IP only, and setPushResource runs at most
                            // once, for the first match.
                            if (info.getDeviceIp().equals(this.activity.device.getDeviceIp())) {
                                this.activity.setPushResource();
                                return;
                            }
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }
}
