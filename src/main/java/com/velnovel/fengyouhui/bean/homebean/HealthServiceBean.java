/*
 * Describes one health service item by int id, name, button text, tip, goods and task ids, int
 * type and status, and a CommonSkipBean banner. It is the element type of the lists in
 * CalendarDayHealthServiceBean and HomeBean. The int fields read 0 until set, so a zero type or
 * status looks the same as one never filled in.
 */
package com.velnovel.fengyouhui.bean.homebean;

import java.io.Serializable;

public class HealthServiceBean implements Serializable {
    private int id;
    private String name;
    private String button;
    private String tip;
    /**
     * Strings like those in the homeSearch Goods class, but the two classes share no type.
     */
    private String goodsId;
    private String taskId;
    private int type;
    private int status;
    /**
     * An optional routing target that reads null when not set, so code that opens it needs a null
     * check first.
     */
    private CommonSkipBean bannerVo;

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

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public CommonSkipBean getBannerVo() {
        return bannerVo;
    }

    public void setBannerVo(CommonSkipBean bannerVo) {
        this.bannerVo = bannerVo;
    }
}
