/*
 * Pairs a goods id with a task id, both as String. Neither is checked, so either may be null or
 * empty.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;

public class SimpleGoodsInfoBean implements Serializable {
    private String goodsId;
    private String taskId;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
