// Stand-in for iFlytek MSC speech recognizer (com.iflytek.cloud.SpeechRecognizer). No speech engine is
// present: a session begins and ends as asked, and ends with one final, empty result (no words).
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private static final String EMPTY_RESULT = "{\"sn\":1,\"ls\":true,\"bg\":0,\"ed\":0,\"ws\":[]}";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerListener listener;

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            recognizer.mainHandler.post(() -> initListener.onInit(ErrorCode.SUCCESS));
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            parameters.clear();
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public boolean isListening() {
        return listener != null;
    }

    public int startListening(RecognizerListener recognizerListener) {
        if (listener != null) {
            return ErrorCode.ERROR_ENGINE_BUSY;
        }
        listener = recognizerListener;
        if (recognizerListener != null) recognizerListener.onBeginOfSpeech();
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
        RecognizerListener current = listener;
        listener = null;
        if (current != null) {
            current.onEndOfSpeech();
            // No audio is recorded or recognized, so every session that stops ends with this one
            // empty final result. The iFlytek recognizer instead returns the words it heard.
            mainHandler.post(() -> current.onResult(new RecognizerResult(EMPTY_RESULT), true));
        }
    }

    public void cancel() {
        listener = null;
    }

    public boolean destroy() {
        listener = null;
        return true;
    }
}
