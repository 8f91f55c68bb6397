/*
 * Polls DeviceManager on the task's thread every STEP_MILLIS until some receiver is known or time
 * runs out, so the thread blocks for at most about ten seconds.
 */
package com.hpplay.link;

import com.hpplay.callback.ExecuteResultCallBack;
import com.hpplay.task.ExecuteTask;
import com.hpplay.util.DeviceManager;

/**
 * Searches again: waits up to SEARCH_MILLIS for receivers to be known, then shows the list
 * (message 9) or the "nothing found" view (message -4).
 */
class DeviceSearchTask extends ExecuteTask {
    static final long SEARCH_MILLIS = 10000;
    static final long STEP_MILLIS = 500;
    final HpplayLinkActivity activity;

    DeviceSearchTask(HpplayLinkActivity activity, ExecuteResultCallBack callBack, int id) {
        super(callBack, id);
        this.activity = activity;
    }

    @Override
    public Object execute() {
        long end = System.currentTimeMillis() + SEARCH_MILLIS;
        // The list is checked before each sleep, so devices already known return at once; an
        // interrupt ends the wait early and falls through to the final check.
        while (DeviceManager.getInstance().getDevices().isEmpty() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(STEP_MILLIS);
            } catch (InterruptedException e) {
                break;
            }
        }
        if (DeviceManager.getInstance().getDevices().isEmpty()) {
            if (this.activity.handler != null) {
                this.activity.handler.sendEmptyMessage(-4);
            }
            return false;
        }
        this.activity.showDeviceView(DeviceManager.getInstance().getDevices());
        return true;
    }
}
