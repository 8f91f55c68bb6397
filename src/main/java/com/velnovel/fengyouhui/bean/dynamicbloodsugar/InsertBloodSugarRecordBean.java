/*
 * Response holder for inserting a blood sugar record. Unlike the other response types, result_info
 * here is a plain string next to the status string, not a nested object.
 */
package com.velnovel.fengyouhui.bean.dynamicbloodsugar;

import java.io.Serializable;

public class InsertBloodSugarRecordBean implements Serializable {
    private static final long serialVersionUID = 1973432617109761420L;

    private String result_info;
    private String result_status;

    public String getResult_info() {
        return result_info;
    }

    public String getResult_status() {
        return result_status;
    }

    public void setResult_info(String result_info) {
        this.result_info = result_info;
    }

    public void setResult_status(String result_status) {
        this.result_status = result_status;
    }
}
