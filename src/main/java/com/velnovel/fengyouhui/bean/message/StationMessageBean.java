/*
 * Describes one station message: image, title, body text, a push time and a CommonSkipBean banner
 * held by reference. Strings and the banner default to null, and push_time to 0, until set.
 */
package com.velnovel.fengyouhui.bean.message;

import com.velnovel.fengyouhui.bean.homebean.CommonSkipBean;
import java.io.Serializable;

public class StationMessageBean implements Serializable {
    private String img;
    private String title;
    private String content;
    private long push_time;
    /**
     * The banner object is shared, not copied, so changes made through getBanner() are seen by
     * every holder of this bean.
     */
    private CommonSkipBean banner;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getPush_time() {
        return push_time;
    }

    public void setPush_time(long push_time) {
        this.push_time = push_time;
    }

    public CommonSkipBean getBanner() {
        return banner;
    }

    public void setBanner(CommonSkipBean banner) {
        this.banner = banner;
    }
}
