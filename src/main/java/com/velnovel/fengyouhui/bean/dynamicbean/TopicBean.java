/*
 * Holds the details of one topic as nine strings: id, name, image, counts, content, author name,
 * author id and is_attention. The counts are strings too, so arithmetic or a numeric sort needs a
 * parse first, and the caller must handle null or non-numeric text. This class is separate from
 * the TopicBean nested in HomeBean, which keeps its id as an int.
 */
package com.velnovel.fengyouhui.bean.dynamicbean;

import java.io.Serializable;

public class TopicBean implements Serializable {
    private String id;
    private String name;
    private String img;
    /**
     * Text, so "10" sorts before "9" unless it is parsed first.
     */
    private String article_num;
    private String user_num;
    private String content;
    private String user_name;
    /**
     * A string, not a boolean, and the class sets no rule on which values it may hold.
     */
    private String is_attention;
    private String user_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getArticle_num() {
        return article_num;
    }

    public void setArticle_num(String article_num) {
        this.article_num = article_num;
    }

    public String getUser_num() {
        return user_num;
    }

    public void setUser_num(String user_num) {
        this.user_num = user_num;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
