/*
 * Extends GetVerifyCodeBean and adds startTime and stopTime as long values, both 0 until set;
 * nothing here checks that stopTime is not before startTime.
 */
package com.velnovel.fengyouhui.bean.doctor;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import java.io.Serializable;

public class GetConsultCouponBean extends GetVerifyCodeBean implements Serializable {
    private long startTime;
    private long stopTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStopTime() {
        return stopTime;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }
}
