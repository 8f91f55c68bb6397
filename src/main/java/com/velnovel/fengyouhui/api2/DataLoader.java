/*
 * Fetches the spell-success tips and passes the reply to a callback only when its status is "ok".
 */
package com.velnovel.fengyouhui.api2;

import android.content.Context;

import com.velnovel.fengyouhui.api3.ApiUrls;
import com.dratezo.model_network.http.NetworkClient;
import com.dratezo.model_network.http.builder.RequestBuilder;
import com.velnovel.fengyouhui.bean.mallbean.SpellSuccessTipsBean;
import com.velnovel.fengyouhui.utils.ResultCallback;

import okhttp3.Request;
import okhttp3.Response;

public class DataLoader {

    public void fetchSpellSuccessTips(Context context, SpellTipsCallback callback) {
        RequestBuilder builder = NetworkClient.newBuilder().url(ApiUrls.SPELL_SUCCESS_TIPS);
        // Unlike the other loaders, this request is tagged with the passed context rather than the
        // loader instance, and it sends no parameters.
        builder.tag(context)
                .build()
                .execute(new ResultCallback<SpellSuccessTipsBean>() {

                    @Override
                    public void onResponse(boolean isSuccess, SpellSuccessTipsBean resultBean, Request request, Response response) {
                        if (resultBean != null) {
                            // 判断拼团结果
                            String status = resultBean.getStatus();
                            // Any other status, or a null reply, is dropped without notice,
                            // because the interface has no failure method.
                            if ("ok".equals(status)) {
                                if (callback != null) {
                                    callback.success(resultBean);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * success receives the whole SpellSuccessTipsBean, typed as Object.
     */
    public interface SpellTipsCallback {
        void success(Object resultBean);
    }
}
