package ecg;

/**
 * Recorder states as the state answer names them.
 */
public class UploadState {
    /** Nothing to upload. */
    public static String noUploadState() {
        return "ST01";
    }

    /** Still recording: data grows while it is uploaded. */
    public static String recordingState() {
        return "ST02";
    }
}
