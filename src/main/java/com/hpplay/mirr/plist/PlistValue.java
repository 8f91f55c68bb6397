package com.hpplay.mirr.plist;

/**
 * The other scalar kinds a receiver may send: Boolean, Double (real and date) or byte[] (data).
 */
public class PlistValue extends PlistElement {
    private final Object value;

    public PlistValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
