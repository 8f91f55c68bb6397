/*
 * Carries a single image_url string next to the inherited GetVerifyCodeBean fields; it reads null
 * until setImage_url runs.
 */
package com.velnovel.fengyouhui.bean.dynamicbean;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import java.io.Serializable;

public class ShowBackgroundImageBean extends GetVerifyCodeBean implements Serializable {
    private String image_url;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
