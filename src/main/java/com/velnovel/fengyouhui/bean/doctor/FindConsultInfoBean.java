/*
 * Serializable holder of a describe text and a list of img strings; getImg returns the stored list
 * itself, so changes by a caller alter this bean.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;
import java.util.List;

public class FindConsultInfoBean implements Serializable {
    private String describe;
    private List<String> img;

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public List<String> getImg() {
        return img;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }
}
