/*
 * Carries the inherited status and msg of a mall reply plus one int, is_pres, which reads 0 until
 * set.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;

public class DeleteOrderlListBean extends MallFailBean implements Serializable {
    private int is_pres;

    public int getIs_pres() {
        return is_pres;
    }

    public void setIs_pres(int is_pres) {
        this.is_pres = is_pres;
    }
}
