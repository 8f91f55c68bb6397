/*
 * Adds id, name, image, url, content and a long create_time to the inherited routing fields. It
 * serves as the item type for the banner and recommended-goods lists in HomeBean and for the
 * banner fields of CouponListBean and HealthServiceBean.
 */
package com.velnovel.fengyouhui.bean.homebean;

import java.io.Serializable;

/**
 * A banner/entry that opens a page; where it leads comes from BaseSkipBean.
 */
public class CommonSkipBean extends BaseSkipBean implements Serializable {
    private int id;
    private String name;
    private String img;
    private String url;
    private String content;
    /**
     * A long, wide enough for millisecond timestamps that an int would overflow once they pass
     * 2147483647.
     */
    private long create_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
