/*
 * Extends GetVerifyCodeBean with a circle's id, name, image, member and article counts,
 * description and join flag, plus a list of nested ItemsBean entries. Each entry pairs an item
 * name with an int item id.
 */
package com.velnovel.fengyouhui.bean.circledetail;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import java.io.Serializable;
import java.util.List;

public class CircleDetailBean extends GetVerifyCodeBean implements Serializable {
    private int circle_id;
    private String circle_name;
    private String circle_image;
    private int circle_person_num;
    /**
     * article_num is a String while circle_person_num is an int, so the two counts need different
     * handling before they are compared or added.
     */
    private String article_num;
    private String circle_description;
    /**
     * whetherJoin defaults to false. Its getter uses the is-prefix form for booleans,
     * isWhetherJoin.
     */
    private boolean whetherJoin;
    private List<ItemsBean> items;

    public int getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(int circle_id) {
        this.circle_id = circle_id;
    }

    public String getCircle_name() {
        return circle_name;
    }

    public void setCircle_name(String circle_name) {
        this.circle_name = circle_name;
    }

    public String getCircle_image() {
        return circle_image;
    }

    public void setCircle_image(String circle_image) {
        this.circle_image = circle_image;
    }

    public int getCircle_person_num() {
        return circle_person_num;
    }

    public void setCircle_person_num(int circle_person_num) {
        this.circle_person_num = circle_person_num;
    }

    public String getArticle_num() {
        return article_num;
    }

    public void setArticle_num(String article_num) {
        this.article_num = article_num;
    }

    public String getCircle_description() {
        return circle_description;
    }

    public void setCircle_description(String circle_description) {
        this.circle_description = circle_description;
    }

    public boolean isWhetherJoin() {
        return whetherJoin;
    }

    public void setWhetherJoin(boolean whetherJoin) {
        this.whetherJoin = whetherJoin;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Static nested, so an ItemsBean needs no enclosing CircleDetailBean and serializes on its
     * own; an unset item_id reads 0.
     */
    public static class ItemsBean implements Serializable {
        private String item_name;
        private int item_id;

        public String getItem_name() {
            return item_name;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public int getItem_id() {
            return item_id;
        }

        public void setItem_id(int item_id) {
            this.item_id = item_id;
        }
    }
}
