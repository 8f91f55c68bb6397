/*
 * An array value of a property list: the given elements are copied into a list at construction,
 * then read by index or counted with size.
 */
package com.hpplay.mirr.plist;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlistArray extends PlistElement {
    final List<PlistElement> items;

    public PlistArray(PlistElement[] items) {
        this.items = new ArrayList<>(Arrays.asList(items));
    }

    /** The item at index, null past the end. */
    public PlistElement get(int index) {
        return index < items.size() ? items.get(index) : null;
    }

    public int size() {
        return items.size();
    }
}
