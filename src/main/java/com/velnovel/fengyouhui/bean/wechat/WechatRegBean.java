/*
 * Holds a registration result on top of GetVerifyCodeBean: message, traceId, data, token and
 * user_nickname, all strings with plain getters and setters.
 */
package com.velnovel.fengyouhui.bean.wechat;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import java.io.Serializable;

public class WechatRegBean extends GetVerifyCodeBean implements Serializable {
    private String message;
    private String traceId;
    /**
     * data is a plain string here; this class does not parse any structure inside it.
     */
    private String data;
    /**
     * The token is stored as given and returned unchanged; nothing here checks or expires it.
     */
    private String token;
    private String user_nickname;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }
}
