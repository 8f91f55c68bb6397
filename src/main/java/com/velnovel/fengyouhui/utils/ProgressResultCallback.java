/*
 * Base for HTTP callbacks with a string result. It shows an optional progress dialog while a
 * request runs and routes both success and failure into one overridable onResponse(isSuccess,
 * body, request, errorResponse). onBefore shows the dialog if it is not already showing, and
 * onAfter dismisses it. parseNetworkResponse reads the body as a string, and the string onResponse
 * counts a non-null string as success.
 */
package com.velnovel.fengyouhui.utils;

import android.content.Context;

import com.dratezo.model_network.http.callback.HeartSendCallback;
import com.velnovel.fengyouhui.views.ProDialoging;

import io.reactivex.annotations.Nullable;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class ProgressResultCallback extends HeartSendCallback {
    private ProDialoging progressDialog = null;

    private Context context;

    public ProgressResultCallback() {
    }

    public ProgressResultCallback(Context context, ProDialoging progressDialog) {
        this.progressDialog = progressDialog;
        this.context = context;
    }

    public ProgressResultCallback(Context context) {
        this.context = context;
    }

    public void onAfter(int id) {
        super.onAfter(id);
        // dismiss can throw when the dialog's window is no longer attached, so the exception is
        // caught and logged.
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    public void onError(Call call, Exception e, int id) {
        DebugSettings.log("httplogger", e.toString());
        // The toast appears only when no network is available; any other error shows nothing here.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            PromptUtils.showToastReplacing(context, "网络连接异常，请稍后重试！");
        }
        // A call cancelled with its screen reports nothing.
        if (call == null || !call.isCanceled()) {
            // Errors reach subclasses as isSuccess false, with a null body and a null
            // errorResponse, and carry the request when a call exists.
            onResponse(false, null, call != null ? call.request() : null, null);
        }
    }

    protected void onResponse(boolean isSuccess, String response, @Nullable Request request, @Nullable okhttp3.Response errorResponse) {
    }

    public void onResponse(String response, int id) {
        // A body that failed to read arrives as null and is reported as a failure with no request.
        onResponse(response != null, response, null, null);
    }

    public String parseNetworkResponse(Response response, int id) {
        try {
            // body().string() reads the whole body into memory; any read error yields null.
            String string = response.body().string();

            return string;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
