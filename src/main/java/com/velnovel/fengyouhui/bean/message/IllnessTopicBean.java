/*
 * Holds one topic's id, name and sort_index, plus the p_group_ id, name and sort index fields,
 * through plain accessors. CheckedBean and InterestTopicListBean in FindInterestTopicGroupBean
 * extend it without adding fields, so any field added here appears in both.
 */
package com.velnovel.fengyouhui.bean.message;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the JVM derives one from the class shape; adding or removing
 * fields changes it and stops older serialized forms from being read.
 */
public class IllnessTopicBean implements Serializable {

    private int id;
    private String name;
    private int p_group_id;
    private String p_group_name;
    private int p_group_sort_index;
    private int sort_index;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getP_group_id() {
        return p_group_id;
    }

    public String getP_group_name() {
        return p_group_name;
    }

    public int getP_group_sort_index() {
        return p_group_sort_index;
    }

    public int getSort_index() {
        return sort_index;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setP_group_id(int p_group_id) {
        this.p_group_id = p_group_id;
    }

    public void setP_group_name(String p_group_name) {
        this.p_group_name = p_group_name;
    }

    public void setP_group_sort_index(int p_group_sort_index) {
        this.p_group_sort_index = p_group_sort_index;
    }

    public void setSort_index(int sort_index) {
        this.sort_index = sort_index;
    }
}
