/*
 * Runs as an ExecuteTask, reading the control's context, the memory service, Build fields and the
 * network interfaces to build a ClientInfo. The result is stored in the shared
 * CastState.clientInfo and also returned to the task's callback; with no context nothing is stored
 * and null is returned.
 */
package com.hpplay.link;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.hpplay.bean.ClientInfo;
import com.hpplay.callback.ExecuteResultCallBack;
import com.hpplay.task.ExecuteTask;
import com.hpplay.util.CastState;

/**
 * Gathers the phone's description that the mirror stream request sends to the receiver.
 */
class ControlInitTask extends ExecuteTask {
    final HpplayLinkControl control;

    ControlInitTask(HpplayLinkControl control, ExecuteResultCallBack callBack, int id) {
        super(callBack, id);
        this.control = control;
    }

    @Override
    public Object execute() {
        Context context = this.control.mContext;
        if (context == null) {
            return null;
        }
        String mem = "";
        // Without the activity service mem stays empty rather than failing the whole description.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            // totalMem is in bytes, so 4 GiB is sent as "4294967296".
            mem = String.valueOf(info.totalMem);
        }
        CastState.clientInfo = new ClientInfo(Build.MANUFACTURER + " " + Build.MODEL, CastState.getMacAddress(),
                Build.MODEL, Build.VERSION.RELEASE, "", "", localIp(), Build.HARDWARE, mem, CastState.getWifiName(context));
        return CastState.clientInfo;
    }

    /**
     * First non-loopback IPv4 address in the order the system lists interfaces; IPv6 ones are
     * skipped, and with none or on an error the result is empty.
     */
    private static String localIp() {
        try {
            for (java.net.NetworkInterface ni : java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) {
                for (java.net.InetAddress address : java.util.Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof java.net.Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
