package com.velnovel.fengyouhui.bean.homebean;

import java.io.Serializable;

/**
 * A banner/entry that opens a page: type picks the target, url/arg_1/arg_2 carry the arguments.
 */
public class CommonSkipBean implements Serializable {
    private int id;
    private String type;
    private String name;
    private String img;
    private String url;
    private String content;
    private long create_time;
    private String arg_1;
    private String arg_2;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getArg_1() {
        return arg_1;
    }

    public void setArg_1(String arg_1) {
        this.arg_1 = arg_1;
    }

    public String getArg_2() {
        return arg_2;
    }

    public void setArg_2(String arg_2) {
        this.arg_2 = arg_2;
    }
}
