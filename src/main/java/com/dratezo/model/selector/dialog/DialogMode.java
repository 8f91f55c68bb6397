package com.dratezo.model.selector.dialog;

/**
 * The style mode the selector dialogs are laid out in (set through DialogConfig.setStyle).
 */
public final class DialogMode {

    private DialogMode() {
    }

    public static int getMode() {
        return DialogConfig.getStyle();
    }
}
