/*
 * Holds a goods name, goods id and task id as strings. All three start null and change only
 * through the setters, with no check on format or emptiness.
 */
package com.velnovel.fengyouhui.bean.homeSearch;

import java.io.Serializable;

public class Goods implements Serializable {
    private String goodsName;
    private String goodsId;
    private String taskId;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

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
