/*
 * Voice-input listener: start, end with seconds and result, voice-to-word start and result.
 */
package com.velnovel.fengyouhui.callback;

public interface VoiceInputListener {
    void endVoice(float sec, String voiceRes);
    void startVoice();
    void startVoiceToWord();
    void voiceToWordResult(String amrUrl);
}
