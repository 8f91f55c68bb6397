/*
 * Holds itemId as a boxed Integer, so it is null until set and unboxing it then throws
 * NullPointerException.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

public class ServerPackageIdRetureBean implements Serializable {
    private Integer itemId;

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }
}
