/*
 * Wraps a status string and a nested ResultInfoBean that holds a login flag and a list of LiveBean
 * entries. The lives are reached through getResult_info().getLives(), and either call can return
 * null.
 */
package com.velnovel.fengyouhui.bean.live;

import java.io.Serializable;
import java.util.List;

public class MoreLiveBean implements Serializable {
    private static final long serialVersionUID = -2079952379204798250L;
    /**
     * result_info : {"is_login":true,"lives":[]}
     * result_status : SUCCESS
     */

    private ResultInfoBean result_info;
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
     * Unlike the outer class, it declares no serialVersionUID, so its computed id changes whenever
     * its members change.
     */
    public static class ResultInfoBean implements Serializable {
        /**
         * is_login : true
         * lives : []
         */

        private boolean is_login;
        /**
         * The sample shows an empty list, so check for empty as well as null before reading the
         * first element.
         */
        private List<LiveBean> lives;

        public List<LiveBean> getLives() {
            return lives;
        }

        public boolean isIs_login() {
            return is_login;
        }


        public void setIs_login(boolean is_login) {
            this.is_login = is_login;
        }

        public void setLives(List<LiveBean> lives) {
            this.lives = lives;
        }
    }
}
