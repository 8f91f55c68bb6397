/*
 * Starts the device-identifier SDK, forwards the OAID it delivers to a callback, and records
 * through App.setSdkReady whether the SDK came up. initOaid calls InitSdk with this object as the
 * listener, and any of the listed failure codes marks the SDK as not ready. The SDK then reports
 * through OnSupport, which stores its success flag and passes the OAID on.
 */
package com.velnovel.fengyouhui.utils;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.velnovel.fengyouhui.app.App;

public class OaidHelper implements IIdentifierListener {

    private OaidCallback listener;
    private static OaidHelper instance;

    public OaidHelper(OaidCallback listener) {
        this.listener = listener;
    }

    /**
     * 初始化,调用sdk
     */
    private int initSdk(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    /**
     * Only the first call's listener is kept; later calls return the same instance and ignore
     * their argument.
     */
    public static OaidHelper getInstance(OaidCallback listener) {
        if (instance == null) {
            instance = new OaidHelper(listener);
        }

        return instance;
    }

    @Override
    public void OnSupport(boolean isSuccess, IdSupplier supplier) {
        // A null supplier returns before setSdkReady, so the ready flag keeps its earlier value.
        if (supplier == null) {
            return;
        }
        App.setSdkReady(isSuccess);

        //获取oaid
        String oaid = supplier.getOAID();
        if (listener != null) {
            listener.onOaidGet(oaid);
        }
    }

    public interface OaidCallback {
        void onOaidGet(@NonNull String oaid);
    }

    public void initOaid(Context context) {
        long initTime = System.currentTimeMillis();

        int code = this.initSdk(context);
        long getTime = System.currentTimeMillis();
        // sdk 初始化失败的返回码
        if (code == 1008612) {
            App.setSdkReady(false);
        } else if (code == 1008613) {
            App.setSdkReady(false);
        } else if (code == 1008611) {
            App.setSdkReady(false);
        } else if (code == 1008614) {
            App.setSdkReady(false);
        } else if (code == 1008615) {
            App.setSdkReady(false);
        }

        Log.d(OaidHelper.class.getSimpleName(), "return value: " + String.valueOf(code));
    }
}
