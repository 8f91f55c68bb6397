/*
 * Singleton that builds NetworkClient requests for four endpoints. The Context-taking methods read
 * the saved token from preferences, add it with their parameters, and tag the request with that
 * context. They then execute it through a Relay whose type argument names the bean type of the
 * answer, and Relay forwards each result to the caller's ResponseCallback. getCollectedDoctors
 * instead takes its token and tag from the caller and passes its own Callback straight to execute.
 */
package com.velnovel.fengyouhui.http;

import android.content.Context;

import com.dratezo.model_network.http.NetworkClient;
import com.dratezo.model_network.http.callback.Callback;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.BaseResponseBean;
import com.velnovel.fengyouhui.bean.department.DepartmentNewsItemBean;
import com.velnovel.fengyouhui.bean.department.DepartmentShowItemBean;
import com.velnovel.fengyouhui.bean.department.DepartmentVideoItemBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;

import java.util.List;

import okhttp3.Call;

/**
 * Requests whose parsed answers go to a ResponseCallback. Each request is tagged with the context
 * that asked for it.
 */
public class ApiClient {

    private static final ApiClient instance = new ApiClient();

    public static ApiClient getInstance() {
        return instance;
    }

    // 快速问诊的就诊人：result_info 是就诊人 id
    public void observe(Context context, ResponseCallback callback) {
        // The trailing {} makes an anonymous subclass of Relay, so its full generic type argument
        // stays readable at runtime. Without it, that type argument would be erased.
        NetworkClient.newBuilder().url(ApiUrls.QUICK_CONSULT_PATIENT)
                .addParam("token", token(context))
                .tag(context)
                .build()
                .execute(new Relay<BaseResponseBean<String>>(context, callback) {
                });
    }

    // 科室新闻
    public void getDepartmentNews(Context context, int depDetailId, int page, ResponseCallback callback) {
        // depDetailId and page are sent as decimal text; for example, 12 and 2 go out as "12" and
        // "2".
        NetworkClient.newBuilder().url(ApiUrls.DEPARTMENT_NEWS)
                .addParam("token", token(context))
                .addParam("depDetailId", String.valueOf(depDetailId))
                .addParam("page", String.valueOf(page))
                .tag(context)
                .build()
                .execute(new Relay<BaseResponseBean<List<DepartmentNewsItemBean>>>(context, callback) {
                });
    }

    // 科室风采
    public void getDepartmentShows(Context context, int depDetailId, int page, ResponseCallback callback) {
        // Same request shape as getDepartmentNews, sent to the shows endpoint and typed as a list
        // of show items.
        NetworkClient.newBuilder().url(ApiUrls.DEPARTMENT_SHOWS)
                .addParam("token", token(context))
                .addParam("depDetailId", String.valueOf(depDetailId))
                .addParam("page", String.valueOf(page))
                .tag(context)
                .build()
                .execute(new Relay<BaseResponseBean<List<DepartmentShowItemBean>>>(context, callback) {
                });
    }

    // 科室视频，offset 是已取到的条数
    public void getDepartmentVideos(Context context, int depId, int offset, ResponseCallback callback) {
        // Pages by offset instead of page number: once 20 videos have been loaded, the next call
        // passes 20.
        NetworkClient.newBuilder().url(ApiUrls.DEPARTMENT_VIDEOS)
                .addParam("token", token(context))
                .addParam("depId", String.valueOf(depId))
                .addParam("offset", String.valueOf(offset))
                .tag(context)
                .build()
                .execute(new Relay<BaseResponseBean<List<DepartmentVideoItemBean>>>(context, callback) {
                });
    }

    // 我收藏的医生：收藏列表的 type 4
    public void getCollectedDoctors(Object tag, String token, String type, String pageIndex, String pageCount, Callback callback) {
        // The caller supplies the token and paging values as strings and receives the raw
        // Callback, so no Relay is involved.
        NetworkClient.newBuilder().url(ApiUrls.COLLECTION_LIST)
                .addParam("token", token)
                .addParam("type", type)
                .addParam("page_index", pageIndex)
                .addParam("page_count", pageCount)
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * Defaults to an empty string when no token is saved. The cast expects the stored value to be
     * a String.
     */
    private static String token(Context context) {
        return (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
    }

    /**
     * Parses the body into T (named by the anonymous subclass) and hands it on.
     */
    private abstract static class Relay<T> extends ResultCallback<T> {
        private final ResponseCallback callback;

        /**
         * The context goes to ResultCallback, and the caller's callback is kept for forwarding.
         */
        Relay(Context context, ResponseCallback callback) {
            super(context);
            this.callback = callback;
        }

        @Override
        public void onResponse(T response, int id) {
            // The bean reaches the caller typed as Object, so the caller casts it to the type
            // named at the request.
            callback.onResponse(response, id);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            callback.onError(call, e, id);
        }

        @Override
        public void onAfter(int id) {
            // Forwarding onAfter as well means a caller's override runs after both success and
            // error.
            callback.onAfter(id);
        }
    }
}
