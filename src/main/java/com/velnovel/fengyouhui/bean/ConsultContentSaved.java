/*
 * Pairs a consultation text with a list of picker ImageItem objects; the constructor fills both,
 * and either setter replaces one of them afterwards.
 */
package com.velnovel.fengyouhui.bean;

import com.lzy.imagepicker.bean.ImageItem;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A consultation text and its pictures, kept so an unsent consultation can be restored.
 */
public class ConsultContentSaved implements Serializable {
    private String contentStr;
    private List<ImageItem> imageItems;

    /**
     * The constructor takes an ArrayList, but setImageItems accepts any List. Java serialization
     * of this object also writes the list and every ImageItem in it, so both must be serializable.
     */
    public ConsultContentSaved(String contentStr, ArrayList<ImageItem> imageItems) {
        this.contentStr = contentStr;
        this.imageItems = imageItems;
    }

    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public List<ImageItem> getImageItems() {
        return imageItems;
    }

    public void setImageItems(List<ImageItem> imageItems) {
        this.imageItems = imageItems;
    }
}
