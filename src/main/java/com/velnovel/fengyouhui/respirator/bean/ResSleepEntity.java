/*
 * Gson-mapped record of one device event: device id, time and event type as strings, with the JSON
 * array under "values" read into a byte array.
 */
package com.velnovel.fengyouhui.respirator.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResSleepEntity implements Serializable {
    @SerializedName("device_id")
    public String deviceId;
    @SerializedName("datetime")
    public String dateTime;
    @SerializedName("event_type_id")
    public String eventTypeId;
    @SerializedName("event_type")
    public String eventType;
    @SerializedName("values")
    public byte[] dataArray;
}
