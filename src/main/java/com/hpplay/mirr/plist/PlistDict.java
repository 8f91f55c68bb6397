/*
 * A dict value of a property list, keyed by string and kept in insertion order. The long and
 * String puts wrap their value in PlistInteger or PlistString, and a repeated key replaces the
 * earlier value.
 */
package com.hpplay.mirr.plist;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlistDict extends PlistElement {
    final Map<String, PlistElement> entries = new LinkedHashMap<>();

    public void put(String key, long value) {
        entries.put(key, new PlistInteger(value));
    }

    public void put(String key, String value) {
        entries.put(key, new PlistString(value));
    }

    public void put(String key, PlistElement value) {
        entries.put(key, value);
    }

    public PlistElement get(String key) {
        return entries.get(key);
    }
}
