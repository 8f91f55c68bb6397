/*
 * Wraps a status string and a list of LiveBean entries; the list field is declared after the
 * accessors and is null until set.
 */
package com.velnovel.fengyouhui.bean.live;

import java.io.Serializable;
import java.util.List;

public class LiveListBean implements Serializable {
    /*
    "result_status"
            "result_info": []
     */
    private static final long serialVersionUID = -7167333595155128677L;
    private String result_status;

    public List<LiveBean> getResult_info() {
        return result_info;
    }

    public String getResult_status() {
        return result_status;
    }

    public void setResult_info(List<LiveBean> result_info) {
        this.result_info = result_info;
    }

    public void setResult_status(String result_status) {
        this.result_status = result_status;
    }

    /**
     * Has the same serialVersionUID value as VideoListBean; serialization still tells the two
     * apart by class name.
     */
    private List<LiveBean> result_info;
}
