/*
 * An empty type with no fields; instances carry only their class.
 */
package com.velnovel.fengyouhui.activity.model;

public class SimpleEvent {
}
