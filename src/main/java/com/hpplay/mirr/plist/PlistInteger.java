/*
 * An integer value of a property list, held as a long.
 */
package com.hpplay.mirr.plist;

public class PlistInteger extends PlistElement {
    private final long value;

    public PlistInteger(long value) {
        this.value = value;
    }

    /**
     * The cast keeps only the low 32 bits, so 4294967297 (2^32 + 1) becomes 1.
     */
    public int intValue() {
        return (int) value;
    }

    public long longValue() {
        return value;
    }
}
