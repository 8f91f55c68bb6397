/*
 * Base for HTTP callbacks whose JSON body Gson parses into the type argument T of the concrete
 * subclass. The type is captured once per instance from the generic superclass, and
 * parseNetworkResponse decodes the body with it. The two-argument onResponse forwards to an
 * overridable four-argument form with isSuccess true. Errors only show a toast and never reach
 * that form.
 */
package com.velnovel.fengyouhui.utils;

import android.content.Context;

import com.dratezo.model_network.http.callback.BaseCallback;
import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.velnovel.fengyouhui.views.ProDialoging;

import io.reactivex.annotations.Nullable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description: 适用于返回结果是实体类类型的逻辑
 */
public abstract class ResultCallback<T> extends BaseCallback<T> {
    /**
     * Subclasses must be declared with a concrete type argument, as in new ResultCallback<Foo>() {
     * }, because the generic superclass is read at construction.
     */
    private Type type = getSuperClassTypeParameter(getClass());

    private Context context;

    public ResultCallback() {
    }

    public ResultCallback(Context context, ProDialoging progressDialog) {
        this.context = context;

    }

    public ResultCallback(Context context) {
        this.context = context;
    }

    /**
     * 获取data类型
     *
     * @param subclass data类型class
     * @return data类型type
     */
    private static Type getSuperClassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            try {
                throw new Exception("缺少实体");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Gson's type helper canonicalizes the first actual type argument so it can be passed
        // straight to fromJson.
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    public void onAfter(int id) {
        super.onAfter(id);
    }

    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
    }

    public void onError(Call call, Exception e, int id) {
        // One of two toasts is shown, depending on whether a network is available.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            PromptUtils.showToastReplacing(context, "当前网络不可用，请稍后重试！");
        } else {
            PromptUtils.showToastReplacing(context, "网络连接异常，请稍后重试！");
        }
    }

    protected void onResponse(boolean isSuccess, T response, @Nullable Request request, @Nullable Response errorResponse) {
    }


    /**
     * 将结果转交给 onResponse(boolean, T, Request, Response) 处理
     *
     * @param response 解析后的实体
     * @param id       请求id
     */

    public void onResponse(T response, int id) {
        // Every parsed result is passed on with isSuccess true, including a null from a failed
        // parse, so subclasses must check for null.
        onResponse(true, response, null, null);
    }

    public boolean validateReponse(Response response, int id) {
        // Returns true for any response, so this class itself rejects no status code.
        return true;
    }


    /**
     * 将返回结果进行json转换
     *
     * @param response 返回的结果
     * @param id       请求id
     * @return 转换后的实体，失败时为null
     */
    @Override
    public T parseNetworkResponse(Response response, int id) {
        try {
            String responseString = response.body().string();

            // A new Gson instance is built for each response. Malformed JSON or a read failure
            // returns null instead of throwing.
            return new Gson().fromJson(responseString, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
