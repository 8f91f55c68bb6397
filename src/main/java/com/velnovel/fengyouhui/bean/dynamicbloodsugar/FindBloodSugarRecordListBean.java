/*
 * Holds a result_status string and a list of ResultInfoBean records. Each record describes one
 * blood sugar session by id, start and stop time, MAC address, phone model, reconnection time and
 * an empty-stomach value. Every record field is a string, so times and readings must be parsed by
 * the code that uses them, and no format is checked here. The list and its items are stored and
 * returned by reference.
 */
package com.velnovel.fengyouhui.bean.dynamicbloodsugar;

import java.io.Serializable;
import java.util.List;

public class FindBloodSugarRecordListBean implements Serializable {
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
     * Static and Serializable, so records can be created and written out apart from the outer
     * bean. It shares its simple name with the type nested in FindDynamicBloodSugarByDayBean but
     * has different fields, so outside code must qualify which one it means.
     */
    public static class ResultInfoBean implements Serializable {
        private String id;
        private String start_time;
        private String stop_time;
        private String mac_address;
        private String phone_model;
        private String reconnection_time;
        /**
         * Text like the other fields, so a reading of 5.6 arrives as "5.6" and needs
         * Double.parseDouble or similar before any comparison.
         */
        private String bloodEmptySugar;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getStop_time() {
            return stop_time;
        }

        public void setStop_time(String stop_time) {
            this.stop_time = stop_time;
        }

        public String getMac_address() {
            return mac_address;
        }

        public void setMac_address(String mac_address) {
            this.mac_address = mac_address;
        }

        public String getPhone_model() {
            return phone_model;
        }

        public void setPhone_model(String phone_model) {
            this.phone_model = phone_model;
        }

        public String getReconnection_time() {
            return reconnection_time;
        }

        public void setReconnection_time(String reconnection_time) {
            this.reconnection_time = reconnection_time;
        }

        public String getBloodEmptySugar() {
            return bloodEmptySugar;
        }

        public void setBloodEmptySugar(String bloodEmptySugar) {
            this.bloodEmptySugar = bloodEmptySugar;
        }
    }
}
