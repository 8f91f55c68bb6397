/*
 * Serializable holder of one boolean status, false until set; the getter follows the isX naming
 * used for booleans.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

public class CheckServerPackageStateBean implements Serializable {
    private boolean status;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
