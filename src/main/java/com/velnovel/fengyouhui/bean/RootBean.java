/*
 * Generic holder of a result_status string plus two payload slots typed by T, addr_infos and
 * result_info, so one class can wrap different payload types.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

public class RootBean<T> implements Serializable{
    private static final long serialVersionUID = -7258984374961208391L;
    private String result_status;
    /**
     * Both payload slots share the type T, so one instantiation such as RootBean<X> fixes the type
     * of each.
     */
    private T addr_infos;
    private T result_info;


    public T getAddr_infos() {
        return addr_infos;
    }

    public T getResult_info() {
        return result_info;
    }

    public String getResult_status() {
        return result_status;
    }

    public void setResult_info(T result_info) {
        this.result_info = result_info;
    }

    public void setResult_status(String result_status) {
        this.result_status = result_status;
    }

    /**
     * Prints only result_status and result_info; result_info is rendered through its own toString,
     * and a null prints as null.
     */
    @Override
    public String toString() {
        return "RootBean{" +
                "result_status='" + result_status + '\'' +
                ", result_info=" + result_info +
                '}';
    }
}
