/*
 * Serializable holder of one status string, null until setStatus is called or deserialization
 * fills it.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

public class CancleOrderReturnBean implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
