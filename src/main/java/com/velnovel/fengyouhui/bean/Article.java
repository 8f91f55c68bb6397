/*
 * Public-field article holder; is_collection, zan_num and is_zan are ints while is_video and
 * view_num are strings, so incoming values must match those types.
 */
package com.velnovel.fengyouhui.bean;

public class Article {

    public String article_id;
    public String article_title;
    public String article_content;
    public String article_imgurl;

    public String is_video;

    public String url;
    public String article_digest;
    public int is_collection;
    public String tag_name;
    public String create_time;
    public int zan_num;
    public String view_num;
    public int is_zan;

}
