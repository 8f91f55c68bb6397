/*
 * Plays media for the Jzvd player framework through a NELivePlayer instance. prepare creates and
 * configures the player, registers this object for seven of the callbacks it implements, and
 * starts asynchronous loading. The transport methods then pass straight through to that instance.
 * Readiness reaches the view in two ways: for URLs containing "mp3" it comes from onPrepared, and
 * for other sources it comes from info code 3.
 */
package com.velnovel.fengyouhui.views.customJiaoziPlayer;

import android.media.MediaPlayer;
import android.view.Surface;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JzvdMgr;

import com.netease.neliveplayer.sdk.NELivePlayer;

import java.io.IOException;

/**
 * Implements JZMediaInterface over NELivePlayer. SDK callbacks are posted through JZMediaManager.instance().l and forwarded to JzvdMgr.getCurrentJzvd()
 * only if it is non-null when the posted task runs.
 */
public class JZMediaNeteaseplayer extends JZMediaInterface implements NELivePlayer.OnPreparedListener,
        NELivePlayer.OnVideoSizeChangedListener, NELivePlayer.OnCompletionListener,
        NELivePlayer.OnErrorListener, NELivePlayer.OnInfoListener,
        NELivePlayer.OnBufferingUpdateListener, NELivePlayer.OnSeekCompleteListener, NELivePlayer.OnCurrentSyncTimestampListener {


    /**
     * Null until prepare runs. Only getCurrentPosition and release check for null, so the other
     * methods need prepare to have run first.
     */
    NELivePlayer neteasetMediaPlayer;

    @Override
    public long getCurrentPosition() {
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
        JZMediaManager.instance().mainThreadHandler.post(() -> {
            if (JzvdMgr.getCurrentJzvd() != null) {
                JzvdMgr.getCurrentJzvd().setBufferProgress(percent);
            }
        });
    }

    @Override
    public void onCompletion(NELivePlayer neLivePlayer) {
        JZMediaManager.instance().mainThreadHandler.post(() -> {
            if (JzvdMgr.getCurrentJzvd() != null) {
                JzvdMgr.getCurrentJzvd().onAutoCompletion();
            }
        });
    }

    @Override
    public boolean onError(NELivePlayer neLivePlayer, int what, int extra) {
        JZMediaManager.instance().mainThreadHandler.post(() -> {
            if (JzvdMgr.getCurrentJzvd() != null) {
                JzvdMgr.getCurrentJzvd().onError(what, extra);
            }
        });
        // Returns true at once, before the posted onError reaches the view.
        return true;
    }

    @Override
    public boolean onInfo(NELivePlayer neLivePlayer, int what, int extra) {
        JZMediaManager.instance().mainThreadHandler.post(() -> {
            if (JzvdMgr.getCurrentJzvd() != null) {
                // Info code 3 becomes onPrepared on the view instead of onInfo; every other code
                // is passed through as onInfo.
                if (what == 3) {
                    JzvdMgr.getCurrentJzvd().onPrepared();
                } else {
                    JzvdMgr.getCurrentJzvd().onInfo(what, extra);
                }
            }
        });
        return false;
    }

    @Override
    public void onPrepared(NELivePlayer neLivePlayer) {
        // Playback starts on the SDK callback itself, before any view is told. onPrepared is
        // posted only when the lowercased URL contains "mp3" anywhere, for example .../Song.MP3;
        // other sources reach the view's onPrepared only through info code 3.
        neteasetMediaPlayer.start();
        if (jzDataSource.getCurrentUrl().toString().toLowerCase().contains("mp3")) {
            JZMediaManager.instance().mainThreadHandler.post(() -> {
                if (JzvdMgr.getCurrentJzvd() != null) {
                    JzvdMgr.getCurrentJzvd().onPrepared();
                }
            });
        }
    }

    @Override
    public void onSeekComplete(NELivePlayer neLivePlayer) {
        JZMediaManager.instance().mainThreadHandler.post(() -> {
            if (JzvdMgr.getCurrentJzvd() != null) {
                JzvdMgr.getCurrentJzvd().onSeekComplete();
            }
        });
    }

    @Override
    public void onVideoSizeChanged(NELivePlayer neLivePlayer, int width, int height, int sarNum, int sarDen) {
        // The size comes from the player's getters rather than the callback's width and height
        // arguments. It is stored on the JZMediaManager instance on the SDK's calling thread,
        // before the view is told on the main thread.
        JZMediaManager.instance().currentVideoWidth = neLivePlayer.getVideoWidth();
        JZMediaManager.instance().currentVideoHeight = neLivePlayer.getVideoHeight();

        JZMediaManager.instance().mainThreadHandler.post(() -> {
            if (JzvdMgr.getCurrentJzvd() != null) {
                JzvdMgr.getCurrentJzvd().onVideoSizeChanged();
            }
        });

    }

    @Override
    public void onCurrentSyncTimestamp(long timestamp) {

    }


    @Override
    public void pause() {
        neteasetMediaPlayer.pause();

    }

    @Override
    public void prepare() {
        neteasetMediaPlayer = NELivePlayer.create();
        neteasetMediaPlayer.setBufferStrategy(3);
        // 8 * 1024 * 1024 is 8,388,608 bytes.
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
            // If setDataSource or prepareAsync throws, the failure goes through this class's own
            // onError with MEDIA_ERROR_UNKNOWN and MEDIA_ERROR_IO, so the view gets the same
            // posted error as an SDK failure.
            neteasetMediaPlayer.setDataSource(jzDataSource.getCurrentUrl().toString());
            neteasetMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            onError(neteasetMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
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
        // The SDK call here takes one value: rightVolume is passed and leftVolume is not used.
        neteasetMediaPlayer.setVolume(rightVolume);

    }

    @Override
    public void start() {
        neteasetMediaPlayer.start();

    }


}
