package com.velnovel.fengyouhui.common.manager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * Sends a named click event with its properties to the analytics SDK; a failing send is dropped.
 */
public class Analytics {

    public static void trackEvent(String eventName, JSONObject properties) {
        try {
            SensorsDataAPI.sharedInstance().track(eventName, properties);
        } catch (Exception e) {
        }
    }
}
