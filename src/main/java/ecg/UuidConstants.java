package ecg;

/**
 * Characteristics of the recorder's service: commands are written to SEND_CMD; the device answers on
 * the notify channel (state and start time), streams recorded data on the data channel and
 * acknowledges on the ack channel.
 */
public class UuidConstants {
    public static final String SEND_CMD = "0000FFF2-0000-1000-8000-00805F9B34FB";
    private static final String ACK = "0000FFF3-0000-1000-8000-00805F9B34FB";
    private static final String DATA = "0000FFF4-0000-1000-8000-00805F9B34FB";
    private static final String NOTIFY = "0000FFF6-0000-1000-8000-00805F9B34FB";

    public static String ackUuid() {
        return ACK;
    }

    public static String dataUuid() {
        return DATA;
    }

    public static String notifyUuid() {
        return NOTIFY;
    }
}
