/*
 * Maps a Context to a soft reference of its BridgeWebView, keyed by keyPrefix plus the Context's
 * hash code. cacheView stores a view, getCachedView looks one up by the bare hash string and adds
 * the prefix itself, and clearCache empties the reference for a Context. The map is static, so
 * every caller of getInstance shares it.
 */
package com.velnovel.fengyouhui.utils.jsbridge;

import android.content.Context;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BridgeWebViewCache {

    private static volatile BridgeWebViewCache instance = null;

    /**
     * Soft references let the collector reclaim an idle view, so a found entry's get() may still
     * return null.
     */
    private static HashMap<String, SoftReference<BridgeWebView>> cacheMap = new HashMap<>();
    private static String keyPrefix = "AGENTKEY_AGENTKEY";

    private BridgeWebViewCache() {
    }

    public static BridgeWebViewCache getInstance() {

        if (instance == null) {
            synchronized (BridgeWebViewCache.class) {
                instance = new BridgeWebViewCache();
            }
        }

        return instance;
    }

    public void clearCache(Context context) {

        // getCachedView adds the prefix itself
        String cacheKey = String.valueOf(context.hashCode());
        if (cacheMap != null) {
            if (getCachedView(cacheKey) != null) {
                // This clears only the referent, and the map entry stays, so later lookups find a
                // reference whose get() returns null.
                getCachedView(cacheKey).clear();
            }

        }
    }

    public SoftReference<BridgeWebView> getCachedView(String key) {

        if (cacheMap != null) {
            return cacheMap.get(keyPrefix + key);
        }

        return null;
    }

    public void cacheView(BridgeWebView webView, Context context) {
        if (cacheMap == null) {
            cacheMap = new HashMap<String, SoftReference<BridgeWebView>>();
        }

        String cacheKey = keyPrefix + context.hashCode();
        cacheMap.put(cacheKey, new SoftReference<BridgeWebView>(webView));
    }

}
