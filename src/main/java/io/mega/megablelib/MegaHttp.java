package io.mega.megablelib;

import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the ring vendor's server client: its addresses are not in this tree. Work runs on
 * one background thread as the callers expect; the record check answers false (the vendor's
 * licence check cannot pass without its server, so parsing reports "Auth Failed.") and SDK data
 * uploads are dropped with a log line.
 */
class MegaHttp {

    private static final String TAG = "MegaHttp";
    private static volatile MegaHttp instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private MegaHttp() {
    }

    static MegaHttp getInstance() {
        if (instance == null) {
            synchronized (MegaHttp.class) {
                if (instance == null) {
                    instance = new MegaHttp();
                }
            }
        }
        return instance;
    }

    void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    static boolean checkRecordExists(HashMap<String, String> params) {
        Log.w(TAG, "no vendor server: record check for app " + params.get("appId") + " not passed");
        return false;
    }

    static void postSdkData(HashMap<String, Object> data) {
        Log.w(TAG, "no vendor server: sdk data of type " + data.get("dataType") + " not uploaded");
    }
}
