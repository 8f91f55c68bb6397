/*
 * Holds a mall reply that adds one nested DataBean to the status and msg inherited from
 * MallFailBean; the getter and setter pass the DataBean reference through unchanged.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;

public class ConfirmGetGoodsBean extends MallFailBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Two-field payload; is_pop reads 0 and text1 reads null until their setters run.
     */
    public static class DataBean implements Serializable {
        private int is_pop;
        private String text1;

        public int getIs_pop() {
            return is_pop;
        }

        public void setIs_pop(int is_pop) {
            this.is_pop = is_pop;
        }

        public String getText1() {
            return text1;
        }

        public void setText1(String text1) {
            this.text1 = text1;
        }
    }
}
