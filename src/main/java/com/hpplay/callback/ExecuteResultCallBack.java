package com.hpplay.callback;

/**
 * Result of one command sent to the receiver; id is the caller's own request number.
 */
public interface ExecuteResultCallBack {
    void onResultDate(Object result, int id);
}
