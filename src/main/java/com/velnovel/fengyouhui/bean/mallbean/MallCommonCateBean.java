/*
 * Holds one record of seventeen String fields, with a getter and setter for each and no logic.
 * Ids, flags and ordering values are all kept as text, so callers must parse them before numeric
 * use. Any field never set reads as null.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;

public class MallCommonCateBean implements Serializable {
    /**
     * This class implements Serializable directly and fixes its serialVersionUID, so adding or
     * removing fields keeps old serialized forms readable.
     */
    private static final long serialVersionUID = 2338184481628173144L;
    private String cate_desc;
    /**
     * Ids are Strings, so equality goes through equals and treats "01" and "1" as different
     * values.
     */
    private String cate_id;
    private String cate_img;
    private String cate_name;
    private String cate_thumbnail_img;
    private String cate_type;
    private String cate_url;
    private String department_id;
    /**
     * Flag values here are Strings, so a check must compare text, for example "1".equals(if_show),
     * rather than test a boolean.
     */
    private String if_show;
    private String is_recommend;
    private String parent_id;
    private String platform_type;
    private String recommend_cate_type;
    /**
     * Ordering by this text value is lexicographic: "10" sorts before "9". Parse it to a number
     * first for numeric order; a null or non-numeric value throws NumberFormatException.
     */
    private String sort_order;
    private String source_id;
    private String store_id;
    private String type_flag;


    public String getCate_desc() {
        return cate_desc;
    }

    public String getCate_id() {
        return cate_id;
    }

    public String getCate_img() {
        return cate_img;
    }

    public String getCate_name() {
        return cate_name;
    }

    public String getCate_thumbnail_img() {
        return cate_thumbnail_img;
    }

    public String getCate_type() {
        return cate_type;
    }

    public String getCate_url() {
        return cate_url;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public String getIf_show() {
        return if_show;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getPlatform_type() {
        return platform_type;
    }

    public String getRecommend_cate_type() {
        return recommend_cate_type;
    }

    public String getSort_order() {
        return sort_order;
    }

    public String getSource_id() {
        return source_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getType_flag() {
        return type_flag;
    }

    public void setCate_desc(String cate_desc) {
        this.cate_desc = cate_desc;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public void setCate_img(String cate_img) {
        this.cate_img = cate_img;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public void setCate_thumbnail_img(String cate_thumbnail_img) {
        this.cate_thumbnail_img = cate_thumbnail_img;
    }

    public void setCate_type(String cate_type) {
        this.cate_type = cate_type;
    }

    public void setCate_url(String cate_url) {
        this.cate_url = cate_url;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public void setIf_show(String if_show) {
        this.if_show = if_show;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setPlatform_type(String platform_type) {
        this.platform_type = platform_type;
    }

    public void setRecommend_cate_type(String recommend_cate_type) {
        this.recommend_cate_type = recommend_cate_type;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setType_flag(String type_flag) {
        this.type_flag = type_flag;
    }


}
