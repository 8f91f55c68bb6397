/*
 * Adds one boolean status to the fields inherited from GetVerifyCodeBean; status reads false until
 * setStatus(true) is called.
 */
package com.velnovel.fengyouhui.bean.message;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import java.io.Serializable;

public class ArticleIsDeletedBean extends GetVerifyCodeBean implements Serializable {
    private boolean status;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
