/*
 * Singleton that turns alternating name and value arguments into a JSON object and tracks it under
 * the given event name with Sensors Analytics; logEvent does the same as onEvent.
 */
package com.velnovel.fengyouhui.utils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends an analytics (Sensors) event whose properties are given as name, value, name, value...
 */
public class AnalyticsManager {

    private static final AnalyticsManager instance = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return instance;
    }

    public void onEvent(String event, Object... nameValuePairs) {
        JSONObject properties = new JSONObject();
        try {
            // Stopping at i + 1 < length skips a trailing name with no value: ("a", 1, "b") sends
            // only a=1.
            for (int i = 0; i + 1 < nameValuePairs.length; i += 2) {
                properties.put(String.valueOf(nameValuePairs[i]), nameValuePairs[i + 1]);
            }
        } catch (JSONException e) {
            // If a put fails, the whole event is dropped, not sent in part.
            return;
        }
        SensorsDataAPI.sharedInstance().track(event, properties);
    }

    public void logEvent(String event, Object... nameValuePairs) {
        onEvent(event, nameValuePairs);
    }
}
