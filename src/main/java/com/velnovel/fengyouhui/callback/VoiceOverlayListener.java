/*
 * Listener with two no-argument methods, cancleVoice and hideFloatView, for a voice overlay.
 */
package com.velnovel.fengyouhui.callback;

public interface VoiceOverlayListener {
    void cancleVoice();

    void hideFloatView();
}
