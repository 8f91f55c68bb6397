/*
 * Records one consumption entry: a remark, a creation time as a long that reads 0 until set, and
 * an amount kept as a string, so no arithmetic is done here.
 */
package com.velnovel.fengyouhui.bean.personal;

import java.io.Serializable;

public class ConsumeDetailBean implements Serializable {
    private String remark;
    private long create_time;
    private String amount;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
