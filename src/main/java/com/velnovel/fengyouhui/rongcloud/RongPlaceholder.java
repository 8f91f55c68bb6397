/*
 * Declares an empty public class with no fields or methods.
 */
package com.velnovel.fengyouhui.rongcloud;

public class RongPlaceholder {
}
