/*
 * Describes one recommended circle by id, name, image, member count and description, plus a
 * checked flag. The flag lives only in this object, so toggling it changes no other field and
 * notifies nothing.
 */
package com.velnovel.fengyouhui.bean.dynamicbean;

import java.io.Serializable;

public class RecommendList implements Serializable {
    private int circle_id;
    private String circle_name;
    private String circle_image;
    /**
     * Held as an int, so a count above Integer.MAX_VALUE (2147483647) cannot be stored.
     */
    private int circle_person_num;
    private String circle_description;
    /**
     * False until setChecked(true) runs, which is Java's default for a boolean field.
     */
    private boolean checked;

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

    public String getCircle_description() {
        return circle_description;
    }

    public void setCircle_description(String circle_description) {
        this.circle_description = circle_description;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
