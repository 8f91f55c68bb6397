package com.hpplay.link;

import com.hpplay.callback.ExecuteResultCallBack;
import com.hpplay.task.ExecuteTask;

/**
 * Opens the reverse connection to the receiver off the main thread.
 */
class CastDeviceTask extends ExecuteTask {
    final ReversedControl control;

    CastDeviceTask(ReversedControl control, ExecuteResultCallBack callBack, int id) {
        super(callBack, id);
        this.control = control;
    }

    @Override
    public Object execute() {
        this.control.initSocket();
        return this.control.isConnected();
    }
}
