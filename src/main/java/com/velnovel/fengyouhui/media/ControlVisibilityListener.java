package com.velnovel.fengyouhui.media;

/**
 * Told when the player's control layer hides or shows.
 */
public interface ControlVisibilityListener {

    void onHidden();

    void onShown();
}
