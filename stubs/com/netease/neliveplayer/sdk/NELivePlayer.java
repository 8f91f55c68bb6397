// Stand-in for the NetEase live player SDK (not served): a plain player that hands the stream to
// android.media.MediaPlayer and passes its events on through the SDK's listener types.
package com.netease.neliveplayer.sdk;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

public class NELivePlayer {
    public interface OnPreparedListener { void onPrepared(NELivePlayer player); }
    public interface OnVideoSizeChangedListener { void onVideoSizeChanged(NELivePlayer player, int width, int height, int sarNum, int sarDen); }
    public interface OnCompletionListener { void onCompletion(NELivePlayer player); }
    public interface OnErrorListener { boolean onError(NELivePlayer player, int what, int extra); }
    public interface OnInfoListener { boolean onInfo(NELivePlayer player, int what, int extra); }
    public interface OnBufferingUpdateListener { void onBufferingUpdate(NELivePlayer player, int percent); }
    public interface OnSeekCompleteListener { void onSeekComplete(NELivePlayer player); }
    public interface OnCurrentSyncTimestampListener { void onCurrentSyncTimestamp(long timestamp); }

    private final MediaPlayer player = new MediaPlayer();

    public static NELivePlayer create() {
        return new NELivePlayer();
    }

    /**
     * This setter and the next three have empty bodies, so buffer strategy, buffer size, hardware
     * decoding and accurate seek are dropped and MediaPlayer's own behaviour applies. The NetEase
     * player applies these settings.
     */
    public void setBufferStrategy(int strategy) {
    }

    public void setBufferSize(int size) {
    }

    public void setHardwareDecoder(boolean hardware) {
    }

    public void setAccurateSeek(boolean accurate) {
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() { player.start(); }

    public void pause() { player.pause(); }

    public void reset() { player.reset(); }

    public void release() { player.release(); }

    public boolean isPlaying() { return player.isPlaying(); }

    public long getCurrentPosition() { return player.getCurrentPosition(); }

    public long getDuration() { return player.getDuration(); }

    public int getVideoWidth() { return player.getVideoWidth(); }

    public int getVideoHeight() { return player.getVideoHeight(); }

    public void seekTo(long msec) { player.seekTo((int) msec); }

    public void setVolume(float volume) { player.setVolume(volume, volume); }

    public void setPlaybackSpeed(float speed) {
        player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }

    public void setSurface(Surface surface) { player.setSurface(surface); }

    public void setDisplay(SurfaceHolder holder) { player.setDisplay(holder); }

    public void setOnPreparedListener(OnPreparedListener l) {
        player.setOnPreparedListener(mp -> l.onPrepared(this));
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        // The sample aspect ratio is always passed as 1/1 in this stub, because MediaPlayer's size
        // callback gives only width and height. The NetEase player reports the stream's own ratio.
        player.setOnVideoSizeChangedListener((mp, w, h) -> l.onVideoSizeChanged(this, w, h, 1, 1));
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        player.setOnCompletionListener(mp -> l.onCompletion(this));
    }

    public void setOnErrorListener(OnErrorListener l) {
        player.setOnErrorListener((mp, what, extra) -> l.onError(this, what, extra));
    }

    public void setOnInfoListener(OnInfoListener l) {
        player.setOnInfoListener((mp, what, extra) -> l.onInfo(this, what, extra));
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        player.setOnBufferingUpdateListener((mp, percent) -> l.onBufferingUpdate(this, percent));
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        player.setOnSeekCompleteListener(mp -> l.onSeekComplete(this));
    }
}
