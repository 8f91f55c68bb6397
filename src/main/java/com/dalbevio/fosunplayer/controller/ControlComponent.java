package com.dalbevio.fosunplayer.controller;

import android.view.View;
import android.view.animation.Animation;

/**
 * A view laid over the player by a controller (cover, tips, control bar...). It is told of the
 * play state, the progress and whether the controls are shown; through the ControlWrapper it gets
 * on attach it can drive the playback.
 */
public interface ControlComponent {

    /** Hands over the wrapper; the default passes it to setControlWrapper. */
    default void attach(ControlWrapper controlWrapper) {
        setControlWrapper(controlWrapper);
    }

    default void setControlWrapper(ControlWrapper controlWrapper) {
    }

    View getView();

    void onVisibilityChanged(boolean isVisible, Animation anim);

    /** One of the ControlWrapper.STATE_ values. */
    void onPlayStateChanged(int playState);

    /** ControlWrapper.PLAYER_NORMAL or PLAYER_FULL_SCREEN; the default passes it on to the mode callbacks. */
    default void onPlayerStateChanged(int playerState) {
        onPlayerModeChanged(playerState);
        onScreenModeChanged(playerState);
    }

    default void onPlayerModeChanged(int playerMode) {
    }

    default void onScreenModeChanged(int screenMode) {
    }

    /** Progress in milliseconds; the default passes it to onPlayProgress. */
    default void setProgress(int duration, int position) {
        onPlayProgress(duration, position);
    }

    default void onPlayProgress(int duration, int position) {
    }

    void onLockStateChanged(boolean isLocked);

    default void onPercentChanged(float percent) {
    }

    default void onSpeedChanged(float speed) {
    }
}
