/*
 * Holds the Context passed to the constructor and returns it unchanged from getContext.
 */
package com.velnovel.fengyouhui.activity.model;

import android.content.Context;

public class CloseVideoEvent {
    private Context context;

    public CloseVideoEvent(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
