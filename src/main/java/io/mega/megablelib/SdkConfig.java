/*
 * Process-wide static settings that SdkBuilder writes and other classes read, plus a generic
 * success/error callback interface.
 */
package io.mega.megablelib;

public class SdkConfig {

    protected static String appId;
    protected static String appSecret;
    protected static boolean debugEnabled;
    protected static String apiKey;
    protected static String deviceId;

    public interface Callback2<T> {
        void onSuccess(T result);
        void onError(String error);
    }

    public SdkConfig(){
    }
}
