/*
 * Runs a script in the web view cached under the given key, fetched from BridgeWebViewCache, by
 * posting evaluateJavascript to that view. A missing cache entry or a cleared soft reference drops
 * the script, and the script's result is ignored.
 */
package com.velnovel.fengyouhui.webscript;

import androidx.annotation.Nullable;

import com.model_middle.web.JsBridge;
import com.velnovel.fengyouhui.utils.jsbridge.BridgeWebView;
import com.velnovel.fengyouhui.utils.jsbridge.BridgeWebViewCache;

import java.lang.ref.SoftReference;

public class JsEvaluator implements JsBridge {
    @Override
    public void evaluateScript(@Nullable String script, @Nullable String reffererKey) {
        SoftReference<BridgeWebView> webViewSoftReference = BridgeWebViewCache.getInstance().getCachedView(reffererKey);
        if(webViewSoftReference!=null){
            BridgeWebView webView = webViewSoftReference.get();
            if(webView!=null){
                webView.post(()-> webView.evaluateJavascript(script, result -> {
                }));
            }
        }
    }
}
