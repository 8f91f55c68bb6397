/*
 * Carries a comment's name, content and time, all as Strings, so the time is kept as given text
 * and is never parsed or checked. A separate CommentBean in the circledetail package has the same
 * simple name, so the imports decide which one a caller gets.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

public class CommentBean implements Serializable {
    private String name;
    private String content;
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
