/*
 * Models a charge-option list with a balance, a count, a login flag, a user name and a list of
 * nested ChargesBean entries. Unlike LiveChargesBean, these fields sit at the top level with no
 * status wrapper and use camelCase names.
 */
package com.velnovel.fengyouhui.bean.live;

import java.io.Serializable;
import java.util.List;

public class YYBListBean implements Serializable {


    /**
     * balance : 0
     * charges : [{"app_product_id":"fyh2018","fyb_num":60,"id":112,"is_discount":0,"is_selected":1,"price":6},{"app_product_id":"fyh2018","fyb_num":500,"id":111,"is_discount":0,"is_selected":0,"price":50},{"app_product_id":"fyh2018","fyb_num":1500,"id":110,"is_discount":0,"is_selected":0,"price":140},{"app_product_id":"fyh2018","fyb_num":2900,"id":109,"is_discount":0,"is_selected":0,"price":280},{"app_product_id":"fyh2018","fyb_num":6000,"id":108,"is_discount":0,"is_selected":0,"price":550},{"app_product_id":"fyh2018","fyb_num":10000,"id":107,"is_discount":0,"is_selected":0,"price":930}]
     * fybNum : 60
     * isLogin : false
     * userName : 
     */

    private double balance;
    /**
     * fybNum is an int and balance a double; the sample shows fybNum 60 with balance 0, and
     * neither is derived from the other here.
     */
    private int fybNum;
    private boolean isLogin;
    private String userName;
    private List<ChargesBean> charges;

    public double getBalance() {
        return balance;
    }

    public List<ChargesBean> getCharges() {
        return charges;
    }

    public int getFybNum() {
        return fybNum;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * The getter pattern applied to the field isLogin gives isIsLogin and setIsLogin, and the
     * JavaBeans property name resolves to isLogin.
     */
    public boolean isIsLogin() {
        return isLogin;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setCharges(List<ChargesBean> charges) {
        this.charges = charges;
    }

    public void setFybNum(int fybNum) {
        this.fybNum = fybNum;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    /**
     * A static nested class, so it needs no YYBListBean instance. In the sample each option pairs
     * a count with a price, for example 60 with 6 and 10000 with 930.
     */
    public static class ChargesBean implements Serializable {
        /**
         * app_product_id : fyh2018
         * fyb_num : 60
         * id : 112
         * is_discount : 0
         * is_selected : 1
         * price : 6
         */

        private String appleProductId;
        private int fybNum;
        private int id;
        /**
         * isDiscount and isSelected are ints, not booleans; in the sample only the first option
         * has is_selected 1.
         */
        private int isDiscount;
        private int isSelected;
        /**
         * A double, so comparing prices across options should allow for binary rounding.
         */
        private double price;

        public String getAppleProductId() {
            return appleProductId;
        }

        public int getFybNum() {
            return fybNum;
        }

        public int getId() {
            return id;
        }

        public int getIsDiscount() {
            return isDiscount;
        }

        public int getIsSelected() {
            return isSelected;
        }

        public double getPrice() {
            return price;
        }

        public void setAppleProductId(String appleProductId) {
            this.appleProductId = appleProductId;
        }

        public void setFybNum(int fybNum) {
            this.fybNum = fybNum;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsDiscount(int isDiscount) {
            this.isDiscount = isDiscount;
        }

        public void setIsSelected(int isSelected) {
            this.isSelected = isSelected;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
