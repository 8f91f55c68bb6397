/*
 * Response bean that extends MallFailBean with a tip text and an integer tip flag, exposed through
 * plain getters and setters.
 */
package com.velnovel.fengyouhui.activity.mall;

import com.velnovel.fengyouhui.bean.mallbean.MallFailBean;

public class CheckUserForYBTBean extends MallFailBean {
    private static final long serialVersionUID = 3988325726959201992L;

    private String tip_desc;//提示语

    private int tip_flag;//提示标志


    public String getTip_desc() {
        return tip_desc;
    }

    public int getTip_flag() {
        return tip_flag;
    }

    public void setTip_desc(String tip_desc) {
        this.tip_desc = tip_desc;
    }

    public void setTip_flag(int tip_flag) {
        this.tip_flag = tip_flag;
    }
}
