/*
 * Flat holder for one evaluation entry: eight String fields covering portrait, user name,
 * evaluation and comment text, evaluation images, two times and an order id, each with a plain
 * getter and setter.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;

public class EvaluateBean implements Serializable {
    private String portrait;
    private String user_name;
    private String evaluation;
    private String comment;
    /**
     * Stored as one String rather than a list.
     */
    private String evaluation_imgs;
    /**
     * Both times are kept as Strings, so no parsing or time-zone handling happens here.
     */
    private String evaluation_time;
    private String pay_time;
    /**
     * Kept as a String here, while MyOrderListBean.OrdersBean holds its order_id as an int, so
     * comparing the two needs a conversion.
     */
    private String order_id;

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getEvaluation_imgs() {
        return evaluation_imgs;
    }

    public void setEvaluation_imgs(String evaluation_imgs) {
        this.evaluation_imgs = evaluation_imgs;
    }

    public String getEvaluation_time() {
        return evaluation_time;
    }

    public void setEvaluation_time(String evaluation_time) {
        this.evaluation_time = evaluation_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
