/*
 * Plays a looping alarm sound through a SoundPool on the music stream. On stop it releases the
 * pool, restores the earlier music volume and cancels vibration. init first runs stopPlay to
 * release any previous pool, records the volumes, then loads the alarm under keys 3 and 4. The
 * load listener starts the loop only when the key-3 sample finishes loading. One lazily created
 * instance holds all this state and uses App's context.
 */
package com.velnovel.fengyouhui.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.app.App;

import java.util.HashMap;

public class SoundPlayer {
    private static final String TAG = "a1";
    private static volatile SoundPlayer instance;
    private boolean loaded;
    private final Context context = App.getInstance();
    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundIds;
    private float volume;
    /**
     * The music stream's volume when the alert was set up; stopPlay puts it back.
     */
    private int musicVolume;
    private AudioManager audioManager;
    private int streamId;

    private SoundPlayer() {
    }

    public static SoundPlayer getInstance() {
        if (instance == null) {
            synchronized (SoundPlayer.class) {
                if (instance == null) {
                    instance = new SoundPlayer();
                }
            }
        }
        return instance;
    }

    private int playSound(int soundId, boolean loop) {
        // A loop value of -1 repeats until stopped, and 0 plays once. The returned stream id,
        // which is 0 if play failed, is kept for stopPlay.
        streamId = soundPool.play(soundId, volume, volume, 1, loop ? -1 : 0, 1f);
        Log.i(TAG, "playSoundId =  " + streamId);
        return streamId;
    }

    /**
     * 初始化，设置播放音量大小
     */
    public void initVolume() {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        //获取音量最大值
        volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void init() {
        stopPlay();
        initVolume();
        // At most two streams play at once, and all of them go through the music stream.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        soundIds = new HashMap<>();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int soundId, int status) {
                //加载完成后循环播放提示音
                if (soundIds != null) {
                    // Only the sample stored under key 3 starts the loop; when key 4 finishes
                    // loading, only loaded is set.
                    if (soundId == soundIds.get(3)) {
                        playSound(soundIds.get(3), true);
                    }
                    loaded = true;
                }
            }
        });
        // Both keys load the same raw resource, so the pool holds it twice.
        soundIds.put(3, soundPool.load(context, R.raw.system_alarm, 1));
        soundIds.put(4, soundPool.load(context, R.raw.system_alarm, 1));
    }

    public void stopPlay() {
        Log.i(TAG, "stopPlay " + streamId);
        // streamId 0 means nothing has played, and then the pool is released without a stop.
        if (soundPool != null) {
            if (streamId != 0) {
                soundPool.stop(streamId);
            }
            // A released pool cannot play again, so init must build a new one before the next
            // play.
            soundPool.release();
        }
        if (audioManager != null) {
            // Restores the music volume recorded by the last initVolume. If initVolume never ran,
            // audioManager is null and the volume is left unchanged.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, musicVolume, 0);
        }
        // Also stops any vibration on the shared VibratorUtil.
        VibratorUtil.getInstance(context).cancel();
    }

}
