// Stand-in for FastBle (com.clj.fastble), a BLE library no registry serves: a plain stand-in with no radio.
package com.clj.fastble.scan;

import java.util.UUID;

public class BleScanRuleConfig {
    public UUID[] serviceUuids;
    public long scanTimeOut = 10000;

    public static class Builder {
        private final BleScanRuleConfig config = new BleScanRuleConfig();

        /** Service UUIDs to scan for. */
        public Builder d(UUID[] uuids) {
            config.serviceUuids = uuids;
            return this;
        }

        /** Scan time-out (ms). */
        public Builder c(long timeOut) {
            config.scanTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig b() {
            return config;
        }
    }
}
