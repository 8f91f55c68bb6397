/*
 * Callback delivering an int target, an untyped Object and a message.
 */
package com.velnovel.fengyouhui.callback;

public interface ResultCallback2 {
    void onResult(int target, Object listStr, String message);
}
