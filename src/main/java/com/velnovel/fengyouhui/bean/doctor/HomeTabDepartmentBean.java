/*
 * Serializable department entry with id, name and image strings, the same three fields as
 * DepartmentBean but a separate type, so values must be copied field by field between them.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

public class HomeTabDepartmentBean implements Serializable {
    private String id;
    private String name;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
