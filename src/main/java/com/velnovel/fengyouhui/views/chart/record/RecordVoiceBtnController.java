/*
 * Records voice while held. A press starts the shared recorder, and a release stops it and, for
 * clips of at least one whole second, appends a voice message to the given adapter's list.
 * initConv must run first, and until then touches get plain button handling. A cancelled gesture
 * or a short clip deletes the file, and only the short clip shows a toast.
 */
package com.velnovel.fengyouhui.views.chart.record;

import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.velnovel.fengyouhui.adapter.MessageAdapter;
import com.velnovel.fengyouhui.bean.visit.Time_group_list;
import com.velnovel.fengyouhui.views.chatrecorder.AudioManager;

import java.io.File;

/**
 * Hold-to-talk button of the consult chat: pressing records, releasing puts the clip into the
 * conversation given to initConv as a sent voice message. Clips under one second are dropped.
 */
public class RecordVoiceBtnController extends AppCompatButton {

    /**
     * Values written into each sent message's content type and session type.
     */
    private static final int CONTENT_TYPE_VOICE = 3;
    private static final int SESSION_TYPE_SEND = 2;

    private MessageAdapter adapter;
    private AudioManager audioManager;
    private long startTime;

    public RecordVoiceBtnController(Context context) {
        super(context);
        setText("按住 说话");
    }

    public RecordVoiceBtnController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    public void initConv(MessageAdapter adapter) {
        this.adapter = adapter;
        // The recorder is shared, and its folder is fixed by the first getInstance call.
        if (audioManager == null) {
            audioManager = AudioManager.getInstance(Environment.getExternalStorageDirectory() + "/fyh/VoiceRecorder");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setText("松开 结束");
                startTime = SystemClock.elapsedRealtime();
                audioManager.prepareAudio();
                // Returning true for every action keeps this view receiving the rest of the
                // gesture, including the release.
                return true;
            case MotionEvent.ACTION_UP:
                setText("按住 说话");
                finishRecord(true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                setText("按住 说话");
                finishRecord(false);
                return true;
            default:
                return true;
        }
    }

    private void finishRecord(boolean send) {
        // Stopping comes first so the file is complete before it is kept or deleted.
        audioManager.release();
        String path = audioManager.getCurrentFilePath();
        // Whole seconds, truncated: a 1.9 s hold gives 1 and is sent, while a 0.8 s hold gives 0
        // and is dropped.
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        // A null path means the recorder failed to start and already removed its file.
        if (path == null) {
            return;
        }
        if (!send || seconds < 1) {
            new File(path).delete();
            if (send) {
                Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        Time_group_list msg = new Time_group_list();
        msg.setContentType(CONTENT_TYPE_VOICE);
        msg.setSessionType(SESSION_TYPE_SEND);
        msg.setVoicePath(path);
        msg.setVoicetime(seconds);
        // Unix time in seconds, as text.
        msg.setVisit_chat_time(String.valueOf(System.currentTimeMillis() / 1000));
        adapter.getAdapterList().add(msg);
        adapter.addMsgToList();
    }
}
