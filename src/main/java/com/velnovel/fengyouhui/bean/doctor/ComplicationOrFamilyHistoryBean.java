/*
 * Serializable record of one selectable parameter: its own id, a parameter id and name, a
 * free-text other field, and an int is_choice flag. Field names use underscores and the accessors
 * keep them, as in getParameter_id.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

public class ComplicationOrFamilyHistoryBean implements Serializable {
    private String id;
    private String parameter_id;
    private String parameter_name;
    private String other;
    /**
     * Plain int, not boolean, so it defaults to 0 and any int value can be stored; nothing here
     * restricts it.
     */
    private int is_choice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParameter_id() {
        return parameter_id;
    }

    public void setParameter_id(String parameter_id) {
        this.parameter_id = parameter_id;
    }

    public String getParameter_name() {
        return parameter_name;
    }

    public void setParameter_name(String parameter_name) {
        this.parameter_name = parameter_name;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public int getIs_choice() {
        return is_choice;
    }

    public void setIs_choice(int is_choice) {
        this.is_choice = is_choice;
    }
}
