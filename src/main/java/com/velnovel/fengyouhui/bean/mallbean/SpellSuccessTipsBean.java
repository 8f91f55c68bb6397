/*
 * Wraps a list of SpellTipBean entries on top of MallFailBean, with a plain getter and setter; the
 * list stays null until it is set.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;
import java.util.List;

public class SpellSuccessTipsBean extends MallFailBean implements Serializable {

    private List<SpellTipBean> infos;

    private static final long serialVersionUID = 94599126314258263L;

    public List<SpellTipBean> getInfos() {
        return infos;
    }

    public void setInfos(List<SpellTipBean> infos) {
        this.infos = infos;
    }

}
