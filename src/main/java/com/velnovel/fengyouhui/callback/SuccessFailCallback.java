/*
 * Callback with separate no-argument methods for success and for failure.
 */
package com.velnovel.fengyouhui.callback;

public interface SuccessFailCallback {

    void onSuccess();

    void onFail();
}
