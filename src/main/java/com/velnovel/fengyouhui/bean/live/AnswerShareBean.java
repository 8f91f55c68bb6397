/*
 * A plain serializable holder whose fields are declared after their accessors; each getter returns
 * its field and each setter overwrites it with no checks.
 */
package com.velnovel.fengyouhui.bean.live;

import java.io.Serializable;

public class AnswerShareBean implements Serializable {
    /**
     * money is a String while total_money is an int, so comparing or summing them needs a parse
     * first.
     */
    private String money;

    public String getMoney() {
        return money;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getQr_code() {
        return qr_code;
    }

    public String getRevive_card_code() {
        return revive_card_code;
    }

    public int getTotal_money() {
        return total_money;
    }

    public int getType() {
        return type;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public void setRevive_card_code(String revive_card_code) {
        this.revive_card_code = revive_card_code;
    }

    public void setTotal_money(int total_money) {
        this.total_money = total_money;
    }

    public void setType(int type) {
        this.type = type;
    }

    private String portrait;
    private String qr_code;
    private String revive_card_code;
    private int total_money;
    /**
     * This class defines no meaning for any value of type; it reads 0 until set.
     */
    private int type;
    private static final long serialVersionUID = -8227055567534080041L;


}
