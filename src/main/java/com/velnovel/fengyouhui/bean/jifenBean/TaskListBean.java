/*
 * Holds one task row: three display Strings and two ints, forward_page and status, on top of what
 * GetVerifyCodeBean holds. The ints read 0 until set, so a row missing them cannot be told from
 * one set to 0. Nothing here maps their values to pages or states.
 */
package com.velnovel.fengyouhui.bean.jifenBean;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import java.io.Serializable;

public class TaskListBean extends GetVerifyCodeBean implements Serializable {
    private String icon;
    private String title;
    private String digest;
    private int forward_page;
    private int status;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public int getForward_page() {
        return forward_page;
    }

    public void setForward_page(int forward_page) {
        this.forward_page = forward_page;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
