package ecg;

/**
 * Text commands written to the recorder (sent as their bytes).
 */
public class EcgCommands {
    /** Asks for the state; the device answers "ST.." on the notify channel. */
    public static String getStatCommand() {
        return "get_stat";
    }

    /** Asks for the recording start time; the device answers "time" followed by the time. */
    public static String getBeginTimeCommand() {
        return "get_beg_time";
    }

    /** Followed by the byte offset: the device streams the data from there on the data channel. */
    public static String uploadIndexCommand() {
        return "up_";
    }

    public static String stopTransferCommand() {
        return "up_stop";
    }

    public static String finishTransferCommand() {
        return "up_finish";
    }
}
