/*
 * Shared helpers for blood glucose screens: fetching the user's target from the server with a hook
 * for subclasses, choosing the target value for a status, rounding to one decimal, and picking a
 * text colour by comparing a reading with the target. getTargetGlucose feeds getGlucoseColor,
 * which both colorizeValue and colorizeRecord use, so a value being typed and a saved record are
 * coloured by the same rules.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.dratezo.model_network.http.NetworkClient;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BloodSugar;
import com.velnovel.fengyouhui.bean.BloodSugarTarget;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public abstract class BaseBloodSugarAct extends BaseActivity {
    /**
     * 获取血糖目标。如果成功，会调用{@link #onTargetLoaded(BloodSugarTarget)}
     */
    protected void loadTarget() {
        // On failure only a toast is shown; onTargetLoaded runs only when result_status is "200".
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");

        NetworkClient.newRequest()
                .url(ApiUrls.GET_BLOOD_SUGAR_TARGET)
                .addParam("token", token)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<BloodSugarTarget>>() {
                    @Override
                    public void onResponse(RootBean<BloodSugarTarget> response, int id) {
                        if (response != null && TextUtils.equals(response.getResult_status(), "200")) {
                            onTargetLoaded(response.getResult_info());
                        } else {
                            toast("获取血糖目标失败");
                        }
                    }
                });
    }

    /**
     * 获取血糖目标成功时会回调此方法
     *
     * @param target 血糖目标
     */
    protected void onTargetLoaded(BloodSugarTarget target) {
    }



    /**
     * 获取指定状态下的血糖目标值
     *
     * @param target 血糖目标
     * @param status 记录状态
     * @return 血糖目标值
     */
    protected float getTargetGlucose(BloodSugarTarget target, int status) {
        float targetValue;
        // Statuses 1, 3 and 5 use the fasting target; every other number, including 8 and the
        // default 9, uses the post-meal target.
        if (status == 1 || status == 3 || status == 5) {
            //空腹/午餐前或者晚餐前
            targetValue = target.fastingBloodSugar;
        } else {
            //餐后
            targetValue = target.postprandialBloodGlucose;
        }
        return targetValue;
    }


    /**
     * 获取一位小数
     *
     * @param value 血糖值
     * @return 保留一位小数后的血糖值
     */
    protected float roundToOneDecimal(float value) {
        // Locale.ROOT keeps the dot as decimal separator so parseFloat can read the result under
        // any device locale; e.g. 6.47 formats as "6.5".
        DecimalFormat decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
        String num = decimalFormat.format(value);
        return Float.parseFloat(num);
    }

    protected String getGlucoseColor(BloodSugarTarget target, BloodSugar record) {
        if (target != null && record != null) {
            float targetGlucose = getTargetGlucose(target, record.status);
            //前红、中橙、后绿
            String res;

            // Three bands: at or below the target's lower bound, above the status target, or in
            // between; e.g. with lower bound 3.9 and fasting target 7.0, 3.5 gets the first
            // colour, 8.0 the second and 6.0 the third.
            if (record.glyx <= target.bloodSugar) {
                res = "#ff86a0";
            } else if (record.glyx > targetGlucose) {
                res = "#ffbf42";
            } else {
                res = "#3de393";
            }
            return res;
        }

        // A missing target or record gives a neutral grey.
        return "#555555";
    }

    public void colorizeValue(TextView textView, BloodSugarTarget target, float value, int status) {
        if (textView != null && target != null) {
            // Wraps the value and status in a BloodSugar so it is judged like a saved record; a
            // null target leaves the colour unchanged.
            BloodSugar record = new BloodSugar(value, status);
            String glucoseColor = getGlucoseColor(target, record);
            textView.setTextColor(Color.parseColor(glucoseColor));
        }
    }

    public void colorizeRecord(TextView textView, BloodSugarTarget target, BloodSugar record) {
        if (textView != null && target != null && record != null) {
            String glucoseColor = getGlucoseColor(target, record);
            textView.setTextColor(Color.parseColor(glucoseColor));
        }
    }
}
