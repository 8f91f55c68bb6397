/*
 * Holds a user's name, age, sex code and a doctor id on top of the error_code and error_msg fields
 * it inherits from GetVerifyCodeBean, all read and written through plain getters and setters.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

public class BefoVisitBean extends GetVerifyCodeBean implements Serializable {
    private String user_name;
    private int user_age;
    /**
     * user_sex is a bare int code with no named values here; left unset it reads 0.
     */
    private int user_sex;
    private String doctor_id;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getUser_age() {
        return user_age;
    }

    public void setUser_age(int user_age) {
        this.user_age = user_age;
    }

    public int getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(int user_sex) {
        this.user_sex = user_sex;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }
}
