// Plain stand-in for RongCloud IMLib's RongIMClient (io.rong.imlib), the chat connection service,
// which no registry serves: there is no connection here, so disconnecting does nothing.
package io.rong.imlib;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Drops the chat connection: none is ever opened here. */
    public void disconnect() {
    }
}
