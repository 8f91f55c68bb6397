/*
 * Holds the summary of one purine-table entry: id, image URL, name and purine value, all as
 * strings behind plain getters and setters, with a fixed serialVersionUID for serialization.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

public class Purine_list implements Serializable {
    private static final long serialVersionUID = -3696013445057363690L;
    /**
     * Kept as a String here, whereas PurineDetailBean stores purine_id as an int, so moving an id
     * between the two needs a parse such as Integer.parseInt.
     */
    private String purine_id;
    private String purine_img_url;
    private String purine_name;
    private String purine_value;

    public String getPurine_id() {
        return purine_id;
    }

    public String getPurine_img_url() {
        return purine_img_url;
    }

    public String getPurine_name() {
        return purine_name;
    }

    public String getPurine_value() {
        return purine_value;
    }

    public void setPurine_id(String purine_id) {
        this.purine_id = purine_id;
    }

    public void setPurine_img_url(String purine_img_url) {
        this.purine_img_url = purine_img_url;
    }

    public void setPurine_name(String purine_name) {
        this.purine_name = purine_name;
    }

    public void setPurine_value(String purine_value) {
        this.purine_value = purine_value;
    }

}
