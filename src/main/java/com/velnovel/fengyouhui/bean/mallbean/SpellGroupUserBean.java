/*
 * Holds a single portrait string, stored as given and null until set.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;

public class SpellGroupUserBean implements Serializable {
    private String portrait;

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
