/*
 * Declares no fields or methods, so an instance holds no data.
 */
package com.velnovel.fengyouhui.activity.model;

public class EmptyMarkerW {
}
