/*
 * Updates the video list row with the push result, then tells the window callback, if the app set
 * one.
 */
package com.hpplay.link;

import com.hpplay.callback.ExecuteResultCallBack;

/**
 * Result of a push that plays from the start: the same handling as MediaPlayResultCallback.
 */
class PlayFromStartCallback implements ExecuteResultCallBack {
    final LinkActivityHandler handler;

    PlayFromStartCallback(LinkActivityHandler linkActivityHandler) {
        this.handler = linkActivityHandler;
    }

    @Override
    public void onResultDate(Object result, int id) {
        // The result must be a non-null Boolean; anything else throws here, before either update.
        boolean success = ((Boolean) result).booleanValue();
        if (this.handler.activity.videoFragment != null) {
            this.handler.activity.videoFragment.setPlayResult(success ? 1 : 0);
        }
        // Only the window callback is guarded: an exception from the app's callback is printed and
        // dropped, and the fragment row has already been updated.
        try {
            if (this.handler.activity.windowPlayCallback != null) {
                this.handler.activity.windowPlayCallback.onIsPlaySuccess(success);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
