/*
 * Adds one field, num, to the GetVerifyCodeBean fields; it is a string, so no numeric parsing
 * happens here.
 */
package com.velnovel.fengyouhui.bean.personal;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import java.io.Serializable;

public class PresentActiveBean extends GetVerifyCodeBean implements Serializable {
    private String num;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
