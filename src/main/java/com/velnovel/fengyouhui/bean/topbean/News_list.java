/*
 * Carries one entry made of an integer news_id and three strings, skip_page, other_skip_page and
 * news_imgurl, each with a plain getter and setter, plus a toString for readable output.
 */
package com.velnovel.fengyouhui.bean.topbean;

import java.io.Serializable;

public class News_list implements Serializable {

    private static final long serialVersionUID = 8114445722371020586L;

    /**
     * Stays 0 until setNews_id is called.
     */
    private int news_id;

    private String skip_page;

    private String other_skip_page;

    private String news_imgurl;


    /**
     * Lists all four fields on one line and puts the string values in single quotes, for example
     * News_list{news_id=3, skip_page='a', other_skip_page='null', news_imgurl='b'} when
     * other_skip_page is null.
     */
    @Override
    public String toString() {
        return "News_list{" +
                "news_id=" + news_id +
                ", skip_page='" + skip_page + '\'' +
                ", other_skip_page='" + other_skip_page + '\'' +
                ", news_imgurl='" + news_imgurl + '\'' +
                '}';
    }

    public String getOther_skip_page() {
        return other_skip_page;
    }

    public void setOther_skip_page(String other_skip_page) {
        this.other_skip_page = other_skip_page;
    }

    public String getSkip_page() {
        return skip_page;
    }

    public void setSkip_page(String skip_page) {
        this.skip_page = skip_page;
    }

    public void setNews_id(int news_id) {
        this.news_id = news_id;
    }

    public int getNews_id() {
        return news_id;
    }

    public void setNews_imgurl(String news_imgurl) {
        this.news_imgurl = news_imgurl;
    }

    public String getNews_imgurl() {
        return news_imgurl;
    }
}
