package ecg;

import java.util.UUID;

/**
 * One notification from the ECG device: a code, the characteristic UUID it came on and the raw bytes.
 */
public class EcgBleData {
    public int code;
    public UUID UUID;
    public byte[] data;
}
