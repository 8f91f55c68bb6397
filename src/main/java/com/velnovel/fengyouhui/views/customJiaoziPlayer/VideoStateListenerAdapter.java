/*
 * Gives an empty implementation of all fourteen VideoStateListener methods, so a caller can
 * subclass it and override only the callbacks it cares about. Any callback that is not overridden
 * is silently ignored, whatever the player reports.
 */
package com.velnovel.fengyouhui.views.customJiaoziPlayer;

public class VideoStateListenerAdapter implements VideoStateListener {
    @Override
    public void onStateNormal() {

    }

    @Override
    public void onPreparing() {

    }

    @Override
    public void onPlaying() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onProgressChanged(int currentPosition) {

    }

    @Override
    public void onShare(int type) {

    }

    @Override
    public void onVideoStop(String msg) {

    }

    @Override
    public void onTouch() {

    }

    @Override
    public void onStartDismissControlViewTimer() {

    }

    @Override
    public void onFullScreen(CustomJZVideoPlayerStandard player) {

    }

    @Override
    public void onStartClick() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }
}
