/*
 * Serializable label entry with an int id, 0 until set, and a labelName string, null until set.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

public class LabelList implements Serializable {
    private int id;
    private String labelName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
