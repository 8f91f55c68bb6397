/*
 * Fluent setup that gathers the context and callback and writes appId, appSecret and the debug
 * flag into the static SdkConfig. build creates the MegaBleClient, but only after appId,
 * appSecret, context and callback are all non-null. Because the settings are static, they persist
 * across builders and affect the whole process. build also stores the app package name as
 * deviceId.
 */
package io.mega.megablelib;

import android.content.Context;

/**
 * 配置类
 */
public final class SdkBuilder {
    private Context context;
    private BleCallback callback;

    public final MegaBleClient build() {
        if (SdkConfig.appId == null || SdkConfig.appSecret == null || this.context == null || this.callback == null) {
            throw new RuntimeException("param null");
        }

        SdkConfig.deviceId = DeviceInfoParser.getAppPackageName(this.context);
        return new MegaBleClient(this.context, this.callback);
    }

    public final SdkBuilder setDebug(boolean debug) {
        SdkConfig.debugEnabled = debug;
        return this;
    }

    public final SdkBuilder setCallback(BleCallback callback) {
        this.callback = callback;
        return this;
    }

    public final SdkBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public final SdkBuilder setAppId(String appId) {
        SdkConfig.appId = appId;
        return this;
    }

    public final SdkBuilder setAppSecret(String appSecret) {
        SdkConfig.appSecret = appSecret;
        return this;
    }
}
