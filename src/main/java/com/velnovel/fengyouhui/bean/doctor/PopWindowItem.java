/*
 * Represents one row in a pop-up list: a title and two flags. One flag marks the row as chosen and
 * the other marks it as location data; both are false until set.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

/*
 * 功能：PopWindow中item的Bean
 * ************************************/
public class PopWindowItem implements Serializable {

    private String titile;// pop的标志
    private boolean isSelected = false;// 是否被选择
    private boolean isLocation = false; // 是否是定位数据

    public String getTitile() {
        return titile;
    }

    public boolean isLocation() {
        return isLocation;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The boolean setters drop the is prefix, so JavaBeans tools see the properties as location
     * and selected.
     */
    public void setLocation(boolean location) {
        isLocation = location;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTitile(String titile) {
        this.titile = titile;
    }
}
