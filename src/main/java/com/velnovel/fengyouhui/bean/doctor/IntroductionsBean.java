/*
 * Titled group of description lines, holding a title String and a list of item Strings, with plain
 * accessors and no serialization support.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.util.List;

public class IntroductionsBean {

    private String title;
    private List<String> descItem;

    public List<String> getDescItem() {
        return descItem;
    }

    public String getTitle() {
        return title;
    }

    public void setDescItem(List<String> descItem) {
        this.descItem = descItem;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
