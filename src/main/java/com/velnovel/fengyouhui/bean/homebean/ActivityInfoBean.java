/*
 * Describes one activity entry by int id, title, link, the circle it belongs to (int id and name)
 * and an image. The int fields read 0 until set, and this class cannot tell that default apart
 * from a real id of 0.
 */
package com.velnovel.fengyouhui.bean.homebean;

import java.io.Serializable;

public class ActivityInfoBean implements Serializable {
    private int id;
    private String title;
    private String link;
    /**
     * Kept beside circle_name with nothing linking the two, so setting one leaves the other
     * unchanged.
     */
    private int circle_id;
    private String circle_name;
    private String activity_image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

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

    public String getActivity_image() {
        return activity_image;
    }

    public void setActivity_image(String activity_image) {
        this.activity_image = activity_image;
    }
}
