package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

public class ServerPackageIdRetureBean implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
