/*
 * Turns BleManager events into javascript: calls on one WebView page, passing webViewId to
 * WebViewManager.loadJs to choose the page. Through onConnectAction the page gets connection
 * results as "1" or "0". Through onSysConnectState it gets the states BleManager maps from profile
 * codes: 0 connected, 1 connecting, 2 disconnected. Through onSysBleChange it gets the switch flag
 * as 0 or 1.
 */
package com.velnovel.fengyouhui.listener;

import com.blankj.utilcode.util.GsonUtils;
import com.model_middle.web.WebViewManager;

import java.util.HashMap;

/**
 * 调用页面中的js方法
 */
public class JsBridge {

    private final String webViewId;

    public JsBridge(String webViewId) {
        this.webViewId = webViewId;
    }

    public void notifyConnected(String address) {
        // Both arguments are quoted, so the page receives the strings "1" and the address.
        // notifySysConnectState also quotes its state, while notifyBleChange passes a bare number.
        String javascript = String.format("javascript:window.onConnectAction(\"%s\",\"%s\")", 1, address);
        WebViewManager.getInstance().loadJs(javascript, webViewId);
    }

    public void notifyDisconnected(String address) {
        String javascript = String.format("javascript:window.onConnectAction(\"%s\",\"%s\")", 0, address);
        WebViewManager.getInstance().loadJs(javascript, webViewId);
    }

    /**
     * Gson writes the byte array as a JSON array of signed numbers, so a byte 0x99 appears as
     * -103. Any exception is printed and the call to the page is skipped.
     */
    public void sendBreathData(byte[] data) {
        try {
            HashMap<String, byte[]> hashMap = new HashMap<>();
            hashMap.put("data", data);
            String json = GsonUtils.toJson(hashMap);
            String javascript = String.format("javascript:window.sendBreasDeviceTimer(%s)", json);
            WebViewManager.getInstance().loadJs(javascript, webViewId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendSyncingData(byte[] data) {
        try {
            HashMap<String, byte[]> hashMap = new HashMap<>();
            hashMap.put("data", data);
            String json = GsonUtils.toJson(hashMap);
            String javascript = String.format("javascript:window.onSyncingData(%s)", json);
            WebViewManager.getInstance().loadJs(javascript, webViewId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyBleChange(int state) {
        String javascript = String.format("javascript:window.onSysBleChange(%s)", state);
        WebViewManager.getInstance().loadJs(javascript, webViewId);
    }

    public void notifySysConnectState(int state, String address) {
        String javascript = String.format("javascript:window.onSysConnectState(\"%s\",\"%s\")", state, address);
        WebViewManager.getInstance().loadJs(javascript, webViewId);
    }
}
