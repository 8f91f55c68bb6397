/*
 * Extends GetVerifyCodeBean and adds a title, a describe text and an int is_pay.
 */
package com.velnovel.fengyouhui.bean.doctor;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import java.io.Serializable;

public class TransferTreatmentRemindBean extends GetVerifyCodeBean implements Serializable {
    private String title;
    private String describe;
    /**
     * Int rather than boolean, so it defaults to 0 and accepts any int; nothing here limits its
     * values.
     */
    private int is_pay;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }
}
