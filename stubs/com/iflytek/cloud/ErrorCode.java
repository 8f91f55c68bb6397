// Stand-in for iFlytek MSC speech SDK's error codes (com.iflytek.cloud.ErrorCode).
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int ERROR_ENGINE_BUSY = 10132;
}
