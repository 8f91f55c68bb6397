/*
 * Carries one int, zxId, which reads 0 until it is set.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

public class GoConsultBuyBean implements Serializable {
    private int zxId;

    public int getZxId() {
        return zxId;
    }

    public void setZxId(int zxId) {
        this.zxId = zxId;
    }
}
