// Stand-in for FastBle (com.clj.fastble), a BLE library no registry serves: a plain stand-in with no radio.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {
    /** Scan started. */
    public void c(boolean success) {
    }

    /** A device found while scanning. */
    public void d(BleDevice device) {
    }

    /** Scan finished. */
    public abstract void b(List<BleDevice> scanResultList);
}
