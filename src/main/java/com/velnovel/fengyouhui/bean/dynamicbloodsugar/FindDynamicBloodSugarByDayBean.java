/*
 * Carries a result_status string and a list of readings for one day, each a value with its
 * measure_time, both kept as strings. Nothing here sorts or validates the readings, so the list
 * comes back in the order it was set.
 */
package com.velnovel.fengyouhui.bean.dynamicbloodsugar;

import java.io.Serializable;
import java.util.List;

public class FindDynamicBloodSugarByDayBean implements Serializable {
    private String result_status;
    private List<ResultInfoBean> result_info;

    public String getResult_status() {
        return result_status;
    }

    public void setResult_status(String result_status) {
        this.result_status = result_status;
    }

    public List<ResultInfoBean> getResult_info() {
        return result_info;
    }

    public void setResult_info(List<ResultInfoBean> result_info) {
        this.result_info = result_info;
    }

    /**
     * Pairs one reading with its time. It is distinct from the record type of the same simple name
     * in FindBloodSugarRecordListBean.
     */
    public static class ResultInfoBean implements Serializable {
        private String value;
        private String measure_time;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getMeasure_time() {
            return measure_time;
        }

        public void setMeasure_time(String measure_time) {
            this.measure_time = measure_time;
        }
    }
}
