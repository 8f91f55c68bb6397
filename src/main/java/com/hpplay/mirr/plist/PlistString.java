/*
 * A string value of a property list, kept as given.
 */
package com.hpplay.mirr.plist;

public class PlistString extends PlistElement {
    private final String value;

    public PlistString(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
