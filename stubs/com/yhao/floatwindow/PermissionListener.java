// Stand-in for FloatWindow (com.yhao.floatwindow), a system floating window library no registry serves.
package com.yhao.floatwindow;

/** Told whether the floating window could be shown (overlay permission granted) or not. */
public interface PermissionListener {
    void onSuccess();

    void onFail();
}
