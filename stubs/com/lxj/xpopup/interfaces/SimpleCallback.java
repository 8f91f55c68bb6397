// Stand-in for XPopup (com.lxj.xpopup), a popup library no registry serves.
package com.lxj.xpopup.interfaces;

/** An XPopupCallback with empty methods, to override only the ones needed. */
public class SimpleCallback implements XPopupCallback {

    @Override
    public void onCreated() {
    }

    @Override
    public void beforeShow() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
