package com.velnovel.fengyouhui.media;

/**
 * What a live player reports back to the screen that shows it.
 */
public interface PlayerCallback {

    void setLoading(boolean loading);

    void showNetworkError();

    boolean onCompletion();

    void onRetry();

    boolean onError(String message, int code);

    void onStatusMessage(String message);

    void onPrepared();

    void onPlayStateChanged(boolean playing);

    void onPlayerReleased();
}
