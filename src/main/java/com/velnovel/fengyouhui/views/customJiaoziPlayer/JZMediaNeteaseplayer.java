package com.velnovel.fengyouhui.views.customJiaoziPlayer;

import android.view.Surface;

import cn.jzvd.r;
import cn.jzvd.s;
import cn.jzvd.w;

import com.netease.neliveplayer.sdk.NELivePlayer;

import java.io.IOException;

/**
 * Implements r over NELivePlayer. SDK callbacks are posted through s.f().l and forwarded to w.b()
 * only if it is non-null when the posted task runs.
 */
public class JZMediaNeteaseplayer extends r implements NELivePlayer.OnPreparedListener,
        NELivePlayer.OnVideoSizeChangedListener, NELivePlayer.OnCompletionListener,
        NELivePlayer.OnErrorListener, NELivePlayer.OnInfoListener,
        NELivePlayer.OnBufferingUpdateListener, NELivePlayer.OnSeekCompleteListener, NELivePlayer.OnCurrentSyncTimestampListener {


    NELivePlayer neteasetMediaPlayer;

    @Override
    public long getCurrentPosition() {
        // Only getCurrentPosition and release allow for a player that prepare has not yet created.
        // The other methods need prepare to have run.
        if (neteasetMediaPlayer != null) {
            return neteasetMediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    @Override
    public long getDuration() {
        return neteasetMediaPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return neteasetMediaPlayer.isPlaying();
    }

    @Override
    public void onBufferingUpdate(NELivePlayer neLivePlayer, int percent) {
        s.f().l.post(() -> {
            if (w.b() != null) {
                w.b().setBufferProgress(percent);
            }
        });
    }

    @Override
    public void onCompletion(NELivePlayer neLivePlayer) {
        s.f().l.post(() -> {
            if (w.b() != null) {
                w.b().onAutoCompletion();
            }
        });
    }

    @Override
    public boolean onError(NELivePlayer neLivePlayer, int what, int extra) {
        s.f().l.post(() -> {
            if (w.b() != null) {
                w.b().onError(what, extra);
            }
        });
        return true;
    }

    @Override
    public boolean onInfo(NELivePlayer neLivePlayer, int what, int extra) {
        s.f().l.post(() -> {
            if (w.b() != null) {
                // Info code 3 goes to onPrepared instead of onInfo.
                if (what == 3) {
                    w.b().onPrepared();
                } else {
                    w.b().onInfo(what, extra);
                }
            }
        });
        return false;
    }

    @Override
    public void onPrepared(NELivePlayer neLivePlayer) {
        // Playback starts as soon as preparation finishes. onPrepared is forwarded here only for
        // sources whose address contains "mp3" in any case. Other sources reach it through info
        // code 3.
        neteasetMediaPlayer.start();
        if (jzDataSource.d().toString().toLowerCase().contains("mp3")) {
            s.f().l.post(() -> {
                if (w.b() != null) {
                    w.b().onPrepared();
                }
            });
        }
    }

    @Override
    public void onSeekComplete(NELivePlayer neLivePlayer) {
        s.f().l.post(() -> {
            if (w.b() != null) {
                w.b().onSeekComplete();
            }
        });
    }

    @Override
    public void onVideoSizeChanged(NELivePlayer neLivePlayer, int width, int height, int sarNum, int sarDen) {
        // The sizes are stored synchronously, before the UI update is posted.
        s.f().h = neLivePlayer.getVideoWidth();
        s.f().i = neLivePlayer.getVideoHeight();

        s.f().l.post(() -> {
            if (w.b() != null) {
                w.b().onVideoSizeChanged();
            }
        });

    }

    @Override
    public void onCurrentSyncTimestamp(long l) {

    }


    @Override
    public void pause() {
        neteasetMediaPlayer.pause();

    }

    @Override
    public void prepare() {
        // Each prepare creates a new player and replaces the field. Listeners are attached before
        // prepareAsync.
        neteasetMediaPlayer = NELivePlayer.create();
        neteasetMediaPlayer.setBufferStrategy(3);
        // 8 * 1024 * 1024 = 8,388,608 bytes.
        neteasetMediaPlayer.setBufferSize(8 * 1024 * 1024);
        neteasetMediaPlayer.setOnPreparedListener(this);
        neteasetMediaPlayer.setOnVideoSizeChangedListener(this);
        neteasetMediaPlayer.setOnCompletionListener(this);
        neteasetMediaPlayer.setOnErrorListener(this);
        neteasetMediaPlayer.setOnInfoListener(this);
        neteasetMediaPlayer.setOnBufferingUpdateListener(this);
        neteasetMediaPlayer.setOnSeekCompleteListener(this);
        neteasetMediaPlayer.setAccurateSeek(true);
        try {
            neteasetMediaPlayer.setDataSource(jzDataSource.d().toString());
            neteasetMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        if (neteasetMediaPlayer != null) {
            neteasetMediaPlayer.release();
        }
    }

    @Override
    public void seekTo(long time) {
        neteasetMediaPlayer.seekTo(time);

    }

    @Override
    public void setSpeed(float speed) {
        neteasetMediaPlayer.setPlaybackSpeed(speed);

    }

    @Override
    public void setSurface(Surface surface) {
        neteasetMediaPlayer.setSurface(surface);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        neteasetMediaPlayer.setVolume(rightVolume);

    }

    @Override
    public void start() {
        neteasetMediaPlayer.start();

    }


}
