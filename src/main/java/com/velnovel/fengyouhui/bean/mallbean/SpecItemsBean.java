package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;
import java.util.Objects;

/**
 * One value of a goods attribute (name = attribute, value = choice); status tells whether it can be picked.
 */
public class SpecItemsBean implements Serializable {
    private String name;
    private String value;
    private int status;

    /**
     * Two items are the same choice when attribute name and value match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SpecItemsBean)) {
            return false;
        }
        SpecItemsBean other = (SpecItemsBean) o;
        return Objects.equals(name, other.name) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, value);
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
