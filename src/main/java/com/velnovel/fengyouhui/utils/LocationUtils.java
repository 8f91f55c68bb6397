/*
 * Asks TencentLocationManager for a single location at administrative-area level, one request at a
 * time. On success it stores province and city and posts them on the default EventBus twice: as a
 * ProvinceAndCityBean, and as a MallLocationEventBean that carries a JSON object. The locating
 * flag ties startLocation to its callback: it is set before the request and cleared when the
 * callback arrives or the request is refused. getCurrentLocation and getLocationText read the
 * stored result.
 */
package com.velnovel.fengyouhui.utils;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.velnovel.fengyouhui.bean.ProvinceAndCityBean;
import com.velnovel.fengyouhui.bean.mallbean.MallLocationEventBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One location fix at a time, down to province and city. The last fix is kept; each new one is
 * posted on the EventBus as a ProvinceAndCityBean and as a MallLocationEventBean.
 */
public class LocationUtils {
    /**
     * Null until the first successful fix arrives, and replaced by each later one.
     */
    private static ProvinceAndCityBean currentLocation;
    /**
     * True while a request is outstanding; a startLocation call made during that time is ignored,
     * not queued.
     */
    private static boolean locating;

    private LocationUtils() {
    }

    public static void startLocation(Context context) {
        if (context == null || locating) {
            return;
        }
        final TencentLocationManager manager = TencentLocationManager.getInstance(context.getApplicationContext());
        TencentLocationRequest request = TencentLocationRequest.create()
                .setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
        // Set before the request is made, so a second call that comes while this request is
        // pending is refused.
        locating = true;
        int result = manager.requestSingleFreshLocation(request, new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation location, int error, String reason) {
                locating = false;
                // The listener is unregistered on the first callback whatever its error, so each
                // start yields at most one result.
                manager.removeUpdates(this);
                // A failure or a null location is dropped without a post, so the stored fix and
                // the subscribers keep what they had.
                if (error == TencentLocation.ERROR_OK && location != null) {
                    onLocated(location.getNation(), location.getProvince(), location.getCity(), location.getDistrict());
                }
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
            }
        }, Looper.getMainLooper());
        // A nonzero result means the request was not accepted, so the flag is cleared here to let
        // a later call try again.
        if (result != 0) {
            locating = false;
        }
    }

    public static void requestLocation(Context context) {
        startLocation(context);
    }

    /**
     * The nation and the district go only into the JSON event; the bean keeps just province and
     * city.
     */
    static void onLocated(String nation, String province, String city, String district) {
        ProvinceAndCityBean bean = new ProvinceAndCityBean();
        bean.setProvinec(province);
        bean.setCity(city);
        // The fix is stored before posting, so a subscriber that reads getCurrentLocation already
        // sees it.
        currentLocation = bean;
        EventBus.getDefault().post(bean);
        try {
            JSONObject json = new JSONObject();
            // Null parts become empty strings, because putting null into a JSONObject would leave
            // that key out.
            json.put("country", nation == null ? "" : nation);
            json.put("province", province == null ? "" : province);
            json.put("city", city == null ? "" : city);
            json.put("district", district == null ? "" : district);
            EventBus.getDefault().post(new MallLocationEventBean(json));
        } catch (JSONException e) {
        }
    }

    public static ProvinceAndCityBean getCurrentLocation() {
        return currentLocation;
    }

    /**
     * "province city" of the last fix, or "" when there is none.
     */
    public static String getLocationText() {
        // A fix with province "A" and a null city gives "A " with a trailing space. An empty
        // province gives "" even when a city is known.
        if (currentLocation == null || TextUtils.isEmpty(currentLocation.getProvinec())) {
            return "";
        }
        return currentLocation.getProvinec() + " " + (currentLocation.getCity() == null ? "" : currentLocation.getCity());
    }
}
