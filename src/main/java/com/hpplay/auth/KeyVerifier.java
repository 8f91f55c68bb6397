package com.hpplay.auth;

import android.content.Context;

import com.hpplay.util.CastLog;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the cast service's key check and usage report (its server is not part of this
 * build): it keeps the channel sent to receivers and the cast sessions that are open, and writes
 * the reports to the log.
 */
public class KeyVerifier {
    /** Sent to the receiver in the Mobile-Devices-Channel header. */
    public static String channel = "";

    private static final Set<String> openSessions = new HashSet<>();

    public static synchronized void verify(Context context, String key) {
        if (context != null) {
            channel = context.getPackageName();
        }
    }

    /** A cast session of the given kind ("mirr" for mirroring) starts on the named receiver. */
    public static synchronized void verify(String type, String session, String tvMac, String tvName, String extra) {
        openSessions.add(type);
        CastLog.debug("KeyVerifier", type + " start on " + tvName + " (" + tvMac + ")");
    }

    public static synchronized void release(String type) {
        openSessions.remove(type);
    }

    public static void report(String event, Map params) {
        CastLog.info("KeyVerifier", "report " + event + (params == null ? "" : " " + params));
    }
}
