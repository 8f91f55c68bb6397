package com.dalbevio.navbar;

/**
 * Taps on the three parts of a TitleBar; override the ones needed.
 */
public class OnTitleBarListener {

    public void onLeftClick(TitleBar titleBar) {
    }

    public void onTitleClick(TitleBar titleBar) {
    }

    public void onRightClick(TitleBar titleBar) {
    }
}
