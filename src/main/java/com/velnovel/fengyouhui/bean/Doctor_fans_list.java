/*
 * Holds one entry of Doctor_fansBean's list: a user id, a name and a head image URL. All three are
 * kept as Strings, including the id.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

public class Doctor_fans_list implements Serializable {
    private String user_id;
    private String user_name;
    /**
     * user_headimgurl is plain text, and nothing here checks that it is a valid address.
     */
    private String user_headimgurl;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_headimgurl() {
        return user_headimgurl;
    }

    public void setUser_headimgurl(String user_headimgurl) {
        this.user_headimgurl = user_headimgurl;
    }
}
