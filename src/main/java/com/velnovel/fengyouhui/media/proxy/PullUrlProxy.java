package com.velnovel.fengyouhui.media.proxy;

import android.content.Context;

/**
 * Stand-in for the player's pull-address proxy (a local caching proxy that is not in this tree):
 * gives the player the address to pull a live stream or video from. No local caching proxy runs
 * in this build, so an address is handed on as given (null for none).
 */
public class PullUrlProxy {

    private static PullUrlProxy instance;

    private final Context context;

    private PullUrlProxy(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PullUrlProxy getInstance(Context context) {
        if (instance == null) {
            instance = new PullUrlProxy(context);
        }
        return instance;
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
