// Stand-in for FastBle (com.clj.fastble), a BLE library no registry serves: a plain stand-in with no radio.
// Write callback.
package com.clj.fastble.c;

import com.clj.fastble.exception.BleException;

public abstract class h_2 {
    /** Written. */
    public abstract void d();

    /** Write failed. */
    public abstract void c(BleException exception);
}
