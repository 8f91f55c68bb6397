/*
 * Pairs an int id with a name, on top of the fields of GetVerifyCodeBean; id reads 0 and name
 * reads null until their setters run.
 */
package com.velnovel.fengyouhui.bean.dynamicbean;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import java.io.Serializable;

public class PublishedPositionBean extends GetVerifyCodeBean implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
