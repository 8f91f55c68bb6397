/*
 * Holds one hospital record with two ints and two Strings, each set and read on its own.
 * hospitalId and hospitalLevel are primitives, so they read 0 until set and cannot show a missing
 * value. Its names use camelCase, unlike the underscore names of many nearby beans.
 */
package com.velnovel.fengyouhui.bean.hospital;

import java.io.Serializable;

public class HospitalNewBean implements Serializable {
    private int hospitalId;
    private String hospitalName;
    private String address;
    private int hospitalLevel;

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getHospitalLevel() {
        return hospitalLevel;
    }

    public void setHospitalLevel(int hospitalLevel) {
        this.hospitalLevel = hospitalLevel;
    }
}
