/*
 * Holds a patient case record as a two-level serializable structure: an outer status string plus a
 * ResultInfoBean payload. The payload carries the record itself in BasePatientRecordBean and two
 * lists of id/name pairs, IllnessTimeBean and SickRelBean, whose names match the record's
 * illness_time and sick_rel fields. Every class is a plain getter/setter holder with no
 * validation. Each field keeps its Java default (null or 0) until a setter or a deserializer fills
 * it, and no method depends on call order.
 */
package com.velnovel.fengyouhui.bean.doctor;

import com.velnovel.fengyouhui.bean.RequestErrorBean;

import java.io.Serializable;
import java.util.List;

/**
 * 患者病例信息
 */

public class PatientRecordBean implements Serializable {

    /**
     * Fixed UID; changing it makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -4540889243949915894L;
    /**
     * Stored exactly as received; nothing in this class interprets or checks the value.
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
     * Static nested, so it serializes without an enclosing PatientRecordBean. If RequestErrorBean
     * is not itself Serializable, its fields are skipped on serialization, and it needs an
     * accessible no-arg constructor for deserialization to succeed.
     */
    public static class ResultInfoBean extends RequestErrorBean implements Serializable {

        private static final long serialVersionUID = 857235042570221617L;
        /**
         * All three payload fields stay null until set, so callers must null-check before
         * iterating or dereferencing.
         */
        private List<IllnessTimeBean> illness_time;
        private BasePatientRecordBean patient_record;
        private List<SickRelBean> sick_rel;

        /**
         * Returns the stored list reference itself, so changes a caller makes to it show up in
         * this bean.
         */
        public List<IllnessTimeBean> getIllness_time() {
            return illness_time;
        }

        public void setIllness_time(List<IllnessTimeBean> illness_time) {
            this.illness_time = illness_time;
        }

        public BasePatientRecordBean getPatient_record() {
            return patient_record;
        }

        public void setPatient_record(BasePatientRecordBean patient_record) {
            this.patient_record = patient_record;
        }

        public List<SickRelBean> getSick_rel() {
            return sick_rel;
        }

        public void setSick_rel(List<SickRelBean> sick_rel) {
            this.sick_rel = sick_rel;
        }

        /**
         * Its int id defaults to 0, so an unset id reads the same as an id of 0.
         */
        public static class IllnessTimeBean implements Serializable {
			private static final long serialVersionUID = 4239671105576141594L;
			private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Same shape as IllnessTimeBean but a separate type, so lists of one cannot be assigned to
         * the other.
         */
        public static class SickRelBean implements Serializable {
			private static final long serialVersionUID = -6474125065804928145L;

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Its id and illness_id are Strings, unlike the int ids in the two option beans, so
         * comparing them with those ids needs a conversion.
         */
        public static class BasePatientRecordBean implements Serializable {
			private static final long serialVersionUID = -8028849254174421248L;

            private String id;
            private String illness_id;
            private String openid;
            private String sick_rel_name;
            private String illness_time_name;
            private String user_name;
            /**
             * Any int is accepted; 0 is also the value when the field was never set.
             */
            private int sex;
            /**
             * Kept as a raw string; no date parsing or format check happens here.
             */
            private String birthday;
            /**
             * Stored beside sick_rel_name with independent setters, so nothing keeps the code and
             * its name consistent; the same holds for illness_time and illness_time_name.
             */
            private int sick_rel;
            private int illness_time;
            private String sick_info;
            private String illness_name;
            /**
             * Element type must be serializable, or serializing a record with a non-empty list
             * throws NotSerializableException.
             */
            private List<StandardDepartmentOrIllnessBean> illness_list;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIllness_id() {
                return illness_id;
            }

            public void setIllness_id(String illness_id) {
                this.illness_id = illness_id;
            }

            public String getOpenid() {
                return openid;
            }

            public void setOpenid(String openid) {
                this.openid = openid;
            }

            public String getSick_rel_name() {
                return sick_rel_name;
            }

            public void setSick_rel_name(String sick_rel_name) {
                this.sick_rel_name = sick_rel_name;
            }

            public String getIllness_time_name() {
                return illness_time_name;
            }

            public void setIllness_time_name(String illness_time_name) {
                this.illness_time_name = illness_time_name;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public int getSick_rel() {
                return sick_rel;
            }

            public void setSick_rel(int sick_rel) {
                this.sick_rel = sick_rel;
            }

            public int getIllness_time() {
                return illness_time;
            }

            public void setIllness_time(int illness_time) {
                this.illness_time = illness_time;
            }

            public String getSick_info() {
                return sick_info;
            }

            public void setSick_info(String sick_info) {
                this.sick_info = sick_info;
            }

            public String getIllness_name() {
                return illness_name;
            }

            public void setIllness_name(String illness_name) {
                this.illness_name = illness_name;
            }

            public List<StandardDepartmentOrIllnessBean> getIllness_list() {
                return illness_list;
            }

            public void setIllness_list(List<StandardDepartmentOrIllnessBean> illness_list) {
                this.illness_list = illness_list;
            }

        }
    }
}
