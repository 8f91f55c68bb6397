/*
 * Carries the inherited status and msg of a mall reply plus one int, sum, which reads 0 until set.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;

public class DeleteGoodsBean extends MallFailBean implements Serializable {
    private int sum;

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }
}
