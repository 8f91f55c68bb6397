/*
 * Wraps a topic search result as one list of TopicBean in result_info, which reads null until set
 * and is stored and returned by reference.
 */
package com.velnovel.fengyouhui.bean.dynamicbean;

import java.io.Serializable;
import java.util.List;

public class SearchTopicSuccessBean implements Serializable {
    private static final long serialVersionUID = 4380796954984465725L;

    private List<TopicBean> result_info;

    public List<TopicBean> getResult_info() {
        return result_info;
    }

    public void setResult_info(List<TopicBean> result_info) {
        this.result_info = result_info;
    }
}
