/*
 * Carries a drug user's name and id as two public strings with getters and setters. It is
 * Serializable so that SubmitOrderBean, which holds one in drug_user_info, can be serialized
 * whole.
 */
package com.velnovel.fengyouhui.activity.order.bean;

import java.io.Serializable;

public class DrugUserInfoBean implements Serializable {
    public String drug_user_name;
    public String drug_user_id;

    public String getDrug_user_id() {
        return drug_user_id;
    }

    public String getDrug_user_name() {
        return drug_user_name;
    }

    public void setDrug_user_id(String drug_user_id) {
        this.drug_user_id = drug_user_id;
    }

    public void setDrug_user_name(String drug_user_name) {
        this.drug_user_name = drug_user_name;
    }
}
