/*
 * Serializable holder for an opening advert: start and stop times as long values, one
 * OpenSourceBean and a list of ImgList entries. It is used only through plain getters and setters,
 * so the list stays null until set. With no declared serialVersionUID, the JVM derives one from
 * the class shape.
 */
package com.velnovel.fengyouhui.bean.adv;

import java.io.Serializable;
import java.util.List;

public class OpenAdvBean implements Serializable {
    private long start_time;
    private long stop_time;

    private OpenSourceBean sourceOpeningImage;
    private List<ImgList> img_list;

    public List<ImgList> getImg_list() {
        return img_list;
    }

    public OpenSourceBean getSourceOpeningImage() {
        return sourceOpeningImage;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getStop_time() {
        return stop_time;
    }

    public void setImg_list(List<ImgList> img_list) {
        this.img_list = img_list;
    }

    public void setSourceOpeningImage(OpenSourceBean sourceOpeningImage) {
        this.sourceOpeningImage = sourceOpeningImage;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setStop_time(long stop_time) {
        this.stop_time = stop_time;
    }
}
