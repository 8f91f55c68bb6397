/*
 * Serializable record of four String values (an introduction, an identifier, a name and an icon
 * reference), with accessors that store and return values unchanged.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

public class IllnessBean implements Serializable {

    private static final long serialVersionUID = -8277168264437305639L;
    private String introduce;
    /**
     * The identifier is held as a String, so comparisons must use equals rather than ==, and no
     * numeric parsing is done.
     */
    private String illness_id;
    private String paradetialname;
    private String icon;

    public String getIcon() {
        return icon;
    }

    public String getIllness_id() {
        return illness_id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getParadetialname() {
        return paradetialname;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIllness_id(String illness_id) {
        this.illness_id = illness_id;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setParadetialname(String paradetialname) {
        this.paradetialname = paradetialname;
    }
}
