// Stand-in for Xiaomi MiPush's command result (com.xiaomi.mipush.sdk.MiPushCommandMessage).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Only command and result code; MiPush's class also carries arguments and a reason.
 */
public class MiPushCommandMessage implements Serializable {
    private String command;
    private long resultCode;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public long getResultCode() {
        return resultCode;
    }

    public void setResultCode(long resultCode) {
        this.resultCode = resultCode;
    }
}
