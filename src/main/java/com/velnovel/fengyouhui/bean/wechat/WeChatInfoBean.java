/*
 * Extends GetVerifyCodeBean with a WeChat user's head image URL and nickname, both strings that
 * are stored and returned unchanged and read null until their setters run.
 */
package com.velnovel.fengyouhui.bean.wechat;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import java.io.Serializable;

public class WeChatInfoBean extends GetVerifyCodeBean implements Serializable {
    private String user_headimgurl;
    private String user_nickname;

    public String getUser_headimgurl() {
        return user_headimgurl;
    }

    public void setUser_headimgurl(String user_headimgurl) {
        this.user_headimgurl = user_headimgurl;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }
}
