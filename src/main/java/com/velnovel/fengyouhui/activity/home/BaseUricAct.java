/*
 * Abstract base for the uric acid screens, holding shared helpers: colouring a value by
 * thresholds, deleting a record, and submitting a new record. Both network helpers read the token
 * from preferences and tag the request with the activity so subclasses can cancel it by tag. On
 * success they post EventBus refresh events so other screens reload their data.
 */
package com.velnovel.fengyouhui.activity.home;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dratezo.model_network.http.NetworkClient;
import com.velnovel.fengyouhui.activity.model.HealthRecordRefreshEvent;
import com.velnovel.fengyouhui.activity.model.HealthServiceRefreshEvent;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.RecordUricValueResult;
import com.velnovel.fengyouhui.bean.ResultStatus;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseUricAct extends BaseActivity {
    /**
     * Receives the id of the newly created record, which callers can later use as article_id.
     */
    public interface RecordCallback {
        void onRecorded(String article_id);
    }

    /**
     * Green up to and including baseValue, amber above it up to baseValue + 120, red beyond that.
     * With base 420: 420 is green, 500 is amber, 541 is red. A null view is ignored.
     */
    protected void applyValueColor(TextView textView, int baseValue, double currentValue) {
        if (textView == null) return;
        int color;
        if (currentValue <= baseValue)
            color = Color.parseColor("#1abc6e");
        else if (currentValue > baseValue && currentValue <= baseValue + 120)
            color = Color.parseColor("#f1a82a");
        else
            color = Color.parseColor("#ff4a5b");

        textView.setTextColor(color);
    }

    /**
     * Success needs a non-null result with result_status "200". Both outcomes show a toast, and
     * the callback is optional.
     */
    protected void deleteRecord(String article_id, BaseActivity.ActionCallback callback) {
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        NetworkClient.newRequest().url(ApiUrls.DELETE_URIC_VALUE).addParams("token", token).addParams("article_id", article_id)
                .tag(this).build().execute(new ResultCallback<ResultStatus>() {
            @Override
            public void onResponse(boolean isSuccess, ResultStatus result, Request request, @Nullable Response response) {
                if (result != null && TextUtils.equals("200", result.result_status)) {
                    //删除成功
                    EventBus.getDefault().post(new HealthRecordRefreshEvent());

                    toast("删除成功");
                    if (callback != null) {
                        callback.success();
                    }
                } else {
                    toast("删除失败，请重试");
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }
        });
    }

    protected void submitRecord(String value, String detectionTime, int article_type, RecordCallback callback) {
        // Rejects empty text or any text containing '-' before any request is made; the callback
        // is not called in that case.
        if (TextUtils.isEmpty(value) || value.contains("-")) {
            toast("尿酸值数据不符合规范");
            return;
        }

        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        NetworkClient.newRequest().url(ApiUrls.RECORD_URIC_VALUE).addParams("token", token).addParams("uric_value", value)
                .addParams("uric_detection_time", detectionTime).addParams("article_type", String.valueOf(article_type)).tag(this).build()
                .execute(new ResultCallback<RootBean<RecordUricValueResult>>(this, progressDialog) {
            @Override
            public void onResponse(boolean isSuccess, RootBean<RecordUricValueResult> result, Request request, Response response) {
                if (result != null && "200".equals(result.getResult_status())) {
                    // The refresh events and the callback fire only when the body is present and a
                    // callback was given. With a null callback, a successful save posts no events.
                    if (result.getResult_info() != null && callback != null) {

                        EventBus.getDefault().post(new HealthServiceRefreshEvent());
                        EventBus.getDefault().post(new HealthRecordRefreshEvent());

                        callback.onRecorded(result.getResult_info().id);
                    }

                } else {
                    // On failure the server's error_msg is shown only if a body came back;
                    // otherwise nothing is shown.
                    if (result != null && result.getResult_info() != null) {
                        toast(result.getResult_info().error_msg);
                    }
                }
            }
        });
    }
}
