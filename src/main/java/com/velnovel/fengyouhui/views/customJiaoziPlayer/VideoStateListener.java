/*
 * Callback contract for the custom video player: it reports playback state changes, progress, and
 * user actions such as share, full screen, touch and start clicks.
 */
package com.velnovel.fengyouhui.views.customJiaoziPlayer;

public interface VideoStateListener {
    void onStateNormal();

    void onPreparing();

    void onPlaying();

    void onComplete();

    void onError();

    void onProgressChanged(int currentPosition);

    void onShare(int type);

    void onVideoStop(String msg);

    void onTouch();

    void onStartDismissControlViewTimer();

    void onFullScreen(CustomJZVideoPlayerStandard player);

    void onStartClick();

    void onStart();

    void onPause();
}
