/*
 * Static, stateless helpers that copy the caller's fields into one JSON property object and send
 * it to Sensors Analytics through the SDK's shared instance, as "contentView" for content pages or
 * "productView" for product pages. The Context argument is not used by either method.
 */
package com.velnovel.fengyouhui.sensors;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports that a content page (article or post) or a product page was opened, with what it shows.
 */
public class SensorsTracker {

    public static void trackContentView(Context context, String pageSource, String pageName, String contentId,
                                        String contentTitle, String contentType, String firstContent,
                                        String secondContent, String thirdContent, String authorName) {
        try {
            // A null argument makes Android's JSONObject.put drop that key, so the event then goes
            // out without that property.
            JSONObject properties = new JSONObject();
            properties.put("pageSource", pageSource);
            properties.put("pageName", pageName);
            // The key is "contentID" with capital ID, not the parameter's spelling; event
            // definitions must use this key.
            properties.put("contentID", contentId);
            properties.put("contentTitle", contentTitle);
            properties.put("contentType", contentType);
            properties.put("firstContent", firstContent);
            properties.put("secondContent", secondContent);
            properties.put("thirdContent", thirdContent);
            properties.put("authorName", authorName);
            // Tracking happens only after every put succeeded; if one throws, no event is sent and
            // only the trace is printed.
            SensorsDataAPI.sharedInstance().track("contentView", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackProductView(Context context, String pageSource, String pageName, String productId,
                                        String productName, String firstCategory, String secondCategory, String price) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("pageSource", pageSource);
            properties.put("pageName", pageName);
            properties.put("productID", productId);
            properties.put("productName", productName);
            properties.put("firstCategory", firstCategory);
            properties.put("secondCategory", secondCategory);
            // The price is sent as the string it arrived as, not as a number.
            properties.put("price", price);
            SensorsDataAPI.sharedInstance().track("productView", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
