// Stand-in for FloatWindow (com.yhao.floatwindow), a system floating window library no registry serves.
package com.yhao.floatwindow;

/** Told when the floating window moves, shows, hides or is dismissed. */
public interface ViewStateListener {
    void onPositionUpdate(int x, int y);

    void onShow();

    void onHide();

    void onDismiss();

    void onMoveAnimStart();

    void onMoveAnimEnd();

    void onBackToDesktop();
}
