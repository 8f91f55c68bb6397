/*
 * Serializable entry with name, illnessName and image strings and an int id; unlike
 * StandardDepartmentList, whose id is a string, this id defaults to 0.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

public class StandardDepBean implements Serializable {
    private String name;
    private String illnessName;
    private String image;
    /**
     * Int id, so a missing value cannot be told apart from a real id of 0.
     */
    private int id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIllnessName() {
        return illnessName;
    }

    public void setIllnessName(String illnessName) {
        this.illnessName = illnessName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
