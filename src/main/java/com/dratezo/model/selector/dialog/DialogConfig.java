package com.dratezo.model.selector.dialog;

/**
 * Global style of the selector dialogs; the dialogs read it through DialogMode when they lay out.
 */
public final class DialogConfig {

    private static int style = 0;

    private DialogConfig() {
    }

    public static void setStyle(int style) {
        DialogConfig.style = style;
    }

    public static int getStyle() {
        return style;
    }
}
