/*
 * Declares no members, so an instance carries only its type.
 */
package com.velnovel.fengyouhui.activity.model;

public class InterestChangedEvent {
}
