/*
 * Keeps a single static MediaPlayer. playSound releases any current one, builds a new player for
 * speech and starts it once asynchronous preparation finishes.
 */
package com.velnovel.fengyouhui.views.chatrecorder;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one voice message at a time: a new playSound stops the one before, and release frees the
 * player.
 */
public class MediaManager {
    private static MediaPlayer mediaPlayer;

    public static void playSound(String path, MediaPlayer.OnCompletionListener onCompletionListener) throws IOException {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        mediaPlayer.setOnCompletionListener(onCompletionListener);
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so the completion listener is not
                // called after a failure.
                release();
                return true;
            }
        });
        mediaPlayer.setDataSource(path);
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        // Prepares without blocking the calling thread; playback starts in the prepared callback.
        mediaPlayer.prepareAsync();
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
