/*
 * Loads a share list through ApiRequester.queryIllnessRecord and hands the parsed ShareInfoList
 * entries to a ShareInfoCallback. The reply arrives as a raw JSON string. On status "200", Gson
 * parses the "data" field into the list; other statuses, parse errors and request errors go to
 * fail.
 */
package com.velnovel.fengyouhui.api2;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnovel.fengyouhui.activity.movement.ShareInfoList;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.ProgressResultCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class ShareListLoader {

    public void fetchShareList(String data, ShareInfoCallback callback) {
        // String.valueOf on a null String returns "null", so a null data argument is passed on as
        // that four-letter text.
        ApiRequester.getInstance().queryIllnessRecord(this, String.valueOf(data),
                new ProgressResultCallback() {
                    @Override
                    protected void onResponse(boolean isSuccess, String response, @Nullable Request request, @Nullable Response errorResponse) {
                        super.onResponse(isSuccess, response, request, errorResponse);
                        // An empty or null response calls neither callback method.
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject json = new JSONObject(response);
                                // getString throws when "status" or "data" is missing, and that
                                // ends in the catch below, which passes the exception to fail.
                                String status = json.getString("status");

                                if ("200".equals(status)) {
                                    List<ShareInfoList> shareInfoList = (List) new Gson().fromJson(json.getString("data"), new TypeToken<List<ShareInfoList>>() {
                                    }.getType());
                                    if (callback != null) {
                                        callback.onLoaded(shareInfoList);
                                    }
                                } else {
                                    // The argument to fail varies by case: 1 for a non-"200"
                                    // status, the exception for a parse error, and the request id
                                    // for a request error.
                                    callback.fail(1);
                                }
                            } catch (Exception e) {
                                callback.fail(e);
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.fail(id);
                    }
                });
    }

    public interface ShareInfoCallback {
        void onLoaded(List<ShareInfoList> shares);
        void fail(Object error);
    }
}
