/*
 * Receives bridge calls from a web view and forwards each, with its context and view, to the
 * shared JsStrategyDispatcher.
 */
package com.velnovel.fengyouhui.utils.jsdispatch;

import android.content.Context;

import com.velnovel.fengyouhui.utils.jsbridge.BridgeHandler;
import com.velnovel.fengyouhui.utils.jsbridge.BridgeWebView;
import com.velnovel.fengyouhui.utils.jsbridge.JsCallback;

public class DefaultJsBridgeHandler implements BridgeHandler {

    private Context context;
    private BridgeWebView webView;

    public DefaultJsBridgeHandler(Context context, BridgeWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    @Override
    public void handle(String functionName, String data, JsCallback jsCallback) {
        // Turns the literal text "null" into a real null so strategies only need a null check;
        // other values pass through unchanged.
        if (data != null && "null".equals(data)) {
            data = null;
        }

        JsStrategyDispatcher.getInstance().dispatch(context, webView, functionName, data, jsCallback);
    }

}
