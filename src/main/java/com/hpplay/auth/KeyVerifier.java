package com.hpplay.auth;

import android.content.Context;

import com.hpplay.util.CastLog;

import java.util.Map;

/**
 * Stand-in for the cast service's key server and usage report (its server is not part of this
 * build): the licence check stays in force, so every key and every cast session is refused and no
 * channel is set for the receivers; the reports go to the log.
 */
public class KeyVerifier {
    /** Sent to the receiver in the Mobile-Devices-Channel header; set only for an accepted key. */
    public static String channel = "";

    public static synchronized void verify(Context context, String key) {
        CastLog.warn("KeyVerifier", "app key refused: no key server");
    }

    /** A cast session of the given kind ("mirr" for mirroring) asks to start on the named receiver. */
    public static synchronized void verify(String type, String session, String tvMac, String tvName, String extra) {
        CastLog.warn("KeyVerifier", type + " on " + tvName + " (" + tvMac + ") refused: no key server");
    }

    public static synchronized void release(String type) {
    }

    public static void report(String event, Map params) {
        CastLog.info("KeyVerifier", "report " + event + (params == null ? "" : " " + params));
    }
}
