/*
 * Holds two Strings, provinec and city, each with a plain getter and setter and null until set.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

public class ProvinceAndCityBean implements Serializable {
    private String provinec;
    private String city;

    public String getProvinec() {
        return provinec;
    }

    public void setProvinec(String provinec) {
        this.provinec = provinec;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
