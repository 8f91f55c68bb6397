/*
 * Abstract request callback that turns an OkHttp response body into a BaseDataResponseBean with
 * Gson. It also wraps the request lifecycle with an optional progress dialog, shown in onBefore
 * and dismissed in onAfter. Concrete handlers extend it for a specific data type.
 */
package com.velnovel.fengyouhui.netcall;

import android.text.TextUtils;

import com.dratezo.model_network.http.callback.RequestCallback;
import com.google.gson.Gson;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.views.ProDialoging;

import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseDataResponseCallback<T> extends RequestCallback<BaseDataResponseBean<T>> {

    private ProDialoging progressDialog = null;

    /**
     * An empty body yields an empty bean instead of a Gson parse. Any exception while reading or
     * parsing is thrown on to the caller.
     */
    @Override
    public BaseDataResponseBean<T> parseNetworkResponse(Response response, int id) throws Exception {
        BaseDataResponseBean t = null;
        try {
            String string = response.body().string();
            if (!TextUtils.isEmpty(string)) {
                // Deserializes against the raw BaseDataResponseBean class, so no type information
                // for T reaches Gson.
                t = new Gson().fromJson(string, BaseDataResponseBean.class);
            } else {
                t = new BaseDataResponseBean<T>();
            }
        } catch (Exception e) {
            throw e;
        }
        return t;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        if (progressDialog != null) {
            try {
                // A failure while dismissing is printed and swallowed, so it cannot interrupt the
                // request's completion callbacks.
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        if (progressDialog != null) {
            // The isShowing check keeps show from being called again when the dialog is already
            // visible.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }


        }
    }

}
