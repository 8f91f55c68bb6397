/*
 * Pairs an enabled flag with a Context, both set once in the constructor and only read afterwards.
 */
package com.velnovel.fengyouhui.activity.model;

import android.content.Context;

public class ControlsVisibilityEvent {
    private boolean enabled;
    private Context context;

    public ControlsVisibilityEvent(boolean enabled, Context context) {
        this.enabled = enabled;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
