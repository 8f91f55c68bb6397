// Stand-in for RongCloud IMLib's remote-push settings of a message (io.rong.imlib.model.MessagePushConfig).
package io.rong.imlib.model;

public class MessagePushConfig {
    private boolean disablePushTitle;

    public boolean isDisablePushTitle() {
        return disablePushTitle;
    }
}
