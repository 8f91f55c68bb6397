/*
 * Callback reporting an int target, a message and an int action type.
 */
package com.velnovel.fengyouhui.callback;

public interface CodeMessageCallback {
    void onCallback(int target, String message, int actType);
}
