/*
 * Response holder for the last recorded session. A status string wraps a nested record with the
 * server id, MAC address, an iOS-side uuid, the phone model, and start, stop and reconnection
 * times, all as strings. A further nested object holds the fasting sugar value, its record time
 * and a k value. The shape matches the session data kept in DynamicBloodSugarDeviceData, but the
 * types differ: for example, the k value is a float here, while that class stores ratioK as a
 * String.
 */
package com.velnovel.fengyouhui.bean.dynamicbloodsugar;

import java.io.Serializable;

public class FindLastRecordBean implements Serializable {


    private static final long serialVersionUID = -7570899182889872581L;

    private ResultInfoBean result_info;
    private String result_status;

    public ResultInfoBean getResult_info() {
        return result_info;
    }

    public String getResult_status() {
        return result_status;
    }

    public void setResult_info(ResultInfoBean result_info) {
        this.result_info = result_info;
    }

    public void setResult_status(String result_status) {
        this.result_status = result_status;
    }

    public static class ResultInfoBean {

        private String id;
        private String mac_address;
        private String ios_uuid;
        private String phone_model;
        private String stop_time;
        private String start_time;
        private String reconnection_time;
        /**
         * A reference field, so it stays null when never set. Callers must check it before reading
         * the sugar value, record time or k value.
         */
        private BloodEmptySugarBean bloodEmptySugar;

        public BloodEmptySugarBean getBloodEmptySugar() {
            return bloodEmptySugar;
        }

        public String getId() {
            return id;
        }

        public String getIos_uuid() {
            return ios_uuid;
        }

        public String getMac_address() {
            return mac_address;
        }

        public String getPhone_model() {
            return phone_model;
        }

        public String getReconnection_time() {
            return reconnection_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getStop_time() {
            return stop_time;
        }

        public void setBloodEmptySugar(BloodEmptySugarBean bloodEmptySugar) {
            this.bloodEmptySugar = bloodEmptySugar;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIos_uuid(String ios_uuid) {
            this.ios_uuid = ios_uuid;
        }

        public void setMac_address(String mac_address) {
            this.mac_address = mac_address;
        }

        public void setPhone_model(String phone_model) {
            this.phone_model = phone_model;
        }

        public void setReconnection_time(String reconnection_time) {
            this.reconnection_time = reconnection_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setStop_time(String stop_time) {
            this.stop_time = stop_time;
        }

        /**
         * sugar_value and record_time are text, while k_value is a primitive float that reads 0.0
         * when never set.
         */
        public static class BloodEmptySugarBean {

            private String sugar_value;
            private String record_time;
            private float k_value;

            public float getK_value() {
                return k_value;
            }

            public String getRecord_time() {
                return record_time;
            }

            public String getSugar_value() {
                return sugar_value;
            }

            public void setK_value(float k_value) {
                this.k_value = k_value;
            }

            public void setRecord_time(String record_time) {
                this.record_time = record_time;
            }

            public void setSugar_value(String sugar_value) {
                this.sugar_value = sugar_value;
            }
        }
    }
}
