package com.velnovel.fengyouhui.bean.message;

import java.io.Serializable;

public class ArticleIsDeletedBean implements Serializable {
    private boolean status;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
