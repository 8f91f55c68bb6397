package com.hpplay.link;

import com.hpplay.callback.ExecuteResultCallBack;
import com.hpplay.task.ExecuteTask;

/**
 * A device callback was set while no reverse connection reads events: open it so the events come.
 */
class DeviceCallbackTask extends ExecuteTask {
    final ReversedControl control;

    DeviceCallbackTask(ReversedControl control, ExecuteResultCallBack callBack, int id) {
        super(callBack, id);
        this.control = control;
    }

    @Override
    public Object execute() {
        this.control.initSocket();
        return this.control.isConnected();
    }
}
