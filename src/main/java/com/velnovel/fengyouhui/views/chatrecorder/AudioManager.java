/*
 * Holds one app-wide recorder that writes each recording to a fresh .amr file in a folder fixed at
 * first creation. prepareAudio builds and starts a MediaRecorder, marks it prepared and tells the
 * listener. release stops and frees it, after which getCurrentFilePath gives the file. On a start
 * failure the partial file is deleted and the path becomes null.
 */
package com.velnovel.fengyouhui.views.chatrecorder;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.util.UUID;

/**
 * Records one voice message at a time into a new file of the given folder. The listener is told
 * once the recorder has started.
 */
public class AudioManager {
    private static AudioManager instance;

    private final String dir;
    private MediaRecorder mediaRecorder;
    private String currentFilePath;
    private boolean isPrepared;
    private AudioStateListener audioStateListener;

    public interface AudioStateListener {
        void wellPrepared();
    }

    private AudioManager(String dir) {
        this.dir = dir;
    }

    public static synchronized AudioManager getInstance(String dir) {
        // Later calls return the first instance, whatever dir they pass.
        if (instance == null) {
            instance = new AudioManager(dir);
        }
        return instance;
    }

    public void setOnAudioStateListener(AudioStateListener listener) {
        this.audioStateListener = listener;
    }

    public void prepareAudio() {
        try {
            // Cleared first so getMaxAmplitude and release treat a half-built recorder as not
            // started.
            isPrepared = false;
            File folder = new File(dir);
            if (!folder.exists()) folder.mkdirs();
            // A random UUID name gives each recording its own file.
            File file = new File(folder, UUID.randomUUID().toString() + ".amr");
            currentFilePath = file.getAbsolutePath();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setOutputFile(currentFilePath);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.prepare();
            mediaRecorder.start();
            isPrepared = true;
            if (audioStateListener != null) audioStateListener.wellPrepared();
        } catch (Exception e) {
            Log.e("AudioManager", "prepareAudio: " + e.getMessage());
            release();
            // The file may exist empty or partial; deleting it and nulling the path tells callers
            // there is nothing to send.
            if (currentFilePath != null) new File(currentFilePath).delete();
            currentFilePath = null;
        }
    }

    /**
     * The loudest level since the last call, 0 to 32767; 0 while not recording.
     */
    public int getMaxAmplitude() {
        if (isPrepared && mediaRecorder != null) {
            try {
                return mediaRecorder.getMaxAmplitude();
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    public void release() {
        if (mediaRecorder != null) {
            try {
                // stop is only valid after start, and it also throws when nothing was recorded
                // yet; that exception is ignored so the release below still runs.
                if (isPrepared) mediaRecorder.stop();
            } catch (Exception ignored) {
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        isPrepared = false;
    }

    public String getCurrentFilePath() {
        return currentFilePath;
    }
}
