/*
 * Models a charge-option response as a status string plus a nested ResultInfoBean, which holds a
 * balance, a count, a login flag, a user name and a list of ChargeOptionalBean entries. Callers
 * reach the options through getResult_info().getCharges(), and either call can return null until
 * the object is filled.
 */
package com.velnovel.fengyouhui.bean.live;

import java.io.Serializable;
import java.util.List;

public class LiveChargesBean implements Serializable {


    /**
     * result_info : {"balance":330.5,"charges":[{"app_product_id":"fyh2018","fyb_num":60,"id":112,"is_discount":1,"is_selected":1,"price":6},{"app_product_id":"fyh2018","fyb_num":500,"id":111,"is_discount":0,"is_selected":0,"price":50},{"app_product_id":"fyh2018","fyb_num":1500,"id":110,"is_discount":1,"is_selected":0,"price":140},{"app_product_id":"fyh2018","fyb_num":2900,"id":109,"is_discount":0,"is_selected":0,"price":280},{"app_product_id":"fyh2018","fyb_num":6000,"id":108,"is_discount":1,"is_selected":0,"price":550},{"app_product_id":"fyh2018","fyb_num":10000,"id":107,"is_discount":0,"is_selected":0,"price":930}],"cur_login_user_name":"","fyb_num":400,"is_login":true}
     * result_status : SUCCESS
     */

    private ResultInfoBean result_info;
    /**
     * Status text; the sample shows SUCCESS, but no method here checks it.
     */
    private String result_status;

    public ResultInfoBean getResult_info() {
        return result_info;
    }

    public String getResult_status() {
        return result_status;
    }

    public void setResult_info(ResultInfoBean result_info) {
        this.result_info = result_info;
    }

    public void setResult_status(String result_status) {
        this.result_status = result_status;
    }

    /**
     * A static nested class, so it needs no outer instance. It declares its own serialVersionUID,
     * while the outer class declares none and so gets a computed one that changes when its members
     * change.
     */
    public static class ResultInfoBean implements Serializable{
        /**
         * balance : 330.5
         * charges : [{"app_product_id":"fyh2018","fyb_num":60,"id":112,"is_discount":1,"is_selected":1,"price":6},{"app_product_id":"fyh2018","fyb_num":500,"id":111,"is_discount":0,"is_selected":0,"price":50},{"app_product_id":"fyh2018","fyb_num":1500,"id":110,"is_discount":1,"is_selected":0,"price":140},{"app_product_id":"fyh2018","fyb_num":2900,"id":109,"is_discount":0,"is_selected":0,"price":280},{"app_product_id":"fyh2018","fyb_num":6000,"id":108,"is_discount":1,"is_selected":0,"price":550},{"app_product_id":"fyh2018","fyb_num":10000,"id":107,"is_discount":0,"is_selected":0,"price":930}]
         * cur_login_user_name : 
         * fyb_num : 400
         * is_login : true
         */

        private double balance;
        /**
         * May be blank, as in the sample, even when the other fields are filled.
         */
        private String cur_login_user_name;
        /**
         * An int while balance is a double; in the sample they differ, 400 against 330.5, and
         * neither is derived from the other here.
         */
        private int fyb_num;
        private boolean is_login;
        /**
         * In the sample each entry pairs an fyb_num with a price, for example 60 with 6 and 1500
         * with 140, and only the first entry has is_selected 1.
         */
        private List<ChargeOptionalBean> charges;

        private static final long serialVersionUID = -3156358857686679786L;

        public double getBalance() {
            return balance;
        }

        public List<ChargeOptionalBean> getCharges() {
            return charges;
        }

        public String getCur_login_user_name() {
            return cur_login_user_name;
        }

        public int getFyb_num() {
            return fyb_num;
        }

        /**
         * The getter pattern applied to the field is_login gives isIs_login, and the JavaBeans
         * property name still resolves to is_login.
         */
        public boolean isIs_login() {
            return is_login;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public void setCharges(List<ChargeOptionalBean> charges) {
            this.charges = charges;
        }

        public void setCur_login_user_name(String cur_login_user_name) {
            this.cur_login_user_name = cur_login_user_name;
        }

        public void setFyb_num(int fyb_num) {
            this.fyb_num = fyb_num;
        }

        public void setIs_login(boolean is_login) {
            this.is_login = is_login;
        }


    }
}
