// Stand-in for FloatWindow (com.yhao.floatwindow), a system floating window library no registry serves.
package com.yhao.floatwindow;

import android.view.View;

/** A built floating window. */
public abstract class IFloatWindow {
    public abstract void show();

    public abstract void hide();

    public abstract boolean isShowing();

    public abstract int getX();

    public abstract int getY();

    public abstract View getView();

    abstract void dismiss();
}
