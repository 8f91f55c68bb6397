/*
 * Carries one response made of an error code and message plus three lists, of DarenBean,
 * RecommendReadBean and TopicBean entries. Every field is assigned and returned by reference, so a
 * list passed to a setter and later changed by the caller also changes inside this bean.
 */
package com.velnovel.fengyouhui.bean.dynamicbean;

import java.io.Serializable;
import java.util.List;

public class AllSeeBean implements Serializable {

    /**
     * error_code : ""
     * error_msg : ""
     * daren_list : []
     * read_list : []
     * topic_list : []
     */

    private static final long serialVersionUID = 1022395299934618449L;
    private String error_code;
    private String error_msg;
    /**
     * Each list reads null if it was never set, so callers have to guard before iterating.
     */
    private List<DarenBean> daren_list;
    private List<RecommendReadBean> read_list;
    private List<TopicBean> topic_list;

    public List<DarenBean> getDaren_list() {
        return daren_list;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public List<RecommendReadBean> getRead_list() {
        return read_list;
    }

    public List<TopicBean> getTopic_list() {
        return topic_list;
    }

    public void setDaren_list(List<DarenBean> daren_list) {
        this.daren_list = daren_list;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setRead_list(List<RecommendReadBean> read_list) {
        this.read_list = read_list;
    }

    public void setTopic_list(List<TopicBean> topic_list) {
        this.topic_list = topic_list;
    }
}
