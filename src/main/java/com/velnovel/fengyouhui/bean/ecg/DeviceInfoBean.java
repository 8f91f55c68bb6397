/*
 * Serializable holder of device attributes as public mutable fields with no logic, so unset fields
 * stay false, zero or null.
 */
package com.velnovel.fengyouhui.bean.ecg;

import java.io.Serializable;

public class DeviceInfoBean implements Serializable {

    public boolean isRent ;
    public String deviceTypeName;
    public String productNo;
    public String productDate;
    public String batchNo;
    public String seqNumber;
    public boolean cardMode;
    public int measureTime;
    public String institutionName;
    public boolean lockout ;
    /**
     * Declared as Number, so any boxed numeric type can be stored here, and it is null until
     * assigned.
     */
    public Number gain;
    public int baseLine;
}
