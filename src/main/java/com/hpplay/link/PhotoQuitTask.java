/*
 * Runs as an ExecuteTask that reports its result to the callback under the given id. It clears the
 * control's isStartImage flag and stops any open PhotoCast.
 */
package com.hpplay.link;

import com.hpplay.callback.ExecuteResultCallBack;
import com.hpplay.task.ExecuteTask;

/**
 * Ends the photo show and drops the PhotoCast.
 */
class PhotoQuitTask extends ExecuteTask {
    final HpplayLinkControl control;

    PhotoQuitTask(HpplayLinkControl control, ExecuteResultCallBack callBack, int id) {
        super(callBack, id);
        this.control = control;
    }

    @Override
    public Object execute() {
        this.control.isStartImage = false;
        if (this.control.mPhotoCast != null) {
            this.control.mPhotoCast.stop();
            // Nulling the PhotoCast makes the next PhotoStartTask build a new one. The task
            // returns true even when none was open.
            this.control.mPhotoCast = null;
        }
        return true;
    }
}
