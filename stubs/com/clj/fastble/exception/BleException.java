// Stand-in for FastBle (com.clj.fastble), a BLE library no registry serves: a plain stand-in with no radio.
package com.clj.fastble.exception;

public class BleException {
    public static final int ERROR_CODE_OTHER = 102;
    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
