/*
 * Carries two integer counters, newdynamic_num and newdoctor_num, each read and written through a
 * plain getter and setter.
 */
package com.velnovel.fengyouhui.bean.topbean;

import java.io.Serializable;

public class Footer_topic implements Serializable{

    /**
     *  底部
     */
    private static final long serialVersionUID = -8890683599507443725L;


    /**
     * Both counters are 0 until their setters are called.
     */
    private int newdynamic_num;


    private int newdoctor_num;


    public void setNewdynamic_num(int newdynamic_num) {
        this.newdynamic_num = newdynamic_num;
    }

    public int getNewdynamic_num() {
        return newdynamic_num;
    }

    public void setNewdoctor_num(int newdoctor_num) {
        this.newdoctor_num = newdoctor_num;
    }

    public int getNewdoctor_num() {
        return newdoctor_num;
    }
}
