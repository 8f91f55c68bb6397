/*
 * Receives one piece of transported data as a string.
 */
package com.hpplay.callback;

public interface TransportCallBack {
    void onTransportData(String data);
}
