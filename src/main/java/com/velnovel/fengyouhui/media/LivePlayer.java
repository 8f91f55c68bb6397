/*
 * Plays a stream with one NELivePlayer at a time. startPlay first releases any current player,
 * then builds a new one with the stored buffer strategy and decoder choice, registers prepared,
 * completion and error listeners, attaches the video surface and starts asynchronous preparation.
 * The listeners and stopPlay share the player and playing fields, and every change is reported to
 * the PlayerCallback. Call destroy or stopPlay when done, because only they release the native
 * player.
 */
package com.velnovel.fengyouhui.media;

import android.content.Context;
import android.view.SurfaceHolder;

import com.netease.neliveplayer.sdk.NELivePlayer;

import java.io.IOException;

/**
 * Plays one stream into an NEVideoView and reports loading, errors and the end to a
 * PlayerCallback.
 */
public class LivePlayer {

    /**
     * Receives every loading, state, error and release report made by this player.
     */
    private final PlayerCallback callback;
    private final NEVideoView videoView;
    private final NELiveControlLayout controlLayout;
    private final String playUrl;
    private final int bufferStrategy;
    private final boolean hardwareDecode;
    /**
     * Null before the first startPlay and after stopPlay; a new instance is created on each
     * startPlay.
     */
    private NELivePlayer player;
    /**
     * True only from the prepared callback's start until completion, an error or a release.
     */
    private boolean playing;

    public LivePlayer(Context context, PlayerCallback callback, NEVideoView videoView, NELiveControlLayout controlLayout,
                      String playUrl, int bufferStrategy, boolean isLive, boolean isBackgroundPlay, boolean hardwareDecode) {
        this.callback = callback;
        this.videoView = videoView;
        this.controlLayout = controlLayout;
        this.playUrl = playUrl;
        this.bufferStrategy = bufferStrategy;
        this.hardwareDecode = hardwareDecode;
    }

    public void startPlay() {
        // Releasing first means a second startPlay reports onPlayerReleased for the old player
        // before loading begins for the new one.
        stopPlay();
        callback.setLoading(true);
        player = NELivePlayer.create();
        player.setBufferStrategy(bufferStrategy);
        player.setHardwareDecoder(hardwareDecode);
        player.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
            @Override
            public void onPrepared(NELivePlayer p) {
                callback.setLoading(false);
                callback.onPrepared();
                // Playback starts by itself as soon as preparation ends, so callers never call
                // start.
                p.start();
                playing = true;
                callback.onPlayStateChanged(true);
            }
        });
        player.setOnCompletionListener(new NELivePlayer.OnCompletionListener() {
            @Override
            public void onCompletion(NELivePlayer p) {
                playing = false;
                callback.onPlayStateChanged(false);
                callback.onCompletion();
            }
        });
        player.setOnErrorListener(new NELivePlayer.OnErrorListener() {
            @Override
            public boolean onError(NELivePlayer p, int what, int extra) {
                playing = false;
                callback.setLoading(false);
                // Only the what code reaches the callback, and the callback's answer is returned
                // to the player unchanged.
                return callback.onError("play error", what);
            }
        });
        SurfaceHolder holder = videoView.getHolder();
        // If the surface already exists it is attached now; otherwise attaching waits for
        // surfaceCreated.
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            player.setDisplay(holder);
        } else {
            holder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder h) {
                    // The callback removes itself so it attaches the display only once, and it
                    // checks player because stopPlay may have cleared it before the surface
                    // appeared.
                    h.removeCallback(this);
                    if (player != null) {
                        player.setDisplay(h);
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder h) {
                }
            });
        }
        try {
            player.setDataSource(playUrl);
            // The prepared, completion or error listener reports the outcome later.
            player.prepareAsync();
        } catch (IOException e) {
            callback.setLoading(false);
            callback.showNetworkError();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stopPlay() {
        if (player != null) {
            player.release();
            player = null;
            playing = false;
            callback.onPlayerReleased();
        }
    }

    public void destroy() {
        stopPlay();
    }
}
