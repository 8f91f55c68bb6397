// Stand-in for FastBle (com.clj.fastble), a BLE library no registry serves: a plain stand-in with no radio.
// Notify callback.
package com.clj.fastble.c;

import com.clj.fastble.exception.BleException;

public abstract class d_2 {
    /** Notify opened. */
    public abstract void e();

    /** Notify failed. */
    public abstract void d(BleException exception);

    /** The characteristic changed. */
    public abstract void c(byte[] data);
}
