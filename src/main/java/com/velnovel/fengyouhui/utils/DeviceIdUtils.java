/*
 * Returns a device id kept in preferences as Base64 text. When nothing usable is stored it asks
 * DeviceUtils, falls back to the fixed text wb123456 if that throws or returns empty, then
 * encodes, stores and returns the result.
 */
package com.velnovel.fengyouhui.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.lormevan.yunjiankang.util.DeviceUtils;
import com.velnovel.fengyouhui.app.App;

public class DeviceIdUtils {

    public static String getDeviceId() {

        String deviceId = (String) SpUtils.getPreference(App.getInstance(), "DeviceID", "");
        // A stored value equal to the encoded fallback is treated as empty, so a real id is looked
        // up again.
        if (deviceId.equals(Base64.encodeToString("wb123456".getBytes(), Base64.NO_WRAP))) {
            deviceId = "";
        }
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        String result = "";
        try {
            try {
                result = DeviceUtils.getDeviceId(App.getInstance());
            } catch (Exception e) {
                result = TextUtils.isEmpty(result) ? "wb123456" : result;
                result = TextUtils.isEmpty(result) ? "" : result;
            } finally {
                // finally runs whether or not the lookup threw, so result is not empty after this
                // line.
                result = TextUtils.isEmpty(result) ? "wb123456" : result;
            }
            result = "" + result;

            deviceId = Base64.encodeToString(result.getBytes(), Base64.NO_WRAP);
            SpUtils.putPreference(App.getInstance(), "DeviceID", deviceId);
            return deviceId;
        } catch (Exception e) {
            e.printStackTrace();
            // 编码或存储失败时使用默认值重新生成
            String base64Encode = Base64.encodeToString(("" + (!TextUtils.isEmpty(result) ? result : "wb123456")).getBytes(), Base64.NO_WRAP);
            SpUtils.putPreference(App.getInstance(), "DeviceID", base64Encode);
            return base64Encode;
        }
    }
}
