package com.hpplay.callback;

import java.util.Map;

/**
 * Events the receiver pushes over the reverse connection (play state, position, completion), as
 * the key/value pairs of their plist body.
 */
public interface CastDeviceCallback {
    void onDeviceCallback(Map<String, Object> event);
}
