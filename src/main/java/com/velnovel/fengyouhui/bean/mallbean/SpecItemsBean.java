package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;

/**
 * One value of a goods attribute (name = attribute, value = choice); status tells whether it can be picked.
 */
public class SpecItemsBean implements Serializable {
    private String name;
    private String value;
    private int status;

    public boolean equals(SpecItemsBean other) {
        return other != null && java.util.Objects.equals(name, other.name) && java.util.Objects.equals(value, other.value);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
