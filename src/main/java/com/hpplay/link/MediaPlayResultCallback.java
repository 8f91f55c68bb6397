/*
 * Turns the Boolean play result into 1 or 0, gives that value to the activity's video fragment and
 * reports success or failure to windowPlayCallback. The activity is reached through the
 * LinkActivityHandler that built this callback.
 */
package com.hpplay.link;

import com.hpplay.callback.ExecuteResultCallBack;

/**
 * result must be a non-null Boolean. The unboxing sits outside the try, so anything else throws out
 * of onResultDate.
 */
class MediaPlayResultCallback implements ExecuteResultCallBack {
    final LinkActivityHandler handler;

    MediaPlayResultCallback(LinkActivityHandler linkActivityHandler) {
        this.handler = linkActivityHandler;
    }

    @Override
    public void onResultDate(Object result, int id) {
        int playResult;
        if (((Boolean) result).booleanValue()) {
            playResult = 1;
        } else {
            playResult = 0;
        }
        if (this.handler.activity.videoFragment != null) {
            this.handler.activity.videoFragment.setPlayResult(playResult);
        }
        try {
            if (this.handler.activity.windowPlayCallback != null) {
                // playResult != 0 gives back the original boolean; only this call's exceptions are
                // caught, not those of setPlayResult above.
                this.handler.activity.windowPlayCallback.onIsPlaySuccess(playResult != 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
