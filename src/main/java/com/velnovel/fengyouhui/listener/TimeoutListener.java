/*
 * Called by BleManager's main-thread handler when a pending timeout fires.
 */
package com.velnovel.fengyouhui.listener;

public interface TimeoutListener {
    /**
     * 超时回调
     */
    void onTimeout();
}
