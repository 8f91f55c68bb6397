/*
 * Pairs a String id with a url. Both are stored and returned unchanged, and both are null until
 * set.
 */
package com.velnovel.fengyouhui.bean.department;

import java.io.Serializable;

public class DepartmentShowItemBean implements Serializable {
    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
