/*
 * Holds a list of EvaluateBean entries together with comments and praise_rate strings, as plain
 * fields with getters and setters and no logic. evaluateList stays null until setEvaluateList is
 * called, and getEvaluateList returns the stored list itself.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;
import java.util.List;

public class GoodsEvaluateListBean extends MallFailBean implements Serializable {
    private static final long serialVersionUID = -4897759508188220492L;
    private String comments;
    private List<EvaluateBean> evaluateList;
    private String praise_rate;

    public String getComments() {
        return comments;
    }

    public List<EvaluateBean> getEvaluateList() {
        return evaluateList;
    }

    public String getPraise_rate() {
        return praise_rate;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setEvaluateList(List<EvaluateBean> evaluateList) {
        this.evaluateList = evaluateList;
    }

    public void setPraise_rate(String praise_rate) {
        this.praise_rate = praise_rate;
    }


}
