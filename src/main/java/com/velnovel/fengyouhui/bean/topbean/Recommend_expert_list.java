/*
 * Carries one recommended expert entry as five string fields, with plain getters and setters and
 * no validation; each field stays null until it is set. It is Serializable with a fixed version
 * id, and changing that id makes instances serialized under the old value fail to deserialize.
 */
package com.velnovel.fengyouhui.bean.topbean;

import java.io.Serializable;

public class Recommend_expert_list implements Serializable{
    /**
     * 推荐专家集合
     */
    private static final long serialVersionUID = 6448015693352800228L;
    private String doctor_headimgurl;
    private String doctor_hospital;
    /**
     * Held as a String, unlike the int ids in the topic and talk types, so it is compared with
     * equals rather than ==.
     */
    private String doctor_id;
    private String doctor_name;
    private String doctor_positional;

    public String getDoctor_headimgurl() {
        return doctor_headimgurl;
    }

    public String getDoctor_hospital() {
        return doctor_hospital;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getDoctor_positional() {
        return doctor_positional;
    }

    public void setDoctor_headimgurl(String doctor_headimgurl) {
        this.doctor_headimgurl = doctor_headimgurl;
    }

    public void setDoctor_hospital(String doctor_hospital) {
        this.doctor_hospital = doctor_hospital;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public void setDoctor_positional(String doctor_positional) {
        this.doctor_positional = doctor_positional;
    }
}
