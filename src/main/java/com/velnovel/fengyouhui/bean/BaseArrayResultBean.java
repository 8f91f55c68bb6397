/*
 * Serializable generic wrapper that pairs a status string with a list of T under result_info. It
 * has no success checks, so callers compare result_status themselves.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;
import java.util.List;

public class BaseArrayResultBean<T> implements Serializable {

    private String result_status;
    private List<T> result_info;

    public List<T> getResult_info() {
        return result_info;
    }

    public String getResult_status() {
        return result_status;
    }

    public void setResult_info(List<T> result_info) {
        this.result_info = result_info;
    }

    public void setResult_status(String result_status) {
        this.result_status = result_status;
    }
}
