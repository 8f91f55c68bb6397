package com.dalbevio.fosunplayer.controller;

import android.text.TextUtils;

/**
 * What a control component may do with the player: play, pause, seek back to the start, show the
 * controls and run the progress ticks. The module's decoder is not part of this build, so this
 * wrapper is a plain stand-in player: it keeps the source, the state and the position and reports
 * each state change to the controller; no media is decoded, so the duration stays 0.
 */
public class ControlWrapper {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;
    public static final int STATE_START_ABORT = 8;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    private final FSGestureVideoController controller;
    private String url;
    private int state = STATE_IDLE;
    private long duration;
    private long currentPosition;
    private boolean progressRunning;

    public ControlWrapper(FSGestureVideoController controller) {
        this.controller = controller;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** Starts (or goes on with) the current source; without a source nothing starts. */
    public void start() {
        if (TextUtils.isEmpty(url)) {
            setState(STATE_START_ABORT);
            return;
        }
        if (state == STATE_IDLE || state == STATE_ERROR || state == STATE_START_ABORT) {
            setState(STATE_PREPARING);
            setState(STATE_PREPARED);
        }
        setState(STATE_PLAYING);
    }

    public void pause() {
        if (isPlaying()) {
            setState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            setState(STATE_PLAYING);
        }
    }

    public void togglePlay() {
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    /** Plays again from the start; resetPosition false keeps the position. */
    public void replay(boolean resetPosition) {
        if (resetPosition) {
            currentPosition = 0;
        }
        setState(STATE_IDLE);
        start();
    }

    /** Drops the source and goes back to idle. */
    public void release() {
        stopProgress();
        url = null;
        duration = 0;
        currentPosition = 0;
        setState(STATE_IDLE);
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public int getBufferedPercentage() {
        return 0;
    }

    public void show() {
        controller.show();
    }

    public void stopFadeOut() {
        controller.stopFadeOut();
    }

    public void startProgress() {
        progressRunning = true;
        controller.updateProgress((int) duration, (int) currentPosition);
    }

    public void stopProgress() {
        progressRunning = false;
    }

    public boolean isProgressRunning() {
        return progressRunning;
    }

    private void setState(int state) {
        this.state = state;
        controller.setPlayState(state);
    }
}
