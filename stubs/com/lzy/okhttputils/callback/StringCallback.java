// Stand-in for lzy OkHttpUtils 1.x StringCallback (com.lzy.okhttputils.callback): hands the body as text.
package com.lzy.okhttputils.callback;

import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        return response.body().string();
    }
}
