// Stand-in for XPopup (com.lxj.xpopup), a popup library no registry serves.
package com.lxj.xpopup.interfaces;

/** Told when a popup is created, about to show, shown, dismissed, and on back press. */
public interface XPopupCallback {

    void onCreated();

    void beforeShow();

    void onShow();

    void onDismiss();

    /** Returns true when the back press was handled and the popup should stay. */
    boolean onBackPressed();
}
