/*
 * Sends a patient's illness details with the user's saved token. Nothing is done with the reply
 * here beyond what ResultCallback does, and the context also serves as the request tag.
 */
package com.velnovel.fengyouhui.net;

import android.content.Context;

import com.dratezo.model_network.http.NetworkClient;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.SimpleResultBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;

/**
 * Consult requests whose answer the caller does not wait for.
 */
public class ConsultRequests {

    // 保存就诊人的病情描述
    public static void saveDescribe(Context context, String patientId, String illnessId, String sickRel, String illnessTime, String sickInfo) {
        // The token is "" when none is saved, and the cast needs the stored value to be a String.
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        // Each argument is added under its wire name, including illness_id, sick_rel, illness_time
        // and sick_info.
        NetworkClient.newBuilder().url(ApiUrls.SAVE_CONSULT_DESCRIBE)
                .addParam("token", token)
                .addParam("patientId", patientId)
                .addParam("illness_id", illnessId)
                .addParam("sick_rel", sickRel)
                .addParam("illness_time", illnessTime)
                .addParam("sick_info", sickInfo)
                .tag(context)
                .build()
                .execute(new ResultCallback<SimpleResultBean>(context) {
                });
    }
}
