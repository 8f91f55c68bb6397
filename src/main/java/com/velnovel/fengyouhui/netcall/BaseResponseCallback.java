/*
 * Abstract request callback that parses an OkHttp response body into a BaseResponseBean with Gson
 * and shows an optional progress dialog while the request runs. The dialog is shown in onBefore
 * and dismissed in onAfter.
 */
package com.velnovel.fengyouhui.netcall;

import com.dratezo.model_network.http.callback.RequestCallback;
import com.google.gson.Gson;
import com.velnovel.fengyouhui.bean.BaseResponseBean;
import com.velnovel.fengyouhui.views.ProDialoging;

import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseResponseCallback<T> extends RequestCallback<BaseResponseBean<T>> {

    private ProDialoging progressDialog = null;

    @Override
    public BaseResponseBean<T> parseNetworkResponse(Response response, int id) throws Exception {
        // Unlike BaseDataResponseCallback, an empty body goes straight to Gson, which returns null
        // for empty input instead of an empty bean.
        String string = response.body().string();
        return new Gson().fromJson(string,BaseResponseBean.class);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        if(progressDialog!=null){
            try{
                progressDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        if(progressDialog!=null){
            if(!progressDialog.isShowing()){
                progressDialog.show();
            }
        }
    }

    /**
     * Passing a dialog makes onBefore show it and onAfter dismiss it. The no-argument constructor
     * leaves it null, so both hooks skip it.
     */
    public BaseResponseCallback(ProDialoging dialog) {
        this.progressDialog = dialog;
    }

    public BaseResponseCallback() {
    }
}
