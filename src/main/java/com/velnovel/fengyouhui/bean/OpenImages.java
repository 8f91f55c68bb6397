package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

/**
 * Images a web page asks to open full screen, starting at index.
 */
public class OpenImages implements Serializable {
    private String[] images;
    private int index;

    public String[] getImages() {
        return images;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
