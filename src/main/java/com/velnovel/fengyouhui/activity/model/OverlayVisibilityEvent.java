/*
 * Holds one public enabled flag, false until setEnabled changes it.
 */
package com.velnovel.fengyouhui.activity.model;

public class OverlayVisibilityEvent {
    public boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
