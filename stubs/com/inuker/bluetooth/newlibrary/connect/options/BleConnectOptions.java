// Stand-in for the BluetoothKit fork (com.inuker.bluetooth.newlibrary), a BLE client library no registry serves.
package com.inuker.bluetooth.newlibrary.connect.options;

public class BleConnectOptions {
    public int connectRetry;
    public int connectTimeout;
    public int serviceDiscoverRetry;
    public int serviceDiscoverTimeout;

    public static class b_2 {
        private final BleConnectOptions options = new BleConnectOptions();

        public b_2 f(int retry) {
            options.connectRetry = retry;
            return this;
        }

        public b_2 g(int timeout) {
            options.connectTimeout = timeout;
            return this;
        }

        public b_2 h(int retry) {
            options.serviceDiscoverRetry = retry;
            return this;
        }

        public b_2 i(int timeout) {
            options.serviceDiscoverTimeout = timeout;
            return this;
        }

        public BleConnectOptions e() {
            return options;
        }
    }
}
