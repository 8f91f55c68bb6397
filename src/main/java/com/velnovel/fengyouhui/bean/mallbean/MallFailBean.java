/*
 * Base reply type extended by twelve of the other beans, holding status and msg with plain
 * accessors.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;

/**
 * Common mall reply: status "0" means success, msg holds the message otherwise.
 */
public class MallFailBean implements Serializable {
    private String status;
    private String msg;

    @Override
    public String toString() {
        // Subclass fields never appear; status "0" with msg unset prints MallFailBean{status='0',
        // msg='null'}.
        return "MallFailBean{status='" + status + "', msg='" + msg + "'}";
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
