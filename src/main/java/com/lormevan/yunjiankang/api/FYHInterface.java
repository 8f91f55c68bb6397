/*
 * Exposes the device identifier lookup to callers outside the util package, delegating entirely to
 * DeviceUtils.
 */
package com.lormevan.yunjiankang.api;

import android.content.Context;

import com.lormevan.yunjiankang.util.DeviceUtils;

public class FYHInterface{

    /**
     * 返回设备所对应的唯一码
     */
    public static String getUniqueId(Context ctx){
        return DeviceUtils.getDeviceId(ctx);
    }



}
