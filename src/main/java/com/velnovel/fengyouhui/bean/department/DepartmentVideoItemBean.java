package com.velnovel.fengyouhui.bean.department;

import java.io.Serializable;

public class DepartmentVideoItemBean implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
