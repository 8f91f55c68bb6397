/*
 * Serializable pair of public string fields, both null until assigned.
 */
package com.velnovel.fengyouhui.bean.ecg;

import java.io.Serializable;

public class SwkUpdateResultBean implements Serializable {

    public String realRecordStartTime;
    public String expectedSampleSeq;
}
