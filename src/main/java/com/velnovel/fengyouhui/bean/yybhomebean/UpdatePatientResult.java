/*
 * Carries one string id with a plain getter and setter; it reads null until setId is called.
 */
package com.velnovel.fengyouhui.bean.yybhomebean;

import java.io.Serializable;

public class UpdatePatientResult implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
