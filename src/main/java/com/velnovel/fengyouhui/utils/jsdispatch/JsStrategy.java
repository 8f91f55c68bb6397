/*
 * Contract for one handler of a bridge call; setting isDeal[0] to true makes the dispatcher skip
 * every handler after it.
 */
package com.velnovel.fengyouhui.utils.jsdispatch;

import android.content.Context;

import com.velnovel.fengyouhui.utils.jsbridge.BridgeWebView;
import com.velnovel.fengyouhui.utils.jsbridge.JsCallback;

public interface JsStrategy {
    void handle(Context context, BridgeWebView webView, String functionName, String data,
                final JsCallback jsCallback, boolean[] isDeal);
}
