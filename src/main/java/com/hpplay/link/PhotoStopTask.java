/*
 * Runs as an ExecuteTask reporting to the callback under the given id. It clears isStartImage and
 * stops the show, but keeps mPhotoCast so the next PhotoStartTask reuses it.
 */
package com.hpplay.link;

import com.hpplay.callback.ExecuteResultCallBack;
import com.hpplay.task.ExecuteTask;

/**
 * Ends the photo show; the PhotoCast stays for the next photo.
 */
class PhotoStopTask extends ExecuteTask {
    final HpplayLinkControl control;

    PhotoStopTask(HpplayLinkControl control, ExecuteResultCallBack callBack, int id) {
        super(callBack, id);
        this.control = control;
    }

    @Override
    public Object execute() {
        this.control.isStartImage = false;
        if (this.control.mPhotoCast != null) {
            this.control.mPhotoCast.stop();
        }
        // True whether or not a PhotoCast existed.
        return true;
    }
}
