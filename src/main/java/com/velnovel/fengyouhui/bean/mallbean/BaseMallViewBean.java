package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;

/**
 * Base of the beans that make up the mall home page, one per kind of block; itemType tells the kind.
 */
public class BaseMallViewBean implements Serializable {
    private int itemType;

    private static final long serialVersionUID = 1L;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
