/*
 * Wraps a status string and a list of QuestionBean entries; both are null until set through plain
 * accessors.
 */
package com.velnovel.fengyouhui.bean.live;

import java.io.Serializable;
import java.util.List;

public class QuestionListBean implements Serializable {
    /*
    result_status	执行状态
    result_info	问题列表信息<详见 问题列表>
     */
    private static final long serialVersionUID = -2300048763282048898L;
    private String result_status;
    /**
     * Check for null as well as empty, because nothing here supplies a default list.
     */
    private List<QuestionBean> result_info;

    public List<QuestionBean> getResult_info() {
        return result_info;
    }

    public String getResult_status() {
        return result_status;
    }

    public void setResult_info(List<QuestionBean> result_info) {
        this.result_info = result_info;
    }

    public void setResult_status(String result_status) {
        this.result_status = result_status;
    }


}
