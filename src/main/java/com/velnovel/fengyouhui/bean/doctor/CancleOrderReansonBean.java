/*
 * Holds one name and a selection flag that starts false; under the JavaBeans convention the flag's
 * property name is check, taken from its isCheck and setCheck accessors.
 */
package com.velnovel.fengyouhui.bean.doctor;

/**
 * @description：取消订单原因实体类
 */

public class CancleOrderReansonBean {

    private String name;
    private boolean isCheck;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
