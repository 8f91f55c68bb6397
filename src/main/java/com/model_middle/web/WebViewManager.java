package com.model_middle.web;

/**
 * Sends scripts from native code to the page of a web view, through the JsBridge the app sets.
 */
public class WebViewManager {

    private static final WebViewManager instance = new WebViewManager();

    private JsBridge jsBridge;

    public static WebViewManager getInstance() {
        return instance;
    }

    public void setJsBridge(JsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    public void loadJs(String javascript, String webViewId) {
        if (jsBridge != null) {
            jsBridge.evaluateScript(javascript, webViewId);
        }
    }

    public void evaluateJs(String javascript, String webViewId) {
        loadJs(javascript, webViewId);
    }

    public void callJavascript(String javascript, String webViewId) {
        loadJs(javascript, webViewId);
    }
}
