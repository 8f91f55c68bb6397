/*
 * Holds one tag as an id and its text, both Strings that are null until set. It is the element
 * type of LiveIndexBean's tags list.
 */
package com.velnovel.fengyouhui.bean.live;

import java.io.Serializable;

public class TagBean implements Serializable {
    private String id;
    private String tag_content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTag_content() {
        return tag_content;
    }

    public void setTag_content(String tag_content) {
        this.tag_content = tag_content;
    }
}
