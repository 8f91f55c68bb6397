/*
 * Runs as an ExecuteTask whose Boolean result reaches the callback under the given id. It shares
 * mPhotoCast and isStartImage on the control with the stop and quit tasks.
 */
package com.hpplay.link;

import com.hpplay.airplay.PhotoCast;
import com.hpplay.callback.ExecuteResultCallBack;
import com.hpplay.task.ExecuteTask;

/**
 * Shows a photo on the connected receiver; the result is whether the receiver took it.
 */
class PhotoStartTask extends ExecuteTask {
    final HpplayLinkControl control;
    final String url;

    PhotoStartTask(HpplayLinkControl control, ExecuteResultCallBack callBack, int id, String url) {
        super(callBack, id);
        this.control = control;
        this.url = url;
    }

    @Override
    public Object execute() {
        // With no connected receiver there is nothing to build a PhotoCast for, so false is
        // returned and isStartImage is left as it was.
        if (this.control.mCastDeviceInfo == null) {
            return false;
        }
        // Reuses the PhotoCast left by PhotoStopTask; one is only built when none exists.
        if (this.control.mPhotoCast == null) {
            this.control.mPhotoCast = new PhotoCast(this.control.mCastDeviceInfo);
        }
        boolean shown = this.control.mPhotoCast.show(this.url);
        this.control.isStartImage = shown;
        return shown;
    }
}
