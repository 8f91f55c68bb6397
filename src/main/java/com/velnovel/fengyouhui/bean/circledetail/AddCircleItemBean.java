/*
 * Carries one circle's display data (ids, name, image, description, counts and a list of fan
 * portraits) plus a join flag, each read and written by a plain getter and setter with no checks
 * or copying.
 */
package com.velnovel.fengyouhui.bean.circledetail;

import java.io.Serializable;
import java.util.List;

public class AddCircleItemBean implements Serializable {
    private static final long serialVersionUID = 5716519690018719136L;
    /**
     * Counts such as article_num, circle_person_num and fans_num are Strings, so arithmetic or
     * numeric sorting needs parsing first; as text, "9" sorts after "10".
     */
    private String article_num;
    private String circle_description;
    private String circle_id;
    private String circle_image;
    private String circle_name;
    private String circle_person_num;
    private String fans_num;
    /**
     * Stored and returned by reference, so edits made through getFans_portrait change this bean's
     * list; it stays null until setFans_portrait is called.
     */
    private List<String> fans_portrait;
    /**
     * Defaults to false, so an item whose flag was never set reads as false through isWhetherJoin.
     */
    private boolean whetherJoin;

    public String getArticle_num() {
        return article_num;
    }

    public String getCircle_description() {
        return circle_description;
    }

    public String getCircle_id() {
        return circle_id;
    }

    public String getCircle_image() {
        return circle_image;
    }

    public String getCircle_name() {
        return circle_name;
    }

    public String getCircle_person_num() {
        return circle_person_num;
    }

    public String getFans_num() {
        return fans_num;
    }

    public List<String> getFans_portrait() {
        return fans_portrait;
    }

    public boolean isWhetherJoin() {
        return whetherJoin;
    }

    public void setArticle_num(String article_num) {
        this.article_num = article_num;
    }

    public void setCircle_description(String circle_description) {
        this.circle_description = circle_description;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public void setCircle_image(String circle_image) {
        this.circle_image = circle_image;
    }

    public void setCircle_name(String circle_name) {
        this.circle_name = circle_name;
    }

    public void setCircle_person_num(String circle_person_num) {
        this.circle_person_num = circle_person_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public void setFans_portrait(List<String> fans_portrait) {
        this.fans_portrait = fans_portrait;
    }

    public void setWhetherJoin(boolean whetherJoin) {
        this.whetherJoin = whetherJoin;
    }
}
