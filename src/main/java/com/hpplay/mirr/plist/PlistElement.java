package com.hpplay.mirr.plist;

/**
 * A value of a property list.
 */
public abstract class PlistElement {
}
