/*
 * Holds one insurance agreement entry, a title paired with a url, through plain getters and
 * setters; being Serializable, it can be written into a Bundle.
 */
package com.velnovel.fengyouhui.activity.order.bean;

import java.io.Serializable;

public class InsuranceAgreementItemBean implements Serializable {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
