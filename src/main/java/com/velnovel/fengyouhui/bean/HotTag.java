/*
 * Holds one topic tag's id, owner, text, image and user and article counts.
 */
package com.velnovel.fengyouhui.bean;

public class HotTag {
    public String id;
    public int user_id;
    public String name;
    public String content;
    public String img;
    public int user_num;
    public int article_num;
    public int create_time;
    public int is_attention;
}
