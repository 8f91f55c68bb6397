/*
 * Serializable holder of id, title and url strings; only id has a setter, so title and url stay
 * null unless set at field level, as by deserialization.
 */
package com.velnovel.fengyouhui.bean.department;

import java.io.Serializable;

public class DepartmentVideoItemBean implements Serializable {
    private String id;
    private String title;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
