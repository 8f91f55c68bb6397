/*
 * Carries one topic entry as six fields, three ints and three strings, exposed through getters and
 * setters that store and return values unchanged.
 */
package com.velnovel.fengyouhui.bean.topbean;

import java.io.Serializable;

public class Today_topic_list implements Serializable {
    /**
     * Fixed version id: changing it makes instances serialized under the old value fail to
     * deserialize with Java serialization.
     */
    private static final long serialVersionUID = 2758881960558912320L;
    /**
     * Counts are plain ints with no lower bound check. A new instance reads 0 for each count and
     * for topic_id, so 0 also stands for unset.
     */
    private int topic_comment_num;
    private String topic_content;
    private int topic_id;
    private String topic_imgurl;
    private int topic_share_num;
    private String topic_title;

    public int getTopic_comment_num() {
        return topic_comment_num;
    }

    public String getTopic_content() {
        return topic_content;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public String getTopic_imgurl() {
        return topic_imgurl;
    }

    public int getTopic_share_num() {
        return topic_share_num;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public void setTopic_comment_num(int topic_comment_num) {
        this.topic_comment_num = topic_comment_num;
    }

    public void setTopic_content(String topic_content) {
        this.topic_content = topic_content;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public void setTopic_imgurl(String topic_imgurl) {
        this.topic_imgurl = topic_imgurl;
    }

    public void setTopic_share_num(int topic_share_num) {
        this.topic_share_num = topic_share_num;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }
}
