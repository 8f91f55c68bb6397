package com.velnovel.fengyouhui.bean.wechat;

import java.io.Serializable;

public class WechatRegBean implements Serializable {
    private String message;
    private String traceId;
    private String data;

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
}
