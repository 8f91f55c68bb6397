/*
 * Holds a result_status string and a list of tab icon entries, each with md5, special, animation,
 * selected and unselected strings behind plain getters and setters.
 */
package com.velnovel.fengyouhui.bean;

import java.util.List;

public class HomeTabIconBean {

    /**
     * Status stays a String, so a numeric check on it needs parsing first.
     */
    private String result_status;
    private List<ResultInfoBean> result_info;

    public List<ResultInfoBean> getResult_info() {
        return result_info;
    }

    public String getResult_status() {
        return result_status;
    }

    public void setResult_info(List<ResultInfoBean> result_info) {
        this.result_info = result_info;
    }

    public void setResult_status(String result_status) {
        this.result_status = result_status;
    }

    /**
     * Static nested, so entries are created and used without an enclosing HomeTabIconBean.
     */
    public static class ResultInfoBean {
        /**
         * The md5 value is stored as given; nothing in this class computes or verifies it.
         */
        private String md5;
        private String special;
        private String animation;
        private String selected;
        private String unselected;

        public String getAnimation() {
            return animation;
        }

        public String getMd5() {
            return md5;
        }

        public String getSelected() {
            return selected;
        }

        public String getSpecial() {
            return special;
        }

        public String getUnselected() {
            return unselected;
        }

        public void setAnimation(String animation) {
            this.animation = animation;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }

        public void setSpecial(String special) {
            this.special = special;
        }

        public void setUnselected(String unselected) {
            this.unselected = unselected;
        }
    }
}
