/*
 * Logs each incoming bridge action through Logger2 and checks it against the name ImagePicker.
 * Neither that match nor any other action writes to the callback or to the completion flags.
 */
package com.velnovel.fengyouhui.utils.jsinteract.strategy;

import android.content.Context;

import com.velnovel.fengyouhui.utils.jsbridge.BridgeWebView;
import com.velnovel.fengyouhui.utils.jsbridge.JsCallback;
import com.velnovel.fengyouhui.utils.jsdispatch.JsStrategy;

import app.logging.Logger2;

public class ImagePickerJsInterface implements JsStrategy {
    @Override
    public void handle(Context context, BridgeWebView webView, String action, String params, JsCallback callback, boolean[] completionFlags) {
        Logger2.debug("ImagePickerJsInterface action:" + action);
        if ("ImagePicker".equals(action)) {

        }
    }
}
