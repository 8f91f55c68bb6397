package com.velnovel.fengyouhui.media;

import android.widget.SeekBar;

/**
 * Actions taken on the live control layer: full screen on or off, a chat text sent, the gift
 * button, the cover and the progress bar.
 */
public interface LiveControlListener {

    void onControlVisibilityChanged(boolean visible);

    void onSendText(String text);

    void onGiftClicked(boolean isFullScreenState);

    void onCoverClicked();

    void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

    void onStopTrackingTouch(SeekBar seekBar);
}
