/*
 * Serializable response wrapper with a result_status string and a result_info object; result_info
 * is a ResultInfoBean that extends GetVerifyCodeBean, so it carries that class's members plus one
 * DoctorBean. DoctorBean holds a doctor's profile strings and int flags for following and for the
 * twvisit and telvisit services, each with a paired score string. To reach a doctor's data a
 * caller goes through result_info, then doctor, and either step may be null.
 */
package com.velnovel.fengyouhui.bean.doctor;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import java.io.Serializable;

public class DoctorDetailInfo implements Serializable {
    /**
     * Kept as a raw string; this class neither parses it nor checks it against result_info.
     */
    private String result_status;
    private ResultInfoBean result_info;

    public String getResult_status() {
        return result_status;
    }

    public void setResult_status(String result_status) {
        this.result_status = result_status;
    }

    public ResultInfoBean getResult_info() {
        return result_info;
    }

    public void setResult_info(ResultInfoBean result_info) {
        this.result_info = result_info;
    }

    /**
     * Static nested class, so it can be built and deserialized without a DoctorDetailInfo
     * instance; it adds only the doctor field to what GetVerifyCodeBean provides.
     */
    public static class ResultInfoBean extends GetVerifyCodeBean implements Serializable {
        private DoctorBean doctor;

        public DoctorBean getDoctor() {
            return doctor;
        }

        public void setDoctor(DoctorBean doctor) {
            this.doctor = doctor;
        }

        /**
         * Every field is private with a plain getter and setter; the accessor names keep the
         * underscores of the field names, as in getDoctor_id.
         */
        public static class DoctorBean implements Serializable {
            private String doctor_id;
            private String doctor_headimgurl;
            private String doctor_name;
            private String doctor_positional;
            private String doctor_hospital;
            private String doctor_office;
            /**
             * Int flag that defaults to 0; nothing here limits its values or ties it to any other
             * field.
             */
            private int whether_attention;
            /**
             * Support flag for twvisit, paired with twvisit_use_score below; the two are set
             * separately, so nothing keeps them consistent.
             */
            private int doctor_is_support_twvisit;
            /**
             * Score kept as a string, not a number, so callers must parse it before doing
             * arithmetic.
             */
            private String twvisit_use_score;
            /**
             * Same pattern as the twvisit pair: an int support flag here and a string score in
             * telvisit_use_score.
             */
            private int doctor_is_support_telvisit;
            private String telvisit_use_score;

            public String getDoctor_id() {
                return doctor_id;
            }

            public void setDoctor_id(String doctor_id) {
                this.doctor_id = doctor_id;
            }

            public String getDoctor_headimgurl() {
                return doctor_headimgurl;
            }

            public void setDoctor_headimgurl(String doctor_headimgurl) {
                this.doctor_headimgurl = doctor_headimgurl;
            }

            public String getDoctor_name() {
                return doctor_name;
            }

            public void setDoctor_name(String doctor_name) {
                this.doctor_name = doctor_name;
            }

            public String getDoctor_positional() {
                return doctor_positional;
            }

            public void setDoctor_positional(String doctor_positional) {
                this.doctor_positional = doctor_positional;
            }

            public String getDoctor_hospital() {
                return doctor_hospital;
            }

            public void setDoctor_hospital(String doctor_hospital) {
                this.doctor_hospital = doctor_hospital;
            }

            public String getDoctor_office() {
                return doctor_office;
            }

            public void setDoctor_office(String doctor_office) {
                this.doctor_office = doctor_office;
            }

            public int getWhether_attention() {
                return whether_attention;
            }

            public void setWhether_attention(int whether_attention) {
                this.whether_attention = whether_attention;
            }

            public int getDoctor_is_support_twvisit() {
                return doctor_is_support_twvisit;
            }

            public void setDoctor_is_support_twvisit(int doctor_is_support_twvisit) {
                this.doctor_is_support_twvisit = doctor_is_support_twvisit;
            }

            public String getTwvisit_use_score() {
                return twvisit_use_score;
            }

            public void setTwvisit_use_score(String twvisit_use_score) {
                this.twvisit_use_score = twvisit_use_score;
            }

            public int getDoctor_is_support_telvisit() {
                return doctor_is_support_telvisit;
            }

            public void setDoctor_is_support_telvisit(int doctor_is_support_telvisit) {
                this.doctor_is_support_telvisit = doctor_is_support_telvisit;
            }

            public String getTelvisit_use_score() {
                return telvisit_use_score;
            }

            public void setTelvisit_use_score(String telvisit_use_score) {
                this.telvisit_use_score = telvisit_use_score;
            }
        }
    }
}
