package com.velnovel.fengyouhui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Images a web page asks to open full screen, starting at index.
 */
public class OpenImages implements Serializable {
    private List<String> images;
    private int index;

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
