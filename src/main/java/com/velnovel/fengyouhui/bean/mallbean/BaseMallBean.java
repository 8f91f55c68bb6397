package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;

/**
 * Mall reply holding the home index: errorCode "0" means success.
 */
public class BaseMallBean implements Serializable {
    private String errorCode;
    private String errorMsg;
    private MallHomeIndexBean data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public MallHomeIndexBean getData() {
        return data;
    }

    public void setData(MallHomeIndexBean data) {
        this.data = data;
    }
}
