/*
 * Pairs a related illness name with its integer id through plain getters and setters; ill_id reads
 * 0 and ill_name null until they are set.
 */
package com.velnovel.fengyouhui.activity.order.bean;

import java.io.Serializable;

public class RelateDiseaseListBean implements Serializable {
    private String ill_name;
    private int ill_id;

    public String getIll_name() {
        return ill_name;
    }

    public void setIll_name(String ill_name) {
        this.ill_name = ill_name;
    }

    public int getIll_id() {
        return ill_id;
    }

    public void setIll_id(int ill_id) {
        this.ill_id = ill_id;
    }
}
