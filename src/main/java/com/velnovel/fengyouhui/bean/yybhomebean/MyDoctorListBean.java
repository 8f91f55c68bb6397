/*
 * Wraps a list of doctor records. Each RecordsBean holds an int id, name and photo strings,
 * professional, department, hospital and patient names, and a session flag.
 */
package com.velnovel.fengyouhui.bean.yybhomebean;

import java.io.Serializable;
import java.util.List;

public class MyDoctorListBean implements Serializable {
    /**
     * Stored and returned by reference; reads null until setRecords is called.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public static class RecordsBean implements Serializable {
        /**
         * Of the eight fields only id has a setter; the other seven can be read here but not
         * assigned through this class's methods.
         */
        private int id;
        private String name;
        private String headPortrait;
        private String professionalName;
        private String deparmentName;
        private String hospitalName;
        private String patientsName;
        private boolean isSession;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getProfessionalName() {
            return professionalName;
        }

        public String getDeparmentName() {
            return deparmentName;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getPatientsName() {
            return patientsName;
        }

        /**
         * Returns the isSession field, which is false by default.
         */
        public boolean isIsSession() {
            return isSession;
        }
    }
}
