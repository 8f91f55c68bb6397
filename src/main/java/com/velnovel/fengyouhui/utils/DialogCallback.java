package com.velnovel.fengyouhui.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.lzy.okhttputils.callback.AbsCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.velnovel.fengyouhui.views.ProDialoging;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback of an OkHttpUtils request whose body is JSON of the type the subclass names
 * (new DialogCallback&lt;RootBean&lt;X&gt;&gt;(...)): the waiting dialog shows while the request runs.
 */
public abstract class DialogCallback<T> extends AbsCallback<T> {

    private final Type type = getSuperClassTypeParameter(getClass());

    private Context context;

    private ProDialoging progressDialog;

    public DialogCallback() {
    }

    public DialogCallback(Context context, ProDialoging progressDialog) {
        this.context = context;
        this.progressDialog = progressDialog;
    }

    /**
     * The type argument the subclass gives; a raw subclass gets the bean type of its own handle...
     * method (handleResult(boolean, RootBean&lt;X&gt;, Request, Response)), else the JSON as Gson's own tree.
     */
    static Type getSuperClassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            return $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
        }
        for (java.lang.reflect.Method method : subclass.getDeclaredMethods()) {
            if (!method.getName().startsWith("handle")) continue;
            for (Type parameter : method.getGenericParameterTypes()) {
                if (parameter instanceof ParameterizedType) return $Gson$Types.canonicalize(parameter);
            }
        }
        return Object.class;
    }

    @Override
    public void onBefore(BaseRequest request) {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        return new Gson().fromJson(response.body().string(), type);
    }

    @Override
    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
        if (context == null) {
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            PromptUtils.showToastReplacing(context, "当前网络不可用，请稍后重试！");
        } else {
            PromptUtils.showToastReplacing(context, "网络连接异常，请稍后重试！");
        }
    }

    @Override
    public void onAfter(boolean isFromCache, T t, Call call, Response response, Exception e) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
